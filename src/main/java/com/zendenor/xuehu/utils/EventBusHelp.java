/*
 * Guards the default EventBus so that repeated or unmatched calls do nothing: register checks
 * isRegistered first, and unregister only acts on registered objects.
 */
package com.zendenor.xuehu.utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * EventBus 注册：已注册的不重复注册；没有 @Subscribe 方法的对象（EventBus 会抛异常）只记日志
 */
public class EventBusHelp {

    public static void register(Object subscriber) {
        // The check comes first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (EventBusException e) {
                LogHelp.d("EventBusHelp", e.getMessage());
            }
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
