/*
 * Rereads the system 12/24-hour setting whenever it changes, caches the result in the server's
 * mFormat, and notifies the connected client when that is allowed.
 */
package com.mediatek.leprofiles.timeformat;

import android.bluetooth.BluetoothGattCharacteristic;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

/**
 * Observer to handle the time format change.
 */
class TimeFormatObserver extends ContentObserver {

    final TimeFormatGattServer server;

    TimeFormatObserver(TimeFormatGattServer server, Handler handler) {
        super(handler);
        this.server = server;
    }

    @Override
    public void onChange(boolean selfChange) {
        Log.d("TimeFormatGattServer", "onChange, " + selfChange);
        final int format = server.readTimeFormat();
        // Only a real change is acted on; mFormat is updated even when no notification is sent, so
        // later reads return the new value.
        if (format != server.mFormat) {
            Log.d("TimeFormatGattServer", "onChange(), notify format: " + format);
            server.mFormat = format;
            // Needs notifications enabled, a connected device and a built characteristic.
            if (server.mNotifyEnabled && null != server.mConnectedDevice
                    && null != server.mTimeCharacteristic) {
                server.mTimeCharacteristic.setValue(server.mFormat,
                        BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                // Passing false sends a notification, which the client does not confirm.
                server.mGattServer.notifyCharacteristicChanged(server.mConnectedDevice,
                        server.mTimeCharacteristic, false);
            }
        }
    }
}
