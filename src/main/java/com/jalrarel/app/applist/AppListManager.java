/*
 * A lazily created singleton that fills appList with the installed applications that AppUtil does
 * not count as system apps, sorted by label without regard to case. Each call to loadAppList
 * rebuilds the list from an empty state, so repeated calls never add an app twice.
 */
package com.jalrarel.app.applist;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalrarel.main.AppUtil;
import com.jalrarel.main.BTNotificationApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The apps the user installed on the phone, by name: the choice for the notification app filter.
 */
public class AppListManager {
    private static AppListManager instance;
    private final List<ApplicationInfo> appList = new ArrayList<ApplicationInfo>();

    /**
     * Synchronized, so two threads cannot each create an instance.
     */
    public static synchronized AppListManager getInstance() {
        if (instance == null) {
            instance = new AppListManager();
        }
        return instance;
    }

    public synchronized void loadAppList() {
        final PackageManager packageManager = BTNotificationApplication.getInstance().getPackageManager();
        appList.clear();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if (!AppUtil.isSystemApp(info)) {
                appList.add(info);
            }
        }
        Collections.sort(appList, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                // Both labels are loaded again on every comparison. For example, "maps" sorts
                // before "Notes" because case is ignored.
                return a.loadLabel(packageManager).toString().compareToIgnoreCase(b.loadLabel(packageManager).toString());
            }
        });
    }
}
