/*
 * Handler that takes time-change messages on its looper's thread and forwards their time and flag
 * to the TIP GATT server for notification.
 */
package com.mediatek.leprofiles.tip;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TimeChangeHandler extends Handler {

    final TipGattServer tipServer;

    TimeChangeHandler(TipGattServer tipGattServer) {
        tipServer = tipGattServer;
    }

    public void handleMessage(Message message) {
        // 4: time changed message
        if (message.what != 4) {
            // Messages with any other what value are logged and dropped.
            Log.e("CtsGattServer", "mHanderThread, unknown message type");
        } else {
            Log.d("CtsGattServer", "MSG_ON_TIME_CHANGED");
            // obj must be a Long: another type throws ClassCastException, and null throws
            // NullPointerException on unboxing.
            long timeMillis = ((Long) message.obj);
            int explicitUpdateFlag = message.arg1;
            tipServer.notifyTimeChanged(timeMillis,explicitUpdateFlag);
        }
    }
}
