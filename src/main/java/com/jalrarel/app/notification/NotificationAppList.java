package com.jalrarel.app.notification;

import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The app filter for notifications sent to the watch: the apps whose notifications stay on the
 * phone. Key "MaxApp" holds the highest index, each index an app's package name. Kept in a file of
 * the app, so it survives restarts.
 */
public class NotificationAppList {
    /** Always in the filter: text messages and calls reach the watch on their own (SmsService, CallStateListener). */
    public static final String FIRST_PRESET_APP = "com.android.mms";
    public static final String SECOND_PRESET_APP = "com.android.dialer";
    private static final String TAG = "NotificationAppList";
    private static NotificationAppList instance;
    private final File file;
    private Map<Object, Object> appMap;

    public static synchronized NotificationAppList getInstance() {
        if (instance == null) {
            instance = new NotificationAppList(
                    new File(BTNotificationApplication.getInstance().getFilesDir(), "notification_app_list"));
        }
        return instance;
    }

    private NotificationAppList(File file) {
        this.file = file;
    }

    /** The saved map, empty when none was saved; changes to it are kept once passed to saveAppMap. */
    @SuppressWarnings("unchecked")
    public synchronized Map<Object, Object> getAppMap() {
        if (appMap == null) {
            appMap = new HashMap<Object, Object>();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    appMap.putAll((Map<Object, Object>) in.readObject());
                } catch (IOException | ClassNotFoundException e) {
                    Log.e(TAG, "cannot read " + file + ": " + e);
                }
            }
        }
        return appMap;
    }

    public synchronized void saveAppMap(Map<Object, Object> map) {
        appMap = new HashMap<Object, Object>(map);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(appMap);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file + ": " + e);
        }
    }
}
