package com.mediatek.leprofiles;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;

import java.util.List;

/**
 * A service that a GATT server hosts: the host adds getGattServices() to the server it opened
 * with getGattServerCallback(), then hands the server over through setGattServer.
 */
public interface GattService {
    void setGattServer(BluetoothGattServer server);

    List getGattServices();

    BluetoothGattServerCallback getGattServerCallback();
}
