package com.mirodex.qudong.ui.home.map.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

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
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether Wi-Fi is on, which network positioning needs when a fix fails.
     */
    public boolean getErrorStatus(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }
}
