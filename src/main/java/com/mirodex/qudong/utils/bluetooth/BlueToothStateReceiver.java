/*
 * Maps each Bluetooth adapter state broadcast to one of four listener callbacks.
 */
package com.mirodex.qudong.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener when the phone's Bluetooth turns on or off (register it for
 * BluetoothAdapter.ACTION_STATE_CHANGED).
 */
public class BlueToothStateReceiver extends BroadcastReceiver {

    public interface OnStateChangeListener {
        void onTurningOn();

        void onTurningOff();

        void onTurnedOn();

        void onTurnedOff();
    }

    /**
     * Holds one listener at a time. Setting another replaces it, and while it is null every
     * broadcast is ignored.
     */
    private OnStateChangeListener listener;

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are dropped, so other actions registered on this
        // receiver do nothing.
        if (listener == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A missing state extra reads as ERROR and, like any other unlisted state, falls to
        // default with no callback.
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_TURNING_ON:
                listener.onTurningOn();
                break;
            case BluetoothAdapter.STATE_ON:
                listener.onTurnedOn();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                listener.onTurningOff();
                break;
            case BluetoothAdapter.STATE_OFF:
                listener.onTurnedOff();
                break;
            default:
                break;
        }
    }
}
