/*
 * Thin static wrappers around the default EventBus instance, so every caller registers, posts and
 * unregisters on one shared bus; objects registered here should be unregistered here too.
 */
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
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /**
     * 发送事件
     */
    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 发送黏性事件
     */
    public static void postSticky(EventMessage event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 解绑事件
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
