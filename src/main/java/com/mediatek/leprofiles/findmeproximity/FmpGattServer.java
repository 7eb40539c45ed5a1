/*
 * Lazily created singleton that publishes one primary Immediate Alert service holding a
 * write-without-response Alert Level characteristic. It passes itself to the FmpGattServerCallback
 * it hands out, and keeps the current GATT server and Alerter in package-visible fields. The
 * constructor installs a DefaultAlerter, which setAlerter may replace.
 */
package com.mediatek.leprofiles.findmeproximity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.mediatek.leprofiles.CharacteristicUuids;
import com.mediatek.leprofiles.GattService;
import com.mediatek.leprofiles.ServiceUuids;

import java.util.ArrayList;
import java.util.List;

class FmpGattServer implements GattService {
    private static final String TAG = "FmpGattServer";
    private static final int DEFAULT_LEVEL = 0;

    private static FmpGattServer instance = null;
    Alerter alerter;
    BluetoothGattServer server;
    private final BluetoothGattServerCallback serverCallback = new FmpGattServerCallback(
            this);
    private Context context;

    private DefaultAlerter createAlerter() {
        Log.d(TAG, "makeAlerter: alerterType");
        return new DefaultAlerter(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static FmpGattServer getInstance(final Context context) {
        if (instance == null) {
            instance = new FmpGattServer(context);
        }
        return instance;
    }

    @Override
    public void setGattServer(final BluetoothGattServer curGattServer) {
        server = curGattServer;
    }

    @Override
    public List getGattServices() {
        // A new service object is built on each call, so each caller gets its own list.
        List list = new ArrayList();
        final BluetoothGattService immediateAlertService = new BluetoothGattService(
                ServiceUuids.IMMEDIATE_ALERT_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);

        final BluetoothGattCharacteristic alertLevelCharacteristic =
                new BluetoothGattCharacteristic(CharacteristicUuids.ALERT_LEVEL,
                        BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                        BluetoothGattCharacteristic.PERMISSION_WRITE);
        // FORMAT_UINT8 at offset 0 makes the initial value the single byte 0.
        alertLevelCharacteristic.setValue(DEFAULT_LEVEL, BluetoothGattCharacteristic.FORMAT_UINT8, 0);

        immediateAlertService.addCharacteristic(alertLevelCharacteristic);

        list.add(immediateAlertService);
        return list;
    }

    @Override
    public BluetoothGattServerCallback getGattServerCallback() {
        return serverCallback;
    }

    public void setAlerter(final Alerter alerter) {
        this.alerter = alerter;
    }

    /**
     * The context must be stored before createAlerter, which reads it to build the DefaultAlerter.
     */
    private FmpGattServer(final Context context) {
        this.context = context;
        alerter = createAlerter();
    }
}
