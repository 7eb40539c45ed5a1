package com.mediatek.leprofiles.timeformat;

import android.content.Context;

import com.mediatek.leprofiles.GattService;

/**
 * Simple server provider to get TimeFormatGattServer.
 */
public class TimeFormatServerProvider {

    /**
     * @return The time format GattService.
     */
    public static final GattService getServer(Context context) {
        // Returns the shared instance, so only the first caller's context is kept.
        return TimeFormatGattServer.getInstance(context);
    }
}
