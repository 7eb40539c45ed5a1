/*
 * Companion service that binds to the location service on creation and calls keepAlive on it
 * through AIDL. If that connection drops, it starts the location service again with an explicit
 * intent. Its own binder offers promoteToForeground, which enters the foreground with a
 * notification under a given id and leaves it at once. A close-service receiver registered in
 * onCreate and the binding are both released in onDestroy.
 */
package com.mirodex.qudong.ui.home.map.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.mirodex.common.utils.OSUtils;
import com.mirodex.qudong.ui.home.map.util.Utils;

public class LocationHelperService extends Service {
    private ServiceConnection connection;
    private Context appContext;
    private Utils.CloseServiceReceiver closeReceiver;
    private ForegroundBinder binder;
    /**
     * 绑定定位的后台服务
     */
    private void bindLocationService(){
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // A RemoteException from keepAlive is only printed, and the binding stays in
                // place.
                LocationServiceAidl binderBase = LocationServiceAidl.LocationBinderBase.asInterface(iBinder);
                try {
                    binderBase.keepAlive();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Called when the bound service's process goes away. The explicit intent is needed
                // because Android rejects implicit intents for services.
                Intent intent = new Intent();
                intent.setAction("com.mirodex.qudong.ui.home.map.service.LocationService");
                OSUtils.startServiceCompat(appContext, Utils.toExplicitIntent(LocationHelperService.this.getApplicationContext(), intent));
            }
        };
        Intent intent = new Intent();
        intent.setAction("com.mirodex.qudong.ui.home.map.service.LocationService");
        // BIND_AUTO_CREATE creates the location service if it is not already running.
        bindService(Utils.toExplicitIntent(getApplicationContext(), intent), connection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Created lazily once, so every client receives the same binder.
        if(binder == null){
            binder = new ForegroundBinder();
        }
        return binder;
    }

    /**
     * 定义前台GPS服务绑定的自定义代理对象
     */
    private class ForegroundBinder extends ILocationHelperService.Stub {

        @Override
        public void promoteToForeground(int paramInt)throws RemoteException {
            /**
             * 以给定的通知ID进入前台，随后立即退出前台并移除通知
             */
            startForeground(paramInt, Utils.buildNotification(getApplicationContext()));
            stopForeground(true);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        bindLocationService();


        // 注册关闭当前服务的广播
        closeReceiver = new Utils.CloseServiceReceiver(this);
        IntentFilter filter = Utils.getCloseServiceFilter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {

        if(connection != null){
            // Unbinding before super.onDestroy releases the connection.
            unbindService(connection);
            connection = null;
        }
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        super.onDestroy();
    }
}
