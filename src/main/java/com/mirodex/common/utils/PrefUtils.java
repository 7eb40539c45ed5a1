package com.mirodex.common.utils;

import android.content.Context;

/** Values kept in named preference files, e.g. "USER" with the bound watch's MAC and MACNAME. */
public class PrefUtils {
    /** The stored text, or "" when there is none. */
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }
}
