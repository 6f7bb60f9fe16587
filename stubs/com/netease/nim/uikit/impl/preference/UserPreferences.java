// Stand-in for the NetEase IM UI kit's UserPreferences (not served): written from the app's calls.
package com.netease.nim.uikit.impl.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.NIMClient;

public class UserPreferences {
    private static final String KEY_EAR_PHONE = "KEY_EAR_PHONE_MODE";

    private static SharedPreferences sp() {
        return NIMClient.getContext().getSharedPreferences("UIKit." + NIMClient.account(), Context.MODE_PRIVATE);
    }

    public static boolean isEarPhoneModeEnable() {
        return NIMClient.getContext() != null && sp().getBoolean(KEY_EAR_PHONE, true);
    }

    public static void setEarPhoneModeEnable(boolean on) {
        if (NIMClient.getContext() != null) sp().edit().putBoolean(KEY_EAR_PHONE, on).apply();
    }
}
