package com.mirodex.qudong.ui.home.map.util;

import android.content.Context;
import android.os.PowerManager;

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
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }
}
