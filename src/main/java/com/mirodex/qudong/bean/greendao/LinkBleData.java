/*
 * Bundles a BluetoothDevice with a UUID and a device name, and prints all three through toString.
 */
package com.mirodex.qudong.bean.greendao;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public class LinkBleData {
    private BluetoothDevice bluetoothDevice;
    private UUID uuid;
    private String deviceName;

    /**
     * The device is set only here, since it has no setter; the UUID and name can be replaced
     * later.
     */
    public LinkBleData(BluetoothDevice bluetoothDevice, UUID uuid, String deviceName) {
        this.bluetoothDevice = bluetoothDevice;
        this.uuid = uuid;
        this.deviceName = deviceName;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Quotes the name, so leading or trailing spaces in it stay visible in logs.
        return "LinkBleData{" +
                "bluetoothDevice=" + bluetoothDevice +
                ", uuid=" + uuid +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
