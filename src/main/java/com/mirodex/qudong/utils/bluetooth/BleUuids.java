package com.mirodex.qudong.utils.bluetooth;

import java.util.UUID;

/**
 * Service UUIDs a watch advertises; the one found in its scan record decides how it is connected.
 * DFU, BLE and CLASSIC watches go through the BLE connector (CLASSIC ones are bonded first); the
 * others through the wearable link.
 */
public class BleUuids {

    public static final UUID DFU_UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");

    public static final UUID BLE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");

    public static final UUID CLASSIC_UUID = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb");

    public static final UUID DEFAULT_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");

    public static final UUID ALT_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");

    public static final UUID EXTRA_UUID = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb");
}
