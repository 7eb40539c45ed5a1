/*
 * Helper whose two check methods reject every local-info and reference-info characteristic and log
 * it as unsupported, plus a static nibble mask.
 */
package com.mediatek.leprofiles.tip;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

class TipCharacteristicHelper {

    private static final String logTag = "TipCharacteristic";

    TipCharacteristicHelper() {

    }

    boolean checkLocalInfo(BluetoothGattCharacteristic localInfo) {
        Log.i(logTag, "Not supported Characteristic");
        return false;
    }

    boolean checkRefInfo(BluetoothGattCharacteristic refInfo) {
        Log.i(logTag, "Not supported Characteristic");
        return false;
    }

    /**
     * Keeps the low four bits, e.g. 0x3A gives 0x0A.
     */
    static int lowerNibble(int value) {
        return value & 0x0F;
    }
}
