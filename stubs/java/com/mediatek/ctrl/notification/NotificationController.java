// Stand-in for the Mediatek SDK's NotificationController (the SDK is not served): the channel over
// the watch link that shows the phone's notifications, text messages and calls on the watch. Each
// goes out as one frame "mtk_noti noti_apk 0 0 <length> <type>|<sender>|<text>", type notification,
// sms or call. A notification of an app that the app's filter blocks is not sent.
package com.mediatek.ctrl.notification;

import android.content.Context;

import com.mediatek.wearable.Controller;

import java.nio.charset.StandardCharsets;

public class NotificationController extends Controller {

    /** The app's say over which apps' notifications reach the watch. */
    public interface NotificationFilter {
        boolean isBlocked(String packageName);
    }

    private static final String HEADER = "mtk_noti noti_apk 0 0 ";

    private static NotificationController instance;

    private static NotificationFilter filter;

    private NotificationController() {
        super("NotificationController", 9);
    }

    public static synchronized NotificationController getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationController();
        }
        return instance;
    }

    /** Null lets every app's notifications through. */
    public static void setNotificationFilter(NotificationFilter notificationFilter) {
        filter = notificationFilter;
    }

    public void sendNotification(String packageName, String title, String text) {
        NotificationFilter current = filter;
        if (current == null || !current.isBlocked(packageName)) {
            sendMessage("notification", title, text);
        }
    }

    public void sendSms(String sender, String text) {
        sendMessage("sms", sender, text);
    }

    public void sendCall(String caller) {
        sendMessage("call", caller, "");
    }

    private void sendMessage(String type, String sender, String text) {
        byte[] data = (type + "|" + sender + "|" + text).getBytes(StandardCharsets.UTF_8);
        send(HEADER + data.length + " ", data, false, false, 0);
    }
}
