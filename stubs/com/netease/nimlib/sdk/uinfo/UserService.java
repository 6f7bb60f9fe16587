// Stand-in for the NetEase IM SDK's UserService (not served in the form the app calls): keeps each account's name and avatar in process.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.Result;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserService {
    private final Map<String, User> users = new HashMap<>();

    /** Updates the logged-in account's fields; fails (1000) with nobody logged in. */
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String account = NIMClient.account();
        if (account == null) return Result.fail(ResponseCode.RES_EXCEPTION);
        User u = users.get(account);
        if (u == null) users.put(account, u = new User());
        if (fields.containsKey(UserInfoFieldEnum.Name)) u.name = String.valueOf(fields.get(UserInfoFieldEnum.Name));
        if (fields.containsKey(UserInfoFieldEnum.AVATAR)) u.avatar = String.valueOf(fields.get(UserInfoFieldEnum.AVATAR));
        return Result.ok(null);
    }

    public synchronized UserInfo getUserInfo(String account) {
        return users.get(account);
    }

    static class User implements UserInfo {
        String name, avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
