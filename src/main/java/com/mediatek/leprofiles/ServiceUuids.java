/*
 * UUIDs of the GATT services the LE profiles host: Immediate Alert and Current Time as 16-bit
 * assigned numbers in the Bluetooth base UUID, plus one 128-bit vendor service.
 */
package com.mediatek.leprofiles;

import java.util.UUID;

public final class ServiceUuids {
    public static final UUID IMMEDIATE_ALERT_SERVICE = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    public static final UUID CURRENT_TIME_SERVICE = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");
    /** Vendor service carrying the phone's 12/24-hour setting. */
    public static final UUID TIME_FORMAT = UUID.fromString("05892e51-c70f-422f-a9ec-88e53b5c7888");
}
