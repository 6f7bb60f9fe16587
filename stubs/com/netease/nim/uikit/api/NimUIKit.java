// Stand-in for the NetEase IM UI kit's NimUIKit (not served): written from the app's calls.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class NimUIKit {
    private static UserInfoProvider userInfoProvider;

    public static void init(Context ctx) {
        userInfoProvider = new NimUserInfoProvider(ctx.getApplicationContext());
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
    }

    /** The app declares no plain P2P session screen (its chats open through SessionHelper.startConsult). */
    public static void startP2PSession(Context ctx, String account) {
    }

    public static void logout() {
        NimUIKitImpl.setAccount(null);
    }
}
