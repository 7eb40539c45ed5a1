/*
 * Runs messages on FotaLooperThread's looper. When the fota-type timeout message arrives, every
 * operator listener gets onFotaTypeUnavailable and the operator stops waiting for the type. Other
 * message codes are ignored.
 */
package com.mediatek.ctrl.fota.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class FotaHandler
        extends Handler {
    final FotaLooperThread looperThread;


    FotaHandler(FotaLooperThread looperThread) {
        this.looperThread = looperThread;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FotaLooperThread.MSG_FOTA_TYPE_UNABLE_TO_GET:
                Log.d("[FOTA_UPDATE][FotaOperator]", "[handleMessage] MSG_FOTA_TYPE_UNABLE_TO_GET");
                for (FotaListener listener : looperThread.operator.listeners) {
                    listener.onFotaTypeUnavailable(5);
                }
                looperThread.operator.waitingForFotaType = false;
                break;
            default:
                break;
        }
    }
}
