/*
 * Listens for music player broadcasts and keeps the last play state and track name in static
 * fields, which MusicController reads for status replies. Each received update is also forwarded
 * to the peer as a "D" message.
 */
package com.mediatek.ctrl.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class MusicReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "AppManager/Music/Receiver";

    private static String trackName = "";

    private static boolean playing = false;

    public static boolean isPlaying() {
        return playing;
    }

    public static String getTrackName() {
        return trackName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras leave the cached value, so a broadcast that carries only a track keeps
        // the old play state.
        if (intent.hasExtra("playing")) {
            playing = intent.getBooleanExtra("playing", false);
        }
        int playStatus = playing ? 1 : 0;
        String info = null;
        if (intent.hasExtra("track")) {
            trackName = intent.getStringExtra("track");
            if (null == trackName) {
                trackName = "";
            }
        }
        // Example: track "Hi" while playing gives "D 0 00 31 2 Hi 30 1 1 FF".
        info = "D" + " " + "0" + " " + "00" + " " + "31" + " "
                + trackName.getBytes().length + " " + trackName + " " + "30" + " " + "1"
                + " " + playStatus + " " + "FF";
        Log.i(LOG_TAG, "onReceive, mAudioTrackName = " + trackName + " playstatus = "
                + playStatus);
        if (null != info) {
            MusicController.getInstance(context).sendMusicInfo(info.getBytes());
        }
    }

}
