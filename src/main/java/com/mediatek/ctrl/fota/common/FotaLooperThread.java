/*
 * Thread that owns the looper for FotaHandler: run prepares the looper, creates the handler on it,
 * then loops. handler stays null until run gets that far, so the thread must be started before
 * anything posts to it.
 */
package com.mediatek.ctrl.fota.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class FotaLooperThread
        extends Thread {
    static final int MSG_FOTA_TYPE_UNABLE_TO_GET = 100;

    static final int TIMEOUT_MS = 10 * 1000;

    public Handler handler;
    final FotaOperator operator;


    FotaLooperThread(FotaOperator fotaOperator) {
        this.operator = fotaOperator;
    }


    @Override
    public void run() {
        Looper.prepare();
        handler = new FotaHandler(this);
        Looper.loop();
    }


    public void quit() {
        Log.d("[FOTA_UPDATE][FotaOperator]", "[LooperThread][quit] enter");
    }

}
