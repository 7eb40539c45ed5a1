// Stand-in for the Mediatek SDK's FotaDevice (the SDK is not served): what the watch reports about
// its firmware.
package com.mediatek.ctrl.fota.common;

public class FotaDevice {

    public final String version;

    public final String module;

    public final String deviceId;

    FotaDevice(String version, String module, String deviceId) {
        this.version = version;
        this.module = module;
        this.deviceId = deviceId;
    }
}
