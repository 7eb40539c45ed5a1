package com.jalrarel.app.notification;

import com.mediatek.ctrl.notification.NotificationController;

/**
 * Keeps from the watch the notifications of the apps in NotificationAppList.
 */
public class NotificationHandler implements NotificationController.NotificationFilter {

    @Override
    public boolean isBlocked(String packageName) {
        return NotificationAppList.getInstance().getAppMap().containsValue(packageName);
    }
}
