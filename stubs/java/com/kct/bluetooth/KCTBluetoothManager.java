// Stand-in for the KCT Bluetooth SDK's manager (the SDK is not served): connects to the watch and
// reports the connection state to the registered listeners as the link would.
package com.kct.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.kct.bluetooth.callback.IConnectListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KCTBluetoothManager {

    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_DISCONNECTED = 4;

    private static KCTBluetoothManager instance;

    private final List<IConnectListener> listeners = new CopyOnWriteArrayList<IConnectListener>();

    private int state = STATE_DISCONNECTED;

    public static synchronized KCTBluetoothManager getInstance() {
        if (instance == null) {
            instance = new KCTBluetoothManager();
        }
        return instance;
    }

    public void registerListener(IConnectListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(IConnectListener listener) {
        listeners.remove(listener);
    }

    /** The stand-in watch is always in range: connecting ends connected. */
    public void connect(BluetoothDevice device) {
        if (device == null || state != STATE_DISCONNECTED) {
            return;
        }
        setState(STATE_CONNECTING);
        setState(STATE_CONNECTED);
    }

    public void disconnect() {
        if (state != STATE_DISCONNECTED) {
            setState(STATE_DISCONNECTED);
        }
    }

    private void setState(int newState) {
        state = newState;
        for (IConnectListener listener : listeners) {
            listener.onConnectState(newState);
        }
    }
}
