package com.beldaren.app.utils.emutils.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.beldaren.app.utils.emutils.YunXinCache;

/**
 * 云信相关的用户设置：通知开关和通知栏配置（以 JSON 保存）
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_notification_config";

    private static SharedPreferences getSp() {
        return YunXinCache.getContext().getSharedPreferences("Beldaren.YunXin", Context.MODE_PRIVATE);
    }

    public static boolean getNotificationToggle() {
        return getSp().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSp().getString(KEY_STATUS_BAR_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject o = JSONObject.parseObject(json);
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            String entrance = o.getString("entrance");
            if (entrance != null) {
                config.notificationEntrance = Class.forName(entrance).asSubclass(android.app.Activity.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        config.notificationSmallIconId = o.getIntValue("icon");
        config.notificationSound = o.getString("sound");
        config.notificationFolded = o.getBooleanValue("folded");
        config.notificationColor = o.getIntValue("color");
        config.ledARGB = o.getIntValue("ledARGB");
        config.ledOnMs = o.getIntValue("ledOnMs");
        config.ledOffMs = o.getIntValue("ledOffMs");
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject o = new JSONObject();
        if (config.notificationEntrance != null) {
            o.put("entrance", config.notificationEntrance.getName());
        }
        o.put("icon", config.notificationSmallIconId);
        o.put("sound", config.notificationSound);
        o.put("folded", config.notificationFolded);
        o.put("color", config.notificationColor);
        o.put("ledARGB", config.ledARGB);
        o.put("ledOnMs", config.ledOnMs);
        o.put("ledOffMs", config.ledOffMs);
        getSp().edit().putString(KEY_STATUS_BAR_CONFIG, o.toJSONString()).apply();
    }
}
