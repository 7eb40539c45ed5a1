/*
 * Turns an alert level into alarm sound and vibration. Levels 1 and 2 restart a looping asset on
 * the alarm stream with repeating vibration and arm a RING_DURATION timeout; level 0 stops both;
 * any other level returns false. The asset descriptor opened in the constructor is reused by every
 * start. Focus changes, player errors and the timeout all end in stopAlertOutput, which releases
 * the player, while pauseAlert and resumeAlert keep the player but drop and refetch the vibrator.
 */
package com.mediatek.leprofiles.findmeproximity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays a looping alarm sound with repeating vibration for levels 1 and 2, and stops both for
 * level 0 or after RING_DURATION.
 */
class DefaultAlerter implements Alerter {
    private static final String TAG = "DefaultAlerter";
    private static final boolean LOOP_ENABLED = true;
    private static final boolean VIBRATE_ENABLED = true;
    private static final int RING_DURATION = 3000;
    private static final int VIBRATE_DURATION = 3000;
    private static final int ALERT_VOLUME = 10;
    private static final String ALERT_SOUND_PATH = "music/Alarm_Beep_03.ogg";
    /**
     * Alternating off and on durations in milliseconds; vibrate with repeat index 0 loops the
     * whole pattern until cancel is called.
     */
    private static final long[] VIBRATE_PATTERN = { 500, 500 };
    private final Context context;
    /**
     * One Timer thread is shared by all timeouts; after close cancels it, scheduling another task
     * throws IllegalStateException.
     */
    private final Timer timer = new Timer();
    private TimerTask timeoutTask;
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(
            this);
    private Vibrator vibrator;
    private MediaPlayer player;
    private AssetFileDescriptor soundFd;

    private void scheduleTimeout() {
        Log.v(TAG, "setTimerTask");
        // Cancelling the pending task first extends the window on repeated alerts: alerts at 0 ms
        // and 2000 ms stop output at 5000 ms, not 3000.
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timeoutTask = new AlertTimeoutTask(this);
        timer.schedule(timeoutTask, RING_DURATION);
    }

    private boolean stopAlert() {
        Log.v(TAG, "stopAlert");
        // A missing task is only logged; output is still stopped and true returned.
        if (timeoutTask == null) {
            Log.e(TAG, "mTimerTask is null!");

        }
        stopAlertOutput();
        return true;
    }

    final void pauseAlert() {
        Log.d(TAG, "pauseRingAndVib");
        if (player != null) {
            player.pause();
        }
        if (vibrator != null) {
            vibrator.cancel();
            // Clearing the reference makes resumeAlert fetch a fresh vibrator and lets
            // stopAlertOutput skip a second cancel.
            vibrator = null;
        }
    }

    final void resumeAlert() {
        Log.d(TAG, "replayRingAndVib");
        if (player != null) {
            player.start();
        }
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_PATTERN, 0);
    }

    final void stopAlertOutput() {
        Log.d(TAG, "stopRingAndVib");
        if (player != null) {
            // Stop, abandon focus, release, then null out, so later calls find no player and leave
            // it alone.
            player.stop();
            final AudioManager am = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(focusListener);
            player.release();
            player = null;
        }

        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    private void startAlert() {
        Log.d(TAG, "applyRingAndVib: ");
        // Current playback and vibration are torn down first, so each level 1 or 2 write restarts
        // the sound from the beginning.
        stopAlertOutput();
        player = new MediaPlayer();
        try {
            player.setDataSource(soundFd.getFileDescriptor(),
                    soundFd.getStartOffset(), soundFd.getLength());
            player.setLooping(LOOP_ENABLED);
            final AudioManager audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            // Alarm stream volume is set to ALERT_VOLUME with flags 0, so no volume UI is shown.
            audioManager.setStreamVolume(
                    AudioManager.STREAM_ALARM,
                    ALERT_VOLUME, 0);
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setOnErrorListener(new MediaErrorListener(this));
            // prepare must come before start; if it or setDataSource throws, the exception is
            // logged, the player stays allocated but unstarted, and vibration below still begins.
            player.prepare();
            audioManager.requestAudioFocus(
                    focusListener,
                    // Use the alarm stream type for the ringtone.
                    AudioManager.STREAM_ALARM,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            player.start();
        } catch (final IllegalStateException e) {
            Log.e(TAG, "Media Player IllegalStateException");
            e.printStackTrace();
        } catch (final IOException e) {
            Log.e(TAG, "Media Player IOException");
            e.printStackTrace();
        }

        if (VIBRATE_ENABLED) {
            // ring vibrator
            vibrator = (Vibrator) context
                    .getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_PATTERN, 0);
        }
    }

    @Override
    public final boolean alert(final int level) {
        Log.d(TAG, "alert: level = " + level);
        boolean result = true;
        switch (level) {
        case 0:
            result = stopAlert();
            break;
        case 1:
            // fall through
        case 2:
            startAlert();
            scheduleTimeout();
            break;
        default:
            result = false;
            Log.e(TAG, "Invalid level");
            break;
        }
        return result;
    }

    /**
     * Stops output, cancels the timer thread and closes the asset descriptor, so this must be the
     * last call on the instance.
     */
    public final boolean close() {
        stopAlert();
        timer.cancel();
        try {
            soundFd.close();
        } catch (final IOException e) {
            Log.e(TAG, e.toString());
        }
        return true;
    }

    DefaultAlerter(final Context context) {
        Log.v(TAG, "DefaultAlerter");
        this.context = context;

        try {
            // The descriptor is opened once and every startAlert reads it through its start offset
            // and length.
            soundFd = context.getAssets().openFd(ALERT_SOUND_PATH);
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

}
