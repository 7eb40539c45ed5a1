/*
 * UUIDs of the GATT characteristics the LE profiles serve. The standard ones are 16-bit Bluetooth
 * assigned numbers set into the Bluetooth base UUID, and the last one is a 128-bit vendor UUID.
 */
package com.mediatek.leprofiles;

import java.util.UUID;

public final class CharacteristicUuids {
    public static final UUID ALERT_LEVEL = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    public static final UUID LOCAL_INFO = UUID.fromString("00002a0f-0000-1000-8000-00805f9b34fb");
    public static final UUID REFERENCE_INFO = UUID.fromString("00002a14-0000-1000-8000-00805f9b34fb");
    public static final UUID CURRENT_TIME = UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb");
    /** Vendor characteristic: one byte, 0 for 12-hour, 1 for 24-hour. */
    public static final UUID TIME_FORMAT = UUID.fromString("cffaa9d0-7b24-4884-8f06-8a69fc7a9d9f");
}
