package com.mirodex.common.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in px. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
