/*
 * Groups a Bluetooth device with a UUID and a name, all set through the constructor; name and UUID
 * can later be replaced through setters, while the device has no setter.
 */
package com.mirodex.qudong.bean;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public class LinkBleData {
    private BluetoothDevice bluetoothDevice;

    private UUID uuid;

    private String deviceName;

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

    public LinkBleData(BluetoothDevice bluetoothDevice, UUID uuid,String deviceName){
        this.bluetoothDevice = bluetoothDevice;
        this.uuid = uuid;
        this.deviceName = deviceName;
    }

    /**
     * Builds a debug string from all three fields, using BluetoothDevice's own toString for the
     * device.
     */
    @Override
    public String toString() {
        return "LinkBleData{" +
                "bluetoothDevice=" + bluetoothDevice +
                ", uuid=" + uuid +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
