package com.mirodex.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * 通知工具: the foreground services' notifications, on a channel of their own from Android 8 on.
 */
public class NotificationUtils {
    private final Context context;
    private final String channelId;

    /** Creates (once) the channel named channelName; its id is the name. */
    public NotificationUtils(Context context, String channelName) {
        this.context = context;
        this.channelId = channelName;
        createChannel(context, channelName);
    }

    public static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void createChannel(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getManager(context).getNotificationChannel(channelId) == null) {
            getManager(context).createNotificationChannel(
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW));
        }
    }

    private static Notification.Builder builder(Context context, String channelId) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
    }

    /** The plain foreground notification of a service: the app's name and the given icon. */
    public static Notification createNotification(Context context, String channelId, int smallIconRes) {
        createChannel(context, channelId);
        return builder(context, channelId)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setSmallIcon(smallIconRes)
                .setOngoing(true)
                .build();
    }

    public Notification buildNotification(String title, String text, int smallIconRes, PendingIntent contentIntent) {
        return builder(context, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIconRes)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }
}
