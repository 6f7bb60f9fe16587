package com.beldaren.app.utils.emutils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Map;

/**
 * 更新云信用户资料（昵称、头像）
 */
public class UserUpdateHelper {
    /**
     * callback may be null.
     */
    public static void update(Map<UserInfoFieldEnum, Object> fields, final RequestCallbackWrapper<Void> callback) {
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (callback != null) {
                    callback.onResult(code, result, exception);
                }
            }
        });
    }
}
