package com.mediatek.ctrl.sos;

/**
 * sos callback interface
 */
public interface SosCallback {

    /**
     * sos connected
     */
    public void onConnected();

    /**
     * sos status report
     */
    public void onStatus(int status);

    /**
     * progress report
     */
    public void onProgress(int allLen, int sendLen);

    /**
     * got data change
     */
    public void onData(byte[] data);

}
