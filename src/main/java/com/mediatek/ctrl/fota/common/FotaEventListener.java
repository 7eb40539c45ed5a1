package com.mediatek.ctrl.fota.common;

/**
 * Events FotaController forwards: progress, incoming data and connection state.
 */
interface FotaEventListener {


    public void onProgress(float progress);


    public void onDataReceived(byte[] bytes);


    public void onStateChanged(int state);
}
