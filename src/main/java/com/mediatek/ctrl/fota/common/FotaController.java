/*
 * Wraps a wearable Controller for firmware-update traffic. It registers the given key set as
 * receiver tags and passes connection changes, progress and matching incoming data to a
 * FotaEventListener. Sends go through the base class, with any exception caught.
 */
package com.mediatek.ctrl.fota.common;

import com.mediatek.wearable.Controller;

import java.util.HashSet;

class FotaController
        extends Controller {
    private static final String LOG_TAG = "[FOTA_UPDATE][FotaController]";

    private FotaEventListener mListener;


    FotaController(HashSet<String> keySet, FotaEventListener listener) {
        super(LOG_TAG, 9);
        setReceiverTags(keySet);
        this.mListener = listener;
    }


    @Override
    public void init() {
        super.init();
    }


    @Override
    public void onConnectionStateChange(int status) {
        super.onConnectionStateChange(status);
        mListener.onStateChanged(status);
    }


    @Override
    protected void onProgress(float progress) {
        mListener.onProgress(progress);
    }


    @Override
    public void onReceive(byte[] readData) {
        super.onReceive(readData);
        String[] words = new String(readData).split(" ");

        // Incoming text is split on spaces and the second word must be a registered tag. For
        // example, "x fota_type 1" passes only if "fota_type" is in the key set, and one-word
        // messages are dropped.
        if (words.length < 2 || !getReceiverTags().contains(words[1])) {
            return;
        }
        mListener.onDataReceived(readData);
    }


    @Override
    public void send(String key, byte[] data, boolean isErrorReport, boolean isEndSendAfterThis, int maxRetry) {
        try {
            super.send(key, data, isErrorReport, isEndSendAfterThis, maxRetry);
        } catch (Exception e) {
            // Exceptions from the base send stop here after being printed, so callers are not told
            // of them.
            e.printStackTrace();
        }
    }


    @Override
    public void tearDown() {
        super.tearDown();
    }


    public void sendData(String key, byte[] data, boolean isEndSendAfterThis) {
        try {
            // Fixes isErrorReport to false and maxRetry to 0 for every call.
            super.send(key, data, false, isEndSendAfterThis, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
