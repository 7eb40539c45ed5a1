package com.mirodex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 系统版本相关的启动工具
 */
public class OSUtils {

    /**
     * Starts a service that goes to the foreground itself: from Android O a service started from
     * the background must be started as a foreground service. A null intent (an action that no
     * service resolves) starts nothing.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
