/*
 * Find Me server callback that passes each alert level a peer writes on to the server's alerter,
 * and sets it back to 0 when any device disconnects.
 */
package com.mediatek.leprofiles.findmeproximity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.mediatek.leprofiles.CharacteristicUuids;

/**
 * Hands each Alert Level the peer writes to the server's alerter; a lost link stops the alert.
 */
class FmpGattServerCallback extends BluetoothGattServerCallback {
    final FmpGattServer server;

    FmpGattServerCallback(FmpGattServer server) {
        this.server = server;
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
            BluetoothGattCharacteristic characteristic, boolean preparedWrite,
            boolean responseNeeded, int offset, byte[] value) {
        // Writes to other characteristics and empty writes return here, before any value is stored
        // or response sent.
        if (!CharacteristicUuids.ALERT_LEVEL.equals(characteristic.getUuid())
                || value == null || value.length == 0) {
            return;
        }
        characteristic.setValue(value);
        Log.d("FmpGattServer", "alert level " + (value[0] & 0xFF));
        // Only the first byte counts, and masking reads it unsigned, so 0xFF gives 255 rather than
        // -1.
        server.alerter.alert(value[0] & 0xFF);
        // The response echoes the offset with no value, and it is skipped while no server has been
        // handed over.
        if (responseNeeded && server.server != null) {
            server.server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            server.alerter.alert(0);
        }
    }
}
