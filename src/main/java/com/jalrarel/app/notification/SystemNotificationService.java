/*
 * Keeps the last battery percentage taken from ACTION_BATTERY_CHANGED and puts it into the text
 * sent for low-battery and charger-connected broadcasts. Both are sent under the "android" package
 * name, with the app name as the title.
 */
package com.jalrarel.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.mediatek.ctrl.notification.NotificationController;
import com.wwfit.wwfit.R;

/**
 * Tells the watch when the phone's battery runs low and when the charger is plugged in, with the
 * battery level that the last battery change gave.
 */
public class SystemNotificationService extends BroadcastReceiver {
    /**
     * Stays 0 until this receiver instance gets a battery change.
     */
    private int batteryLevel = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // A missing level (-1) or a zero scale keeps the previous value, which also avoids
            // dividing by zero.
            if (level >= 0 && scale > 0) {
                // Scales the level to a percentage with integer division. For example, level 45 of
                // scale 50 gives 90.
                batteryLevel = level * 100 / scale;
            }
        } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            send(context, R.string.phone_battery_low);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            send(context, R.string.phone_charging);
        }
    }

    private void send(Context context, int textId) {
        // The text resource is formatted with the cached percentage as its argument.
        NotificationController.getInstance(context).sendNotification("android",
                context.getString(R.string.app_name), context.getString(textId, batteryLevel));
    }
}
