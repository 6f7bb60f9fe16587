package com.beldaren.app.utils.emutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.beldaren.app.utils.emutils.preference.UserPreferences;

/**
 * IM 账号相关的本地保存：当前用户名、云信 token、同步标记
 */
public class PreferenceManager {
    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String KEY_CURRENT_USERNAME = "SHARED_KEY_CURRENTUSER_USERNAME";
    private static final String KEY_CURRENT_USER_NICK = "SHARED_KEY_CURRENTUSER_NICK";
    private static final String KEY_CURRENT_USER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";
    private static final String KEY_YUNXIN_TOKEN = "SHARED_KEY_YUNXIN_TOKEN";
    private static final String KEY_GROUPS_SYNCED = "SHARED_KEY_GROUPS_SYNCED";
    private static final String KEY_CONTACT_SYNCED = "SHARED_KEY_CONTACT_SYNCED";

    private static PreferenceManager instance;
    private static SharedPreferences sp;

    public static synchronized void init(Context context) {
        if (instance == null) {
            sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            instance = new PreferenceManager();
        }
    }

    /**
     * init(Context) must have run before.
     */
    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PreferenceManager.init(context) was not called");
        }
        return instance;
    }

    public void setCurrentUserName(String username) {
        sp.edit().putString(KEY_CURRENT_USERNAME, username).apply();
    }

    public String getCurrentUsername() {
        return sp.getString(KEY_CURRENT_USERNAME, null);
    }

    public void removeCurrentUserName() {
        sp.edit().remove(KEY_CURRENT_USERNAME).apply();
    }

    public void removeCurrentUserInfo() {
        sp.edit().remove(KEY_CURRENT_USER_NICK).remove(KEY_CURRENT_USER_AVATAR).apply();
    }

    public void setYunXinToken(String token) {
        sp.edit().putString(KEY_YUNXIN_TOKEN, token).apply();
    }

    public String getYunXinToken() {
        return sp.getString(KEY_YUNXIN_TOKEN, null);
    }

    public void removeYunXinToken() {
        sp.edit().remove(KEY_YUNXIN_TOKEN).apply();
    }

    public void setGroupsSynced(boolean synced) {
        sp.edit().putBoolean(KEY_GROUPS_SYNCED, synced).apply();
    }

    public void setContactSynced(boolean synced) {
        sp.edit().putBoolean(KEY_CONTACT_SYNCED, synced).apply();
    }

    public StatusBarNotificationConfig getStatusConfig() {
        return UserPreferences.getStatusConfig();
    }

    public void setStatusConfig(StatusBarNotificationConfig config) {
        UserPreferences.setStatusConfig(config);
    }
}
