package com.mirodex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    public static void setStatusBarFlags(Activity activity, int flags) {
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
