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

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The phone's apps, one switch each: on while the app is in NotificationAppList, whose apps'
 * notifications are sent to the watch. A switch adds the app under the next index ("MaxApp" + 1)
 * or removes it, and saves the list.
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
        Map<Object, Object> appMap = NotificationAppList.getInstance().getAppMap();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(launcher, 0);
        for (ResolveInfo app : apps) {
            final String packageName = app.activityInfo.packageName;
            ZItemView itemView = new ZItemView(context);
            itemView.setLeftTitle(app.loadLabel(getPackageManager()).toString());
            itemView.setLeftLable(packageName);
            itemView.setRightSwitchChecked(appMap.containsValue(packageName));
            itemView.setOnCheckedChangeListener(new ZItemView.OnItemCheckedChangeListener() {
                @Override
                public void onItemCheckedChanged(ZItemView view, boolean isChecked) {
                    setAppSelected(packageName, isChecked);
                }
            });
            container.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150));
        }
    }

    private void setAppSelected(String packageName, boolean selected) {
        Map<Object, Object> appMap = NotificationAppList.getInstance().getAppMap();
        if (selected && !appMap.containsValue(packageName)) {
            Object max = appMap.get("MaxApp");
            int index = (max == null ? 0 : Integer.parseInt(max.toString())) + 1;
            appMap.put("MaxApp", index);
            appMap.put(index, packageName);
        } else if (!selected) {
            for (Iterator<Map.Entry<Object, Object>> it = appMap.entrySet().iterator(); it.hasNext(); ) {
                if (packageName.equals(it.next().getValue())) {
                    it.remove();
                }
            }
        }
        NotificationAppList.getInstance().saveAppMap(appMap);
    }
}
