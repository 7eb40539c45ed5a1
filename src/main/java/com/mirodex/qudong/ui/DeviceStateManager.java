/*
 * Keeps one function mask shared across the app and refreshes it when event 11047 arrives.
 * getInstance creates the instance and registers it on the default EventBus in one synchronized
 * step, so it must be called before any event can update the mask. unregister removes the
 * subscriber and clears the instance, so the next getInstance registers a new one whose mask
 * starts at 0.
 */
package com.mirodex.qudong.ui;

import com.mirodex.qudong.bean.greendao.DeviceInfoBean;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.greendao.DaoRepositories;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.EventMessage;
import logging.LogUtils;

/**
 * The function mask of the watch in use (which features it has): read from its device-info record
 * each time the watch reports it (event 11047), 0 until then.
 */
public class DeviceStateManager {
    private static final String TAG = "DeviceStateManager";
    private static DeviceStateManager instance;
    private int funcMask = 0;

    public static synchronized DeviceStateManager getInstance() {
        if (instance == null) {
            instance = new DeviceStateManager();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    public int getFuncMask() {
        return funcMask;
    }

    public void resetFuncMask() {
        funcMask = 0;
    }

    public synchronized void unregister() {
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    @Subscribe
    public void onEvent(EventMessage<?> message) {
        // This subscriber receives every EventMessage, so any code other than 11047 returns at
        // once.
        if (message.getCode() != 11047) {
            return;
        }
        // Loads the record for whatever AppConstants.deviceId holds when the event arrives.
        DeviceInfoBean info = (DeviceInfoBean) DaoRepositories.getInstance().getDeviceInfoRepo().loadById(AppConstants.deviceId);
        // A null record, or a mask that is null or not a decimal integer, throws a
        // RuntimeException; it is logged and the previous mask is kept, not reset.
        try {
            funcMask = Integer.parseInt(info.getFuncMask());
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "no function mask in " + info);
        }
    }
}
