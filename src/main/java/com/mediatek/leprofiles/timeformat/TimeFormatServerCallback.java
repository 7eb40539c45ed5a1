/*
 * Answers GATT requests for the time format service on behalf of TimeFormatGattServer, and tracks
 * the connection and notification state that its observer needs. Characteristic reads return the
 * cached format, descriptor reads report whether notifications are on, and descriptor writes to
 * the client configuration turn notifications on or off. Connection changes record or clear the
 * single connected device. Replies go through the server's mGattServer, so nothing is sent until
 * setGattServer has been called.
 */
package com.mediatek.leprofiles.timeformat;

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

/**
 * Callback to handle reactions for changes.
 */
class TimeFormatServerCallback extends BluetoothGattServerCallback {

    final TimeFormatGattServer server;

    TimeFormatServerCallback(TimeFormatGattServer server) {
        this.server = server;
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
            BluetoothGattCharacteristic characteristic) {
        // Requests for any other service or characteristic get no response from this method.
        UUID characteristicUuid = null;
        UUID serviceUuid = null;

        if (null != characteristic) {
            characteristicUuid = characteristic.getUuid();
            BluetoothGattService btService = characteristic.getService();
            serviceUuid = btService.getUuid();
            if (!ServiceUuids.TIME_FORMAT.equals(serviceUuid)

                    || !CharacteristicUuids.TIME_FORMAT.equals(
                            characteristicUuid)) {
                return;
            }
        }
        // The value is refreshed from the cached format before each read, so the reply matches the
        // latest setting.
        characteristic.setValue(server.getFormat(),
                BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        Log.d("TimeFormatGattServer",
                "onCharacteristicReadRequest, Current Time format: "
                + server.getFormat());
        byte[] data = characteristic.getValue();
        if (null != server.mGattServer) {
            // The value is one byte, so offset 0 returns that byte, offset 1 returns an empty
            // array and offset 2 is rejected as invalid.
            if (data == null || offset < 0 || offset > data.length) {
                server.mGattServer.sendResponse(device, requestId,
                        BluetoothGatt.GATT_INVALID_OFFSET, offset, null);
                return;
            }
            // The payload is the tail of the value from the offset onward.
            server.mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                    offset, Arrays.copyOfRange(data, offset, data.length));
        }

    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
            BluetoothGattCharacteristic characteristic, boolean preparedWrite,
            boolean responseNeeded, int offset, byte[] value) {
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        Log.v("TimeFormatGattServer",
                "onConnectionStateChange- " + "device:" + device + " status:" + status
                + " newState:" + newState);

        // Any disconnect clears the tracked device and turns notifications off, so a reconnecting
        // client must enable them again.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Device disconnected, reset state
            server.mConnectedDevice = null;
            server.mNotifyEnabled = false;
        } else if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Remember the connected device for notifications
            server.mConnectedDevice = device;
        }
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
            BluetoothGattDescriptor descriptor) {
        BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        UUID descriptorUuid = descriptor.getUuid();
        UUID characteristicUuid = characteristic.getUuid();
        BluetoothGattService btService = characteristic.getService();
        UUID serviceUuid = btService.getUuid();

        if (null != server.mGattServer) {
            if (DescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG.equals(descriptorUuid)
                    && CharacteristicUuids.TIME_FORMAT.equals(
                            characteristicUuid)
                    && ServiceUuids.TIME_FORMAT.equals(serviceUuid)) {

                byte[] result = null;
                // The reply is built from mNotifyEnabled rather than from the descriptor's stored
                // value, and the full two-byte value is sent whatever the offset.
                if (server.mNotifyEnabled) {
                    result = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                } else {
                    result = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                }
                Log.d("TimeFormatGattServer", "onDescriptorReadRequest, result = "
                        + server.mNotifyEnabled);

                server.mGattServer
                        .sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, result);

            } else {
                Log.e("TimeFormatGattServer",
                        "onDescriptorReadRequest(), UUID not matched: service: " + serviceUuid
                                + ", characteristic: " + characteristicUuid + ", descriptor: "
                                + descriptorUuid);
            }
        } else {
            Log.e("TimeFormatGattServer", "onDescriptorReadRequest(), UUID error: service: "
                    + serviceUuid + ", charactor: "
                    + characteristicUuid + ", desc: " + descriptorUuid);
        }
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
            BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded,
            int offset,
            byte[] value) {
        // The stored value is the base for merging a write made at a nonzero offset.
        byte[] oldValue = descriptor.getValue();
        BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        UUID descriptorUuid = descriptor.getUuid();
        UUID characteristicUuid = characteristic.getUuid();
        BluetoothGattService btService = characteristic.getService();
        UUID serviceUuid = btService.getUuid();

        byte[] newValue = null;

        if (DescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG.equals(descriptorUuid)
                && CharacteristicUuids.TIME_FORMAT.equals(
                        characteristicUuid)
                && ServiceUuids.TIME_FORMAT.equals(serviceUuid)) {
            int oldLength = (oldValue == null) ? 0 : oldValue.length;
            // The offset may equal the current length, which appends; anything past the end is
            // refused.
            if (offset < 0 || offset > oldLength) {
                if (responseNeeded && null != server.mGattServer) {
                    server.mGattServer.sendResponse(device, requestId,
                            BluetoothGatt.GATT_INVALID_OFFSET, offset, value);
                }
                return;
            }
            if (value == null || value.length == 0) {
                if (responseNeeded && null != server.mGattServer) {
                    server.mGattServer.sendResponse(device, requestId,
                            BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH, offset, value);
                }
                return;
            }
            // The merged length is always offset plus the written length: with an old value of 2
            // bytes, offset 0 and 1 new byte, the result is 1 byte; with offset 1 and 2 new bytes,
            // the result is 3 bytes, old byte 0 followed by the new bytes.
            if (oldLength >= (offset + value.length)) {
                newValue = new byte[offset + value.length];
                System.arraycopy(oldValue, 0, newValue, 0, offset);
                System.arraycopy(value, 0, newValue, offset, value.length);
            } else {
                newValue = new byte[offset + value.length];
                if (oldLength > 0) {
                    System.arraycopy(oldValue, 0, newValue, 0, oldLength);
                }
                System.arraycopy(value, 0, newValue, offset, value.length);
            }

            // A prepared write does not store the merged value, but the notification flag below is
            // still updated from it.
            if (preparedWrite) {
                Log.v("TimeFormatGattServer",
                        "onCharacteristicWriteRequest - preparedWrite write\n");
            } else {
                Log.v("TimeFormatGattServer",
                        "onDescriptorWriteRequest - a normal write\n");
                descriptor.setValue(newValue);
            }

            // Only bit 0 of the first byte is tested: 0x01 or 0x03 enable notifications and 0x00
            // or 0x02 disable them. Since the masked value is always 0 or 1, one of the two
            // branches always matches.
            if (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0] == (value[0] & 0x01)) {
                server.mNotifyEnabled = true;
            } else if (BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE[0] == (value[0] & 0x01)) {
                server.mNotifyEnabled = false;
            }
            Log.d("TimeFormatGattServer",
                    "onDescriptorWriteRequest, enabled: " + server.mNotifyEnabled);
            if (responseNeeded) {
                if (null != server.mGattServer) {
                    server.mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
                }
            }
        }
    }
}
