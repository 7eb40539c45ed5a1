// Stand-in for the Mediatek wearable SDK's WearableManager (the SDK is not served): the link to
// the watch. It keeps the controllers and listeners the app adds, reports connect and disconnect
// to them as the link would (a connection is reported made after connect() has returned), keeps
// every frame the app sends to the watch (getSentFrames), and receiveFromWatch delivers a frame
// from the watch to the controllers whose tag it carries.
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WearableManager {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECT_LOST = 5;
    public static final int STATE_DISCONNECTED = 6;

    private static WearableManager instance;

    private final List<Controller> controllers = new CopyOnWriteArrayList<Controller>();

    private final List<WearableListener> listeners = new CopyOnWriteArrayList<WearableListener>();

    private final List<String> sentFrames = Collections.synchronizedList(new ArrayList<String>());

    private BluetoothDevice remoteDevice;

    private int state = STATE_NONE;

    private int workingMode = 0;

    public static synchronized WearableManager getInstance() {
        if (instance == null) {
            instance = new WearableManager();
        }
        return instance;
    }

    public void addController(Controller controller) {
        if (!controllers.contains(controller)) {
            controllers.add(controller);
            controller.init();
        }
    }

    public void removeController(Controller controller) {
        if (controllers.remove(controller)) {
            controller.tearDown();
        }
    }

    public void registerWearableListener(WearableListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterWearableListener(WearableListener listener) {
        listeners.remove(listener);
    }

    public void setRemoteDevice(BluetoothDevice device) {
        remoteDevice = device;
        for (WearableListener listener : listeners) {
            listener.onDeviceChange(device);
        }
    }

    public BluetoothDevice getRemoteDevice() {
        return remoteDevice;
    }

    /**
     * Starts connecting to the remote device set before; the stand-in watch is always in range, so
     * the connection is reported made on the main thread, after this returns.
     */
    public void connect() {
        if (remoteDevice == null || state == STATE_CONNECTED || state == STATE_CONNECTING) {
            return;
        }
        setState(STATE_CONNECTING);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_CONNECTING) {
                    setState(STATE_CONNECTED);
                }
            }
        });
    }

    public void disconnect() {
        if (state == STATE_CONNECTED || state == STATE_CONNECTING) {
            setState(STATE_CONNECT_LOST);
            setState(STATE_DISCONNECTED);
        }
    }

    public boolean isAvailable() {
        return state == STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return state == STATE_CONNECTING;
    }

    public int getConnectState() {
        return state;
    }

    /** 0: classic (SPP), 1: LE (GATT). */
    public int getWorkingMode() {
        return workingMode;
    }

    public void switchMode() {
        workingMode = 1 - workingMode;
        for (WearableListener listener : listeners) {
            listener.onModeSwitch(workingMode);
        }
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        for (Controller controller : controllers) {
            controller.onConnectionStateChange(newState);
        }
        for (WearableListener listener : listeners) {
            listener.onConnectChange(oldState, newState);
        }
    }

    /** Called by Controller.send: the frame reaches the watch only while connected. */
    boolean write(String header, byte[] data) {
        if (state != STATE_CONNECTED) {
            return false;
        }
        sentFrames.add(header + new String(data, StandardCharsets.UTF_8));
        return true;
    }

    /** Every frame the watch got, header and payload, oldest first. */
    public List<String> getSentFrames() {
        return sentFrames;
    }

    /**
     * The watch sends a frame: "protocol tag ... payload". While connected it reaches each
     * controller whose receiver tags hold its second word.
     */
    public void receiveFromWatch(String frame) {
        if (state != STATE_CONNECTED) {
            return;
        }
        byte[] data = frame.getBytes(StandardCharsets.UTF_8);
        String[] words = frame.split(" ");
        for (Controller controller : controllers) {
            if (words.length > 1 && controller.getReceiverTags().contains(words[1])) {
                controller.onReceive(data);
            }
        }
    }
}
