/*
 * Relays music control between a connected wearable peer and local media playback, through one
 * shared Controller instance. Text commands from the peer arrive in onReceive, which turns them
 * into media-key broadcasts, music-stream volume steps, or a status reply built from the state
 * MusicReceiver caches. Media keys go to the receiver of targetPackage when one is set and found,
 * otherwise to every media-button receiver. On connection in working mode 0, MusicReceiver is
 * registered so that player broadcasts are forwarded to the peer. All outgoing data passes through
 * sendMusicInfo, which adds the routing header.
 */
package com.mediatek.ctrl.music;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class MusicController extends Controller {

    private final static String LOG_TAG = "AppManager/Music/Controller";

    private final static String REMOTE_NAME = "RemoteMusicController";

    /**
     * Set by the first getInstance call and reused afterwards; MusicReceiver also reaches the
     * controller through it.
     */
    private static MusicController instance;

    private static final String PROTOCOL_PREFIX = "mtk_msctrl";

    private static final String PEER_NAME = "msctrl_apk";

    private Context context;

    private AudioManager audioManager;

    /**
     * Registered on connection and unregistered on connection loss; the same object is reused
     * across reconnects.
     */
    private final MusicReceiver receiver;

    /**
     * Package whose media-button receiver gets key events; null means the keys are broadcast to
     * all receivers.
     */
    private String targetPackage = null;

    /*********** command codes received from the remote device *************/
    private final static int CODE_0 = 0;

    private final static int CODE_MUSIC_KEY = 1;

    private final static int CODE_2 = 2;

    private final static int CODE_PLAY = 3;

    private final static int CODE_PAUSE = 4;

    private final static int CODE_VOLUME_UP = 5;

    private final static int CODE_VOLUME_DOWN = 6;

    private final static int CODE_PREVIOUS = 7;

    private final static int CODE_NEXT = 8;

    /**
     * Asks for a status reply; the reply echoes the peer's sequence number.
     */
    private final static int CODE_STATUS_REPORT = 9;

    private final static int CODE_13 = 13;

    private MusicController(Context context) {
        super(REMOTE_NAME, 9);
        HashSet<String> peers = new HashSet<String>();
        peers.add(PEER_NAME);
        // Tags this controller with the peer name, the same name that appears in the header
        // sendMusicInfo builds.
        super.setReceiverTags(peers);
        if (null != this.context) {
            audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        }
        receiver = new MusicReceiver();
        // The context and audio manager come from the argument; without an audio manager, volume
        // commands do nothing and the reply volume stays 0.
        this.context = context;
        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static MusicController getInstance(Context context) {
        if (instance == null) {
            instance = new MusicController(context);
        }
        return instance;
    }

    /**
     * Any non-null targetPackage takes the targeted path, which itself falls back to a broadcast
     * when no receiver in that package is found.
     */
    private void sendMediaKey(int mediaKey) {
        if (targetPackage != null && targetPackage != "") {
            sendMediaKeyToTarget(mediaKey);
        } else {
            sendMediaKeyBroadcast(mediaKey);
        }
    }

    /**
     * Simulates a press and release: a down event, then an up event with the same key code, each
     * as its own ordered broadcast, in that order so receivers see the press first.
     */
    private void sendMediaKeyBroadcast(int mediaKey) {
        Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);

        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, mediaKey, 0));

        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, mediaKey, 0));
        context.sendOrderedBroadcast(downIntent, null, null, null, Activity.RESULT_OK, null,
                null);
        context.sendOrderedBroadcast(upIntent, null, null, null, Activity.RESULT_OK, null,
                null);
    }

    private void sendMediaKeyToTarget(int mediaKey) {
        // Lists the broadcast receivers for ACTION_MEDIA_BUTTON and keeps the first one whose
        // package equals targetPackage.
        List<ResolveInfo> compList = context.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_MEDIA_BUTTON),
                PackageManager.GET_INTENT_FILTERS | PackageManager.GET_RESOLVED_FILTER);
        boolean send = false;
        ResolveInfo targetResolve = null;
        for (ResolveInfo resolveInfo : compList) {
            if (resolveInfo == null) {
                continue;
            }
            ComponentName component = new ComponentName(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name);
            if (targetPackage.equals(component.getPackageName())) {
                send = true;
                targetResolve = resolveInfo;
                break;
            }
        }
        // No matching receiver, for instance when the package is not installed, so the key goes to
        // every receiver instead.
        if (!send) {
            sendMediaKeyBroadcast(mediaKey);
            return;
        }
        Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, mediaKey, 0));

        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, mediaKey, 0));
        // An explicit component makes each intent reach only the matched receiver.
        downIntent.setComponent(new ComponentName(targetResolve.activityInfo.packageName,
                targetResolve.activityInfo.name));
        upIntent.setComponent(new ComponentName(targetResolve.activityInfo.packageName,
                targetResolve.activityInfo.name));
        context.sendOrderedBroadcast(downIntent, null, null, null, Activity.RESULT_OK, null,
                null);
        context.sendOrderedBroadcast(upIntent, null, null, null, Activity.RESULT_OK, null,
                null);

    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onConnectionStateChange(int status) {
        super.onConnectionStateChange(status);

        // Nothing is registered or sent unless the working mode is 0. STATE_CONNECTED registers
        // the receiver for the player actions below, and STATE_CONNECT_LOST unregisters it.
        if (WearableManager.getInstance().getWorkingMode() == 0) {
            if (status == WearableManager.STATE_CONNECTED) {
                // Tells the peer right away that a connection is up, before any track change
                // arrives.
                sendMusicInfo(("E" + " " + "FF").getBytes());

                // Metadata and play-state actions from several players; MusicReceiver reads their
                // playing and track extras.
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.amazon.mp3.metachanged");
                filter.addAction("com.andrew.apollo.metachanged");
                filter.addAction("com.android.music.metachanged");
                filter.addAction("com.android.music.playstatechanged");
                filter.addAction("com.htc.music.metachanged");
                filter.addAction("com.miui.player.metachanged");
                filter.addAction("com.rdio.android.metachanged");
                filter.addAction("com.real.IMP.metachanged");
                filter.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
                filter.addAction("com.sec.android.app.music.metachanged");
                filter.addAction("com.sonyericsson.music.metachanged");
                filter.addAction("com.oppo.music.service.meta_changed");
                filter.addAction("com.oppo.music.service.playstate_changed");
                filter.addAction("com.lge.music.metachanged");
                if (context != null) {
                    context.registerReceiver(receiver, filter);
                }
            } else if (status == WearableManager.STATE_CONNECT_LOST) {
                if (context != null) {
                    try {
                        // unregisterReceiver throws if the receiver is not registered, for example
                        // when the connection is lost without an earlier connect in mode 0; that
                        // case is only logged.
                        context.unregisterReceiver(receiver);
                    } catch (Exception e) {
                        Log.i(LOG_TAG, "unregisterReceiver failed, e = " + e);
                    }
                }
            }
        }

    }

    @Override
    public void onReceive(byte[] data) {
        super.onReceive(data);
        // the command code is the fifth space-separated field
        String cmd = new String(data);
        Log.i(LOG_TAG, "onReceive, command = " + cmd);
        String[] fields = cmd.split(" ");
        int command = 0;
        // Example: "a b c d 3" gives fields[4] = "3", which is CODE_PLAY and sends a play key.
        // Fewer than five fields, or a non-numeric fifth field, ends the method without any
        // action.
        try {
            command = Integer.valueOf(fields[4]);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Codes 0, 2, 13 and any other unlisted number match no case and are ignored.
        switch (command) {
            case CODE_PLAY:
                Log.i(LOG_TAG, "onReceive, play");
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
                break;

            case CODE_PAUSE:
                Log.i(LOG_TAG, "onReceive, pause");
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
                break;

            case CODE_PREVIOUS:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;

            case CODE_NEXT:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                break;

            case CODE_VOLUME_UP:
                if (audioManager != null) {
                    // Changes the music stream by one step, shows the volume UI, and asks for no
                    // sound or vibration.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
                                    | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;

            case CODE_VOLUME_DOWN:
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI
                                    | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;

            case CODE_STATUS_REPORT:
                // Status requests need a sixth field, the sequence number that is echoed back in
                // the reply.
                String seqNum = fields[5];
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.songName = MusicReceiver.getTrackName();
                musicInfo.playing = MusicReceiver.isPlaying();
                if (audioManager != null) {
                    musicInfo.volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                int playstatus = musicInfo.playing ? 1 : 0;
                // Example: seq 12, song "Song", playing, volume 7 gives "9 12 00 31 4 Song 30 1 1
                // 32 1 7 FF". The length is the name's byte count in the default charset, so names
                // with spaces or multibyte characters can still be delimited.
                String info = "9" + " " + seqNum + " " + "00" + " " + "31" + " "
                        + musicInfo.songName.getBytes().length + " " + musicInfo.songName + " "
                        + "30" + " " + "1" + " " + playstatus + " " + "32" + " " + "1" + " "
                        + musicInfo.volume + " " + "FF";
                Log.i(LOG_TAG, "onReceive, musicinfo.songname = " + musicInfo.songName + " playstatus = " + playstatus);
                sendMusicInfo(info.getBytes());
                break;
            case CODE_MUSIC_KEY:
                sendMediaKey(KeyEvent.KEYCODE_MUSIC);
                break;
        }

    }

    @Override
    public void send(String appName, byte[] data, boolean ack, boolean encrypt, int pos) {
        try {
            // Any exception from the base send is printed and dropped, so callers such as
            // sendMusicInfo never see a failure.
            super.send(appName, data, ack, encrypt, pos);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void tearDown() {
        super.tearDown();
    }

    protected void sendMusicInfo(byte[] data) {
        Log.i(LOG_TAG, "sendMusicInfo, data = " + Arrays.toString(data));
        // The header rides in the appName argument: for the 4-byte "E FF" it is "mtk_msctrl
        // msctrl_apk 0 0 4 ". The data is sent with ack requested, no encryption and position 0.
        String name = PROTOCOL_PREFIX + " " + PEER_NAME + " " + "0" + " " + "0"
                + " " + data.length + " ";
        send(name, data, true, false, 0);
    }

    /**
     * Takes effect on the next media key; passing null restores broadcasting to all receivers.
     */
    public void setTargetPackage(String packageName) {
        targetPackage = packageName;
    }

}
