/*
 * Decides whether a ShareSDK platform can supply user info: the platform must be non-null and must
 * report a valid client.
 */
package com.beldaren.app.utils;

import cn.sharesdk.framework.Platform;

/**
 * 第三方登录辅助
 */
public class Tool {

    /** 该平台客户端可用时才能取用户信息 */
    public static boolean canGetUserInfo(Platform platform) {
        return platform != null && platform.isClientValid();
    }
}
