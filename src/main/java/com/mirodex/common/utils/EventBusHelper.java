package com.mirodex.common.utils;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

/**
 * EventBus工具
 */
public class EventBusHelper {
    /**
     * 发送事件
     */
    public static void postEvent(Object message) {
        // Every helper goes through EventBus.getDefault(), so posts and subscribers share one
        // process-wide bus.
        EventBus.getDefault().v(message);
    }

    /**
     * 注册事件
     */
    public static void registerSubscriber(EventMessage subscriber) {
        EventBus.getDefault().q(subscriber);
    }

    /**
     * 解绑事件
     */
    public static void unregisterSubscriber(EventMessage subscriber) {
        EventBus.getDefault().t(subscriber);
    }

    /**
     * 发送黏性事件
     */
    public static void postStickyEvent(Object message) {
        EventBus.getDefault().A(message);
    }
}
