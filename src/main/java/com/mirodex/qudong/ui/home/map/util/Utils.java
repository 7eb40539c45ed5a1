package com.mirodex.qudong.ui.home.map.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.amap.api.location.AMapLocation;
import com.mirodex.qudong.ui.home.map.service.NotiService;
import com.wwfit.wwfit.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the run-tracking services: their foreground notification, the explicit intents they
 * bind and start each other with, and the "close service" broadcast that ends them.
 */
public class Utils {
    private static final String CLOSE_SERVICE_ACTION = "com.mirodex.qudong.ui.home.map.CLOSE_SERVICE";
    private static final String CHANNEL_ID = "gps_run";

    public static Notification buildNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.gps_run_notification), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_icon_app_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.gps_run_notification))
                .setOngoing(true)
                .build();
    }

    /**
     * The explicit form of an intent that names a service by action, or null unless exactly one
     * service of this app answers it.
     */
    public static Intent toExplicitIntent(Context context, Intent implicitIntent) {
        Intent query = new Intent(implicitIntent).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.size() != 1) {
            return null;
        }
        ResolveInfo info = services.get(0);
        Intent explicit = new Intent(implicitIntent);
        explicit.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        return explicit;
    }

    public static IntentFilter getCloseServiceFilter() {
        return new IntentFilter(CLOSE_SERVICE_ACTION);
    }

    public static Intent getCloseBroadcastIntent() {
        return new Intent(CLOSE_SERVICE_ACTION);
    }

    /**
     * Ends its service on the close broadcast. A bound service outlives stopSelf, and the location
     * service and its helper bind each other, so the location service first lets go of the helper.
     */
    public static class CloseServiceReceiver extends BroadcastReceiver {
        private final Service service;

        public CloseServiceReceiver(Service service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (service instanceof NotiService) {
                ((NotiService) service).unbindHelperService();
            }
            service.stopSelf();
        }
    }

    /**
     * A null pattern means "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(long time, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * One readable line per field of a fix, or its error code and reason when it failed.
     */
    public static String getLocationStr(AMapLocation location) {
        if (location == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (location.getErrorCode() == 0) {
            sb.append("定位成功\n");
            sb.append("定位类型: ").append(location.getLocationType()).append("\n");
            sb.append("经    度: ").append(location.getLongitude()).append("\n");
            sb.append("纬    度: ").append(location.getLatitude()).append("\n");
            sb.append("精    度: ").append(location.getAccuracy()).append("米\n");
            sb.append("提供者: ").append(location.getProvider()).append("\n");
            sb.append("速    度: ").append(location.getSpeed()).append("米/秒\n");
            sb.append("卫星数: ").append(location.getSatellites()).append("\n");
            sb.append("地    址: ").append(location.getAddress()).append("\n");
            sb.append("定位时间: ").append(formatTime(location.getTime(), null)).append("\n");
        } else {
            sb.append("定位失败\n");
            sb.append("错误码: ").append(location.getErrorCode()).append("\n");
            sb.append("错误信息: ").append(location.getErrorInfo()).append("\n");
            sb.append("错误描述: ").append(location.getLocationDetail()).append("\n");
        }
        return sb.toString();
    }
}
