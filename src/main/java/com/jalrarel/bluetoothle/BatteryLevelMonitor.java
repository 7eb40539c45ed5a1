/*
 * At most one monitor is registered on the default EventBus at a time. Setting a listener first
 * unregisters and drops the previous monitor, and clearing unregisters the current one and leaves
 * none.
 */
package com.jalrarel.bluetoothle;

import com.mediatek.leprofiles.bas.BatteryChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.EventMessage;

/**
 * Hands the watch's battery level, as the watch reports it (event 11090), to one listener.
 */
public class BatteryLevelMonitor {
    private static BatteryLevelMonitor monitor;
    private final BatteryChangeListener listener;

    private BatteryLevelMonitor(BatteryChangeListener listener) {
        this.listener = listener;
    }

    public static synchronized void setBatteryListener(BatteryChangeListener listener) {
        // Unregistering first keeps a replaced listener from also receiving levels.
        clearBatteryListener();
        monitor = new BatteryLevelMonitor(listener);
        EventBus.getDefault().register(monitor);
    }

    public static synchronized void clearBatteryListener() {
        if (monitor != null) {
            EventBus.getDefault().unregister(monitor);
            monitor = null;
        }
    }

    /**
     * EventBus calls this for every posted EventMessage, on the posting thread. Messages with
     * other codes are ignored.
     */
    @Subscribe
    public void onEvent(EventMessage<?> message) {
        if (message.getCode() == 11090) {
            // The payload is cast to Integer, so an event 11090 message must carry an Integer.
            listener.onBatteryValueChanged((Integer) message.getData(), false);
        }
    }
}
