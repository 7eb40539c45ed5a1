package com.jalrarel.app.notification;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.jalrarel.main.MainService;
import com.mediatek.ctrl.notification.NotificationController;

/**
 * Reads the phone's notifications (once the user grants notification access) and sends each to
 * the watch: its title and text. Ongoing ones (players, downloads, running services) are no
 * messages and stay on the phone.
 */
public class NotificationReceiver extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        MainService.setNotificationReceiver(this);
    }

    @Override
    public void onListenerDisconnected() {
        MainService.clearNotificationReceiver();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn.isOngoing()) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        NotificationController.getInstance(this).sendNotification(sbn.getPackageName(),
                extras.getCharSequence(Notification.EXTRA_TITLE, "").toString(),
                extras.getCharSequence(Notification.EXTRA_TEXT, "").toString());
    }
}
