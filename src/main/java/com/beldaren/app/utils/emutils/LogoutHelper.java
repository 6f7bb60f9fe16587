/*
 * Ends the current login session in one static call by clearing the UI kit and chat caches,
 * resetting sync status, logging out of the SDK auth service and then removing the stored user
 * name and token.
 */
package com.beldaren.app.utils.emutils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 注销帮助类
 */

public class LogoutHelper {
    /**
     * 注销
     */
    public static void logout() {
        // 清理缓存&注销监听&清除状态
        NimUIKitImpl.clearCache();  //清除UIKit缓存
        NimUIKit.logout(); //退出UIKit
        YunXinCache.clear(); //清除云信缓存
        ChatRoomHelper.logout();
        LoginSyncDataStatusObserver.getInstance().reset(); //重置登录状态


        NIMClient.getService(AuthService.class).logout(); //退出服务
        // The name and token are removed only after the SDK logout call, so the auth service logs
        // out the session these values belonged to.
        PreferenceManager.getInstance().removeCurrentUserName();  //清除当前用户名称
        PreferenceManager.getInstance().removeYunXinToken(); //清除云信token

        YunXinCache.clear();  //清除云信缓存

    }
}
