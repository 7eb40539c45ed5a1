/*
 * Bridges FotaController events to FotaOperator. Progress goes to updateProgress, and incoming
 * text is routed by its second word to a handler on the operator. Connection changes reset the
 * operator's transfer state on loss and are then passed to every registered FotaListener.
 */
package com.mediatek.ctrl.fota.common;

import android.util.Log;

import com.mediatek.wearable.WearableManager;

class FotaEventDispatcher
        implements FotaEventListener {
    final FotaOperator operator;


    FotaEventDispatcher(FotaOperator fotaOperator) {
        this.operator = fotaOperator;
    }


    @Override
    public void onProgress(float progress) {
        operator.updateProgress(progress);
    }


    @Override
    public void onDataReceived(byte[] bytes) {
        String tag = "[onReceived] ";

        // Null or empty input is logged and dropped before decoding.
        if (bytes == null || bytes.length == 0) {
            Log.e("[FOTA_UPDATE][FotaOperator]", tag + "bytes is WRONG");
            return;
        }

        // Decoded with the platform default charset, the same way FotaController decoded it to
        // check the tag.
        String message = new String(bytes);
        Log.d("[FOTA_UPDATE][FotaOperator]", tag + "received string : " + message);

        String[] words = message.split(" ");

        if (words == null || words.length < 2) {
            Log.e("[FOTA_UPDATE][FotaOperator]", tag + "strs is wrong");
            return;
        }

        // The second word picks the handler and the whole message is passed on. For "1 fota_type
        // 0", handleFotaType runs, and any second word other than the three listed goes to
        // handleOtherInfo.
        if ("fota_bt_ver".equals(words[1])) {
            Log.d("[FOTA_UPDATE][FotaOperator]", tag + "version received");
            operator.handleVersion(message);
        } else if ("fota_cust_cmd".equals(words[1])) {
            Log.d("[FOTA_UPDATE][FotaOperator]", tag + "customer information received");
            operator.handleCustomerInfo(message);
        } else if ("fota_type".equals(words[1])) {
            Log.d("[FOTA_UPDATE][FotaOperator]", tag + "fota type received");
            operator.handleFotaType(message);
        } else {
            Log.d("[FOTA_UPDATE][FotaOperator]", tag + "other information received");
            operator.handleOtherInfo(message);
        }
    }


    @Override
    public void onStateChanged(int state) {
        // On STATE_CONNECT_LOST the transfer counters reset and the pending type timeout is
        // cancelled, so onFotaTypeUnavailable does not fire afterwards.
        if (state == WearableManager.STATE_CONNECT_LOST) {
            operator.transferredSize = 0;
            operator.totalSize = 0;
            operator.looperThread.handler.removeMessages(FotaLooperThread.MSG_FOTA_TYPE_UNABLE_TO_GET);
        }

        // Every listener sees each state, including STATE_CONNECT_LOST, after the reset above.
        for (FotaListener listener : operator.listeners) {
            listener.onStateChanged(state);
        }
    }
}
