package com.mediatek.leprofiles.findmeproximity;

/**
 * Callback called when the proximity parameters are changed.
 */
public interface ConfigCallback {

    /**
     * Called when parameters have changed.
     *
     * @param searching is the peer searching flag.
     * @param txPower is the tx power value.
     * @param txTimeout is the tx power timeout.
     */
    void onParamsChanged(boolean searching, int txPower, int txTimeout);
}
