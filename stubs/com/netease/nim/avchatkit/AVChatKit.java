// Stand-in for the NetEase AV chat kit's AVChatKit (not served; audio/video calling is an outside engine): a plain stand-in that keeps what the
// app sets up. The app places no calls.
package com.netease.nim.avchatkit;

import android.content.Context;

import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

public class AVChatKit {
    private static AVChatOptions options;
    private static Context context;
    private static IUserInfoProvider userInfoProvider;
    private static ITeamDataProvider teamDataProvider;

    public static void init(AVChatOptions o) {
        options = o;
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static void setUserInfoProvider(IUserInfoProvider p) {
        userInfoProvider = p;
    }

    public static void setTeamDataProvider(ITeamDataProvider p) {
        teamDataProvider = p;
    }
}
