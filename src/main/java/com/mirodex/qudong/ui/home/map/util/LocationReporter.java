package com.mirodex.qudong.ui.home.map.util;

import android.content.Context;

/**
 * 定位回调上报接口：the location service reports the outcome of each AMap fix with the phone's
 * state at that moment.
 */
public interface LocationReporter {

    boolean isReportAvailable(Context context);

    void register(Context context);

    /**
     * @param screenOn         from DeviceInfoProvider.getDeviceInfo
     * @param networkConnected from NetworkStatusHelper.getStatus
     */
    void reportSuccess(Context context, boolean screenOn, boolean networkConnected);

    /**
     * @param screenOn    from DeviceInfoProvider.getDeviceInfo
     * @param wifiEnabled from NetworkStatusHelper.getErrorStatus
     */
    void reportError(Context context, int errorCode, boolean screenOn, boolean wifiEnabled);
}
