/*
 * Foreground-service base. Each onStartCommand reads the notification id, channel and icon from
 * the subclass and calls startForeground with a notification built by NotificationUtils, and
 * onDestroy removes that notification. onBind returns null, so the service only works when
 * started.
 */
package com.mirodex.common.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mirodex.common.utils.NotificationUtils;

public abstract class BaseService extends Service {
    /**
     * Static, so the values are shared by every subclass and are overwritten on each start.
     */
    private static int notificationId = 123321;
    private static String channelId = "";
    private static int notificationIcon;

    public BaseService() {
    }

    protected abstract int getNotificationIcon();

    protected abstract int getNotificationId();

    protected abstract String getChannelId();

    protected void loadNotificationConfig() {
        notificationId = this.getNotificationId();
        channelId = this.getChannelId();
        notificationIcon = this.getNotificationIcon();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // true removes the notification together with the foreground state.
        this.stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.loadNotificationConfig();
        this.startForeground(notificationId, NotificationUtils.createNotification(this.getBaseContext(), channelId, notificationIcon));
        // START_STICKY: the system may recreate the service after killing it.
        return START_STICKY;
    }
}
