package com.mirodex.qudong.ui.home.map.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.mirodex.common.utils.NetworkUtils;

/**
 * Network state for the location reports.
 */
public class NetworkStatusHelper {
    private static final NetworkStatusHelper INSTANCE = new NetworkStatusHelper();

    public static NetworkStatusHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Whether some network is connected.
     */
    public boolean getStatus(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * Whether Wi-Fi is on, which network positioning needs when a fix fails.
     */
    public boolean getErrorStatus(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }
}
