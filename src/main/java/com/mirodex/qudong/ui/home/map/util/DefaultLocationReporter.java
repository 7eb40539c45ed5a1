package com.mirodex.qudong.ui.home.map.util;

import android.content.Context;

import logging.LogUtils;

/**
 * Writes each fix's outcome to the log with the phone's state, counting failures in a row, so a
 * track with gaps can be explained afterwards (screen off, no network, Wi-Fi off).
 */
public class DefaultLocationReporter implements LocationReporter {
    private static final String TAG = "LocationReporter";
    private int failures;

    @Override
    public boolean isReportAvailable(Context context) {
        return true;
    }

    @Override
    public void register(Context context) {
        failures = 0;
    }

    @Override
    public void reportSuccess(Context context, boolean screenOn, boolean networkConnected) {
        if (failures > 0) {
            LogUtils.d(TAG, "fix again after " + failures + " failures");
        }
        failures = 0;
        LogUtils.d(TAG, "fix ok, screen " + (screenOn ? "on" : "off") + ", network " + (networkConnected ? "on" : "off"));
    }

    @Override
    public void reportError(Context context, int errorCode, boolean screenOn, boolean wifiEnabled) {
        failures++;
        LogUtils.e(TAG, "fix failed with " + errorCode + " (" + failures + " in a row), screen "
                + (screenOn ? "on" : "off") + ", wifi " + (wifiEnabled ? "on" : "off"));
    }
}
