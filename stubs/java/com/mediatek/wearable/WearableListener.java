// Stand-in for the Mediatek wearable SDK's WearableListener (the SDK is not served): what the
// link reports to the app about the remote device, its connection and its working mode.
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

public interface WearableListener {

    void onDeviceChange(BluetoothDevice device);

    void onDeviceScan(BluetoothDevice device);

    /** States: 2 connecting, 3 connected, 5 connection lost, 6 disconnected. */
    void onConnectChange(int oldState, int newState);

    void onModeSwitch(int newMode);
}
