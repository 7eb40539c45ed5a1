package com.mirodex.qudong.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import logging.LogUtils;

/**
 * Lets go of a watch's classic Bluetooth side when the user disconnects it: the bond a CLASSIC
 * watch needs (it is bonded again on the next connect) and its headset and audio links.
 */
public class BtDeviceHelper {

    private static final String TAG = "BtDeviceHelper";

    private final Context context;

    public BtDeviceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Removes the bond with the device, if there is one. */
    public void release(BluetoothDevice device) {
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            return;
        }
        invoke(device, "removeBond");
    }

    /** Disconnects the device's headset and A2DP links. */
    public void disconnect(final BluetoothDevice device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        for (int profile : new int[] {BluetoothProfile.HEADSET, BluetoothProfile.A2DP}) {
            adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    invoke(proxy, "disconnect", device);
                    adapter.closeProfileProxy(profile, proxy);
                }

                @Override
                public void onServiceDisconnected(int profile) {
                }
            }, profile);
        }
    }

    /** The hidden framework calls these need; a platform without them is logged and skipped. */
    private static void invoke(Object target, String method, BluetoothDevice... args) {
        try {
            if (args.length == 0) {
                target.getClass().getMethod(method).invoke(target);
            } else {
                target.getClass().getMethod(method, BluetoothDevice.class).invoke(target, args[0]);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, method + " failed: " + e);
        }
    }
}
