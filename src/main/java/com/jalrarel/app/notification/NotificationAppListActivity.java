/*
 * Builds one row for each package that has a launcher activity. A row's switch shows whether the
 * package name is a value in NotificationAppList's map, and every switch change goes back through
 * setAppBlocked. Rows are built only in onCreate and are not refreshed afterwards.
 */
package com.jalrarel.app.notification;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZTitleBarView;
import com.wwfit.wwfit.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The phone's apps, one switch each: on while the app's notifications go to the watch, that is
 * while it is not in NotificationAppList, the apps kept from the watch. Turning a switch off adds
 * the app under the next index ("MaxApp" + 1), turning it on removes it; the list is saved.
 */
public class NotificationAppListActivity extends BaseSimpleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_notification_app_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZTitleBarView titleBar = findViewById(R.id.titlebar_notification_app);
        // Only the back action does anything. The title bar's right button and right switch are
        // ignored.
        titleBar.setOnTitleBarClickListener(new ZTitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onRightSwitchChanged(boolean isChecked) {
            }
        });
        LinearLayout container = findViewById(R.id.ll_notification_app_list);
        // This is the shared map instance itself. setAppBlocked edits the same object before
        // saving it.
        Map<Object, Object> appMap = NotificationAppList.getInstance().getAppMap();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Only apps with a launcher entry are listed, so a package without one cannot be switched
        // here even if it is in the map.
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(launcher, 0);
        Set<String> listed = new HashSet<>();
        for (ResolveInfo app : apps) {
            final String packageName = app.activityInfo.packageName;
            // One row an app, however many launcher entries it has.
            if (!listed.add(packageName)) {
                continue;
            }
            ZItemView itemView = new ZItemView(context);
            itemView.setLeftTitle(app.loadLabel(getPackageManager()).toString());
            itemView.setLeftLable(packageName);
            // Checked means the package is under no index in the map.
            itemView.setRightSwitchChecked(!appMap.containsValue(packageName));
            itemView.setOnCheckedChangeListener(new ZItemView.OnItemCheckedChangeListener() {
                @Override
                public void onItemCheckedChanged(ZItemView view, boolean isChecked) {
                    // The switch is inverted: unchecking it blocks the app.
                    setAppBlocked(packageName, !isChecked);
                }
            });
            // Each row is as wide as the container and 150 pixels high.
            container.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150));
        }
    }

    private void setAppBlocked(String packageName, boolean blocked) {
        Map<Object, Object> appMap = NotificationAppList.getInstance().getAppMap();
        // A package already in the map is not added again, so it never sits under two indexes.
        if (blocked && !appMap.containsValue(packageName)) {
            Object max = appMap.get("MaxApp");
            // The new index is MaxApp plus one. For example, with MaxApp 3 the app goes under key
            // 4 and MaxApp becomes 4. A map without MaxApp starts at 1. MaxApp's text is parsed,
            // so it must be numeric.
            int index = (max == null ? 0 : Integer.parseInt(max.toString())) + 1;
            appMap.put("MaxApp", index);
            appMap.put(index, packageName);
        } else if (!blocked) {
            // Removal goes through the iterator so entries can be dropped while the map is walked.
            // Every key mapped to the package is removed. MaxApp is not lowered, so freed indexes
            // are not reused.
            for (Iterator<Map.Entry<Object, Object>> it = appMap.entrySet().iterator(); it.hasNext(); ) {
                if (packageName.equals(it.next().getValue())) {
                    it.remove();
                }
            }
        }
        // The map is saved on every switch change, even when blocking an app that was already in
        // the map.
        NotificationAppList.getInstance().saveAppMap(appMap);
    }
}
