/*
 * Reacts to any MediaPlayer error by stopping the DefaultAlerter's sound and vibration; returning
 * false lets the player also call its completion listener, if one is set.
 */
package com.mediatek.leprofiles.findmeproximity;

import android.media.MediaPlayer;
import android.util.Log;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final DefaultAlerter alerter;
    MediaErrorListener(final DefaultAlerter alerter) {
        this.alerter = alerter;
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        Log.d("DefaultAlerter", "Media Player onError:" + what);
        alerter.stopAlertOutput();
        return false;
    }
};
