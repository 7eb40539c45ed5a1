/*
 * The descriptor a client writes to switch a characteristic's notifications on or off.
 */
package com.mediatek.leprofiles;

import java.util.UUID;

public final class DescriptorUuids {
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
