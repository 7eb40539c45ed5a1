/*
 * Plays the default ringtone in a loop until stopPlayback is called or the service is destroyed.
 * The player is static, so the instance from getInstance and any instance the system starts share
 * it. A second playRingtone call while the tone plays does nothing, and destroying either instance
 * stops the sound.
 */
package com.mirodex.qudong.ui.device;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.IBinder;

import com.jalrarel.main.BTNotificationApplication;

import logging.LogUtils;

/**
 * Rings the phone's ringtone over and over while the watch is looking for the phone. The service
 * keeps the app running while it rings; the player is there before the service has started.
 */
public class RingService extends Service {
    private static final String TAG = "RingService";
    private static RingService instance;
    /**
     * Null whenever nothing is ringing; playRingtone and stopPlayback keep it that way.
     */
    private static MediaPlayer player;

    public static synchronized RingService getInstance() {
        if (instance == null) {
            instance = new RingService();
        }
        return instance;
    }

    public synchronized void playRingtone() {
        // An existing player means the tone is already ringing, so the call returns without
        // restarting it.
        if (player != null) {
            return;
        }
        try {
            player = new MediaPlayer();
            // The attributes are set before setDataSource and prepare, as MediaPlayer requires, so
            // playback uses the ringtone usage.
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            player.setDataSource(BTNotificationApplication.getInstance(),
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            player.setLooping(true);
            // prepare() is synchronous, so it loads the ringtone on the calling thread before
            // start.
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtils.e(TAG, "cannot ring: " + e);
            stopPlayback();
        }
    }

    public synchronized void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the shared player before the service goes away.
        stopPlayback();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can be started but not bound.
        return null;
    }
}
