/*
 * Saves chat preferences as booleans in the private SharedPreferences file "ease_model", with one
 * key per setting.
 */
package com.beldaren.app.utils.emutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天设置：新消息通知、声音、震动、扬声器，聊天室创建者可否离开
 */
public class EaseModel {
    private final SharedPreferences sp;

    public EaseModel(Context context) {
        sp = context.getSharedPreferences("ease_model", Context.MODE_PRIVATE);
    }

    public void setSettingMsgNotification(boolean paramBoolean) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so no result or error comes back; every setter here works the same way.
        sp.edit().putBoolean("shared_key_setting_notification", paramBoolean).apply();
    }

    public void setSettingMsgSound(boolean paramBoolean) {
        sp.edit().putBoolean("shared_key_setting_sound", paramBoolean).apply();
    }

    public void setSettingMsgVibrate(boolean paramBoolean) {
        sp.edit().putBoolean("shared_key_setting_vibrate", paramBoolean).apply();
    }

    public void setSettingMsgSpeaker(boolean paramBoolean) {
        sp.edit().putBoolean("shared_key_setting_speaker", paramBoolean).apply();
    }

    public void allowChatroomOwnerLeave(boolean value) {
        sp.edit().putBoolean("shared_key_setting_chatroom_owner_leave", value).apply();
    }
}
