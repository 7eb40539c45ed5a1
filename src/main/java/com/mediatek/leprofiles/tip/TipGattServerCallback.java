/*
 * GATT server callback for the time service: it answers client reads and writes on behalf of
 * TipGattServer and keeps that server's shared fields in step. Characteristic reads first ask the
 * server to update the Current Time, Reference Info or Local Info value, then return the bytes
 * from the requested offset onward. The client configuration descriptor of Current Time is read
 * from and written into the server's mNotificationEnabled flag. Connection changes set or clear
 * mConnectedDevice, and a disconnect also turns notifications off. Characteristic writes, execute
 * writes and service-added events do nothing.
 */
package com.mediatek.leprofiles.tip;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.mediatek.leprofiles.CharacteristicUuids;
import com.mediatek.leprofiles.DescriptorUuids;
import com.mediatek.leprofiles.ServiceUuids;

import java.util.Arrays;
import java.util.UUID;

class TipGattServerCallback extends BluetoothGattServerCallback {

    final TipGattServer mGattServer;

    TipGattServerCallback(TipGattServer tipGattServer) {
        mGattServer = tipGattServer;
   }

    public void onCharacteristicReadRequest(BluetoothDevice device,
        int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();
        if (uuid.equals(CharacteristicUuids.CURRENT_TIME)) {
            // The server's update runs before getValue below, on every read, including long-read
            // continuations with a nonzero offset.
            mGattServer.updateCurrentTime(characteristic);
        } else if (uuid.equals(CharacteristicUuids.REFERENCE_INFO)) {
            mGattServer.updateReferenceInfo(characteristic);
        } else if (uuid.equals(CharacteristicUuids.LOCAL_INFO)) {
            mGattServer.updateLocalInfo(characteristic);
        } else {
            // Characteristics other than these three get no response at all.
            return;
        }
        if (mGattServer.mBluetoothGattServer != null) {
            byte[] currentValue = characteristic.getValue();
            // An offset equal to the length is accepted and yields an empty payload. With a
            // 10-byte value, offset 4 returns bytes 4 to 9, offset 10 returns nothing, and offset
            // 11 is rejected.
            if (offset < 0 || offset > currentValue.length) {
                Log.e("CtsGattServer", "onCharacteristicReadRequest(), invalid offset: " + offset);
                mGattServer.mBluetoothGattServer.sendResponse(device, requestId,
                        BluetoothGatt.GATT_INVALID_OFFSET, offset, null);
                return;
            }
            mGattServer.mBluetoothGattServer.sendResponse(device, requestId,
                    BluetoothGatt.GATT_SUCCESS, offset, Arrays.copyOfRange(currentValue,offset,currentValue.length));
        } else {
            Log.e("CtsGattServer", "onCharacteristicReadRequest(), mBluetoothGattServer = null");
        }
    }
    public void onDescriptorReadRequest(BluetoothDevice device, int requestId,
        int offset, BluetoothGattDescriptor descriptor) {
        byte[] resultValue;
        BluetoothGattCharacteristic characteristic = descriptor
                .getCharacteristic();
        UUID descriptorUuid = descriptor.getUuid();
        UUID characteristicUuid = characteristic.getUuid();
        UUID serviceUuid = characteristic.getService().getUuid();
        // Only the client configuration descriptor of Current Time inside the Current Time Service
        // is answered. The reply comes from mNotificationEnabled, not from the descriptor's stored
        // value.
        if (mGattServer.mBluetoothGattServer != null
                && DescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG.equals(descriptorUuid)
                && CharacteristicUuids.CURRENT_TIME.equals(characteristicUuid)
                && ServiceUuids.CURRENT_TIME_SERVICE.equals(serviceUuid)) {
            if (mGattServer.mNotificationEnabled) {
                resultValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            } else {
                resultValue = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            }
            Log.d("CtsGattServer",
                    "onDescriptorReadRequest, result = " + mGattServer.mNotificationEnabled);
            // The whole two-byte value is sent whatever the offset; the offset is only echoed
            // back.
            mGattServer.mBluetoothGattServer.sendResponse(device, requestId,
                    BluetoothGatt.GATT_SUCCESS, offset, resultValue);
        } else {
            // Every other case is only logged, so the client receives no response. The null-server
            // message is used even when the UUIDs did match.
            if (mGattServer.mBluetoothGattServer != null) {
                Log.e("CtsGattServer",
                         "onDescriptorReadRequest(), UUID not matched: service: "
                        + serviceUuid + ", characteristic: "
                        + characteristicUuid + ", descriptor: "
                        + descriptorUuid);
            } else {
                Log.e("CtsGattServer",
                        "onDescriptorReadRequest(), UUID error: service: "
                        + serviceUuid + ", charactor: "
                        + characteristicUuid + ", desc: "
                        + descriptorUuid);
            }
        }
    }
    /**
     * Only the Current Time configuration descriptor is handled; writes to any other descriptor
     * are neither stored nor answered.
     */
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
        BluetoothGattDescriptor descriptor, boolean preparedWrite,
        boolean responseNeeded, int offset, byte[] value) {
        byte[] storedValue = descriptor.getValue();
        byte[] decidedValue;
        BluetoothGattCharacteristic characteristic = descriptor
                .getCharacteristic();
        UUID descriptorUuid = descriptor.getUuid();
        UUID characteristicUuid = characteristic.getUuid();
        UUID serviceUuid = characteristic.getService().getUuid();
        if (DescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG.equals(descriptorUuid)
                && CharacteristicUuids.CURRENT_TIME.equals(characteristicUuid)
                && ServiceUuids.CURRENT_TIME_SERVICE.equals(serviceUuid)) {
            // The offset may equal the stored length, which places the new bytes right after the
            // stored ones.
            if (offset < 0 || offset > storedValue.length) {
                Log.e("CtsGattServer", "onDescriptorWriteRequest(), invalid offset: " + offset);
                if (responseNeeded && mGattServer.mBluetoothGattServer != null) {
                    mGattServer.mBluetoothGattServer.sendResponse(device, requestId,
                            BluetoothGatt.GATT_INVALID_OFFSET, offset, null);
                }
                return;
            }
            // A null or empty value is refused with an attribute-length error before any copying.
            if (value == null || value.length == 0) {
                Log.e("CtsGattServer", "onDescriptorWriteRequest(), empty value");
                if (responseNeeded && mGattServer.mBluetoothGattServer != null) {
                    mGattServer.mBluetoothGattServer.sendResponse(device, requestId,
                            BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH, offset, null);
                }
                return;
            }
            // Both branches build an array of offset plus value length: the stored prefix up to
            // the offset, then the new bytes. Stored 2, offset 0, value 2 gives just the value.
            // Stored 2, offset 1, value 2 takes the else path: it copies both stored bytes into a
            // 3-byte array, then overwrites bytes 1 and 2. Stored bytes past the end of the write
            // are dropped, so stored 4, offset 1, value 1 gives 2 bytes.
            if (storedValue.length >= offset + value.length) {
                decidedValue = new byte[offset + value.length];
                System.arraycopy(storedValue, 0, decidedValue, 0, offset);
                System.arraycopy(value, 0, decidedValue, offset, value.length);
            } else {
                decidedValue = new byte[offset + value.length];
                System.arraycopy(storedValue, 0, decidedValue, 0, storedValue.length);
                System.arraycopy(value, 0, decidedValue, offset, value.length);
            }
            // A prepared write is not stored in the descriptor here, yet the flag below is still
            // updated from it.
            if (!preparedWrite) {
                Log.v("CtsGattServer",
                        "onDescriptorWriteRequest - a normal write\n");
                descriptor.setValue(decidedValue);
            } else {
                Log.v("CtsGattServer",
                        "onCharacteristicWriteRequest - preparedWrite write\n");
            }
            // The flag depends only on the low bit of the first written byte, not on the merged
            // value. With the platform's 0x01 enable byte, 0x03 enables and 0x02 disables.
            final int maskValue = ( value[0]) & (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0]);
            boolean decidedStatus = false;
            if (maskValue == (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0])) {
                decidedStatus = true;
            } else {
                // With a one-bit mask the result is either the enable byte or zero, which equals
                // the disable byte, so this branch always yields false.
                decidedStatus = ((maskValue == (BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE[0]))
                            ? false : decidedStatus);
            }
            mGattServer.mNotificationEnabled = decidedStatus;
            Log.d("CtsGattServer", "onDescriptorWriteRequest, enabled: "
                    + mGattServer.mNotificationEnabled);
            if (responseNeeded && mGattServer.mBluetoothGattServer != null) {
                // The response echoes the bytes the client sent, not the merged value.
                mGattServer.mBluetoothGattServer.sendResponse(device, requestId,
                        BluetoothGatt.GATT_SUCCESS, offset, value);
            }
        }
    }
    /**
     * Characteristic writes do nothing and send no response, even when the client asks for one.
     */
    public void onCharacteristicWriteRequest(BluetoothDevice device,
            int requestId, BluetoothGattCharacteristic characteristic,
            boolean preparedWrite, boolean responseNeeded, int offset,
            byte[] value) {
    }
    /**
     * Execute-write requests do nothing and send no response.
     */
    public void onExecuteWrite(BluetoothDevice device, int requestId,
            boolean hint) {
    }
    public void onConnectionStateChange(BluetoothDevice device, int status,
            int newState) {
        Log.v("CtsGattServer", "onConnectionStateChange- device:" + device
                + " status:" + status + " newState:" + newState);
        // A disconnect clears the device and resets notifications, so the next client starts with
        // notifications off. Other states, such as connecting, leave both fields unchanged.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            mGattServer.mConnectedDevice = null;
            mGattServer.mNotificationEnabled = false;
        } else if (newState == BluetoothProfile.STATE_CONNECTED) {
            mGattServer.mConnectedDevice = device;
        }
    }
    /**
     * The result of adding a service is not checked here.
     */
    public void onServiceAdded(int status, BluetoothGattService service) {
    }
}
