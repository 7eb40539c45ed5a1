package com.jalrarel.main;

import android.bluetooth.BluetoothDevice;

import com.amap.api.location.AMapLocationClient;
import com.kct.bluetooth.KCTBluetoothManager;
import com.mediatek.wearable.WearableManager;
import com.mirodex.common.base.BaseApplication;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.greendao.GreenDaoManager;

/**
 * The app's Application: the process-wide instance that services, screens and repositories reach
 * through getInstance().
 */
public class BTNotificationApplication extends BaseApplication {
    private static BTNotificationApplication instance;

    /** The watch connection as the screens show it: 0 none bound, 1 not connected, 2 connecting, 3 connected. */
    private int connectionState = 0;

    public static BTNotificationApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first: MainService reads it in a static field.
        instance = this;
        // Before anything loads DaoRepositories, which opens the database with this context.
        GreenDaoManager.getInstance().setContext(this);
        // The watch's frames reach BleDataReceiver through the command channel.
        WearableManager.getInstance().addController(BleManager.getInstance());
        super.onCreate();
        // AMap's location client cannot be created before its privacy consent is recorded.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        // The watch link, notifications, calls and find-phone run in MainService for the app's life.
        MainService.startMainService();
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(int state) {
        connectionState = state;
    }

    /** Connects a watch of the BLE connector (DFU, BLE and CLASSIC service UUIDs). */
    public void connectDevice(BluetoothDevice device) {
        getBleConnector().connect(device);
    }

    public static KCTBluetoothManager getBleConnector() {
        return KCTBluetoothManager.getInstance();
    }
}
