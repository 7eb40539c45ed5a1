package com.mirodex.common.utils;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

/**
 * EventBus工具
 */
public class EventBusHelper {
    /**
     * 注册事件
     */
    public static void register(Object message) {
        // Every helper goes through EventBus.getDefault(), so posts and subscribers share one
        // process-wide bus.
        EventBus.getDefault().register(message);
    }

    /**
     * 发送事件
     */
    public static void post(EventMessage subscriber) {
        EventBus.getDefault().post(subscriber);
    }

    /**
     * 发送黏性事件
     */
    public static void postSticky(EventMessage subscriber) {
        EventBus.getDefault().postSticky(subscriber);
    }

    /**
     * 解绑事件
     */
    public static void unregister(Object message) {
        EventBus.getDefault().unregister(message);
    }
}
