/*
 * Serves as a base for foreground services. startForegroundNotification shows a notification under
 * a fixed id and binds a helper service through an AIDL interface, asking the helper to put the
 * same notification id in the foreground. The first start command registers a receiver for the
 * close-service broadcast, and later ones return early. onDestroy unregisters that receiver and
 * unbinds the helper, so subclasses must call super.onDestroy.
 */
package com.mirodex.qudong.ui.home.map.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.mirodex.qudong.ui.home.map.util.Utils;

/**
 * 前台服务基类：显示前台通知，绑定辅助Service，注册关闭Service的广播接收者
 *
 */

public class NotiService extends Service {

    /**
     * The same id is passed to the helper, so both services show one notification.
     */
    private static int notificationId = 123321;

    /**
     * Used as the intent action and resolved to an explicit intent before binding.
     */
    private final String helperClassName = "com.mirodex.qudong.ui.home.map.service.LocationHelperService";

    private ILocationHelperService helperService;

    private ServiceConnection helperConnection;

    private Utils.CloseServiceReceiver closeReceiver;

    /**
     * Created on the first onBind and returned for every later bind.
     */
    public Binder binder;

    protected void startForegroundNotification() {
        startForeground(notificationId,Utils.buildNotification(getBaseContext()));
        bindHelperService();
    }

    public void bindHelperService() {
        // A later start command keeps the helper already bound, which unbindHelperService releases.
        if (helperConnection != null) {
            return;
        }
        // 绑定辅助Service
        helperConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                helperService = ILocationHelperService.Stub.asInterface(service);
                try {
                    // 将同一个notification应用至辅助Service
                    helperService.promoteToForeground(notificationId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        Intent intent = new Intent();
        intent.setAction(helperClassName);

        Intent stubServiceIntent = Utils.toExplicitIntent(getApplicationContext(), intent);
        if (stubServiceIntent != null) {
            bindService(stubServiceIntent, helperConnection, Service.BIND_AUTO_CREATE);
        } else {
            // When no explicit intent can be made, nothing is bound, and clearing the field lets a
            // later call try again.
            helperConnection = null;
        }
    }

    public void unbindHelperService() {
        if (helperConnection != null) {
            unbindService(helperConnection);
            helperConnection = null;
        }
    }

    public void stopForegroundNotification() {
        // true also removes the notification, not just the foreground state.
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new NotiBinder();
        }
        return binder;
    }

    public class NotiBinder extends LocationServiceAidl.LocationBinderBase {
        @Override
        public void keepAlive() {
        }
    }

    @Override
    public void onDestroy() {
        // 注销广播监听接收器
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            // Cleared so a second onDestroy call does not unregister the same receiver again.
            closeReceiver = null;
        }
        unbindHelperService();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 注册"关闭Service"的广播接收器
        if (closeReceiver != null) {
            return START_STICKY;
        }
        closeReceiver = new Utils.CloseServiceReceiver(this);
        // Apps targeting Android 14 must mark a receiver of their own broadcasts not exported (flag from 13).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, Utils.getCloseServiceFilter(), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, Utils.getCloseServiceFilter());
        }

        return START_STICKY;
    }

}
