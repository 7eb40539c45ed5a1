// Stand-in for the KCT Bluetooth SDK's Logger (the SDK is not served): writes to the Android log.
package com.kct.bluetooth.utils;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
