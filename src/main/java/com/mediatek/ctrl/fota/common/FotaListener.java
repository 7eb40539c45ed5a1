package com.mediatek.ctrl.fota.common;

/**
 * Public callbacks for update clients: connection state, progress, device, version, errors and
 * unavailable update type.
 */
public interface FotaListener {

    public void onStateChanged(int state);

    public void onProgressChanged(int progress);

    public void onDeviceChanged(FotaDevice device);

    public void onVersionReceived(String version);

    public void onError(int error);

    public void onFotaTypeUnavailable(int state);

}
