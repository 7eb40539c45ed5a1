// Stand-in for the KCT Bluetooth SDK's connection listener (the SDK is not served).
package com.kct.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import command.DeviceCommand;

public interface IConnectListener {

    /** Raw bytes the watch sent. */
    void onCommand_d2a(byte[] bytes);

    /** 2 connecting, 3 connected, 4 disconnected. */
    void onConnectState(int state);

    void onDeviceCommand(DeviceCommand command);

    void onScanDevice(BluetoothDevice device);
}
