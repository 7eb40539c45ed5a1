package com.mirodex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences kept in a named file ("USER" holds the bound watch: MAC, MACNAME, UUID, UNBOND).
 */
public class PrefUtils {

    private static final String FILE_USER = "USER";

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    /** "" when the key was never written. */
    public static String getString(Context context, String file, String key) {
        return prefs(context, file).getString(key, "");
    }

    /** Reads the key as text, or returns the default value when the key is absent. */
    public static Object get(Context context, String file, String key, Object defaultValue) {
        return prefs(context, file).getString(key, (String) defaultValue);
    }

    public static void setDeviceUnbound(Context context, boolean unbound) {
        prefs(context, FILE_USER).edit().putBoolean("UNBOND", unbound).apply();
    }

    /** Set while the user has stopped the link himself, so no reconnect is attempted. */
    public static boolean isBleClickStop(Context context) {
        return prefs(context, FILE_USER).getBoolean("ble_click_stop", false);
    }

    public static void setBleClickStop(Context context, boolean stop) {
        prefs(context, FILE_USER).edit().putBoolean("ble_click_stop", stop).apply();
    }
}
