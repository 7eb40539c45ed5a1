package com.mirodex.qudong.ui.home.map.util;

import android.content.Context;

import com.jalrarel.main.AppUtil;

/**
 * The phone's state that affects location fixes.
 */
public class DeviceInfoProvider {
    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the screen is on.
     */
    public boolean getDeviceInfo(Context context) {
        return AppUtil.isScreenOn(context);
    }
}
