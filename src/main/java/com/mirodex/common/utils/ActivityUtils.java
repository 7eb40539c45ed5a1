package com.mirodex.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import logging.LogUtils;

/**
 * Starting screens of other apps, which a phone may not have.
 */
public class ActivityUtils {

    /** Starts the intent; when no app on the phone takes it, logs that and returns false. */
    public static boolean startActivitySafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.e("ActivityUtils", "no activity for " + intent);
            return false;
        }
    }
}
