/*
 * Timer task that, when it fires, logs the timeout and reports the current wall-clock time to the
 * observer's listener with change code 9.
 */
package com.mediatek.leprofiles.tip;

import android.util.Log;

import java.util.TimerTask;

class DstOffsetTask extends TimerTask {

    final TimeChangeObserver observer;

    DstOffsetTask(TimeChangeObserver timeChangeObserver) {
        observer = timeChangeObserver;
    }

    public void run() {
        Log.v("DefaultTimeChangeObserver", "TimeTask timeout, DST Offset");
        observer.mListener.onTimeChanged(System.currentTimeMillis(), 9);
    }
}
