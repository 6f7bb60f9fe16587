/*
 * Process-wide store of received NIM custom notifications, created eagerly when the class loads.
 */
package com.beldaren.app.utils.emutils;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的自定义通知缓存
 */
public class CustomNotificationCache {
    private static final CustomNotificationCache instance = new CustomNotificationCache();
    private final List<CustomNotification> notifications = new ArrayList<>();

    public static CustomNotificationCache getInstance() {
        return instance;
    }

    /**
     * Synchronized on the instance, so concurrent callers don't corrupt the unsynchronized
     * ArrayList.
     */
    public synchronized void addCustomNotification(CustomNotification notification) {
        notifications.add(notification);
    }
}
