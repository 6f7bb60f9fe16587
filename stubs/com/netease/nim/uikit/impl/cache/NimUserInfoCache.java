// Stand-in for the NetEase IM UI kit's NimUserInfoCache (not served): user info read from the IM's user store.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.Result;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public void getUserInfoFromRemote(String account, RequestCallback<UserInfo> callback) {
        UserInfo u = NIMClient.getService(UserService.class).getUserInfo(account);
        (u == null ? Result.<UserInfo>fail(ResponseCode.RES_ENONEXIST) : Result.ok(u)).setCallback(callback);
    }
}
