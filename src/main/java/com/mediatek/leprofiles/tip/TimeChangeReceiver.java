/*
 * Broadcast receiver that turns system time-zone and clock-set broadcasts into listener callbacks
 * carrying codes 5 and 1. On every broadcast it cancels and then reschedules the observer's DST
 * task before notifying the listener with the current time.
 */
package com.mediatek.leprofiles.tip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class TimeChangeReceiver extends BroadcastReceiver {

    final TimeChangeObserver observer;

    TimeChangeReceiver(TimeChangeObserver timeChangeObserver) {
        observer = timeChangeObserver;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action keeps code 0 but still reschedules and notifies.
        int updateReason = 0;
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            Log.d("DefaultTimeChangeObserver", "Receive Time Zone Change");
            updateReason = 5;
        } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
            Log.d("DefaultTimeChangeObserver", "Receive Time Set");
            updateReason = 1;
        }
        observer.cancelDstTask();
        observer.scheduleDstTask();
        observer.mListener.onTimeChanged(System.currentTimeMillis(), updateReason);
    }
}
