/*
 * Timer task that runs on the Timer's thread when it fires, logs the timeout, and stops the given
 * DefaultAlerter's sound and vibration.
 */
package com.mediatek.leprofiles.findmeproximity;

import android.util.Log;

import java.util.TimerTask;

class AlertTimeoutTask extends TimerTask {
    final DefaultAlerter alerter;

    AlertTimeoutTask(final DefaultAlerter alerter) {
        this.alerter = alerter;
    }

    @Override
    public void run() {
        Log.e("DefaultAlerter", "TimeTask timeout, stop MediaPlayer");
        alerter.stopAlertOutput();
    }
};
