// Stand-in for the NetEase IM SDK's AuthService (not served in the form the app calls): in-process login. An account is bound to the first token it logs in with
// (the app's server keeps one token per account); another token is refused (302).
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.Result;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.Map;

public class AuthService {
    private final Map<String, String> tokens = new HashMap<>();
    private String account;

    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return Result.fail(ResponseCode.RES_EUIDPASS);
        }
        String known = tokens.get(info.getAccount());
        if (known != null && !known.equals(info.getToken())) return Result.fail(ResponseCode.RES_EUIDPASS);
        tokens.put(info.getAccount(), info.getToken());
        if (account != null && !account.equals(info.getAccount())) NIMClient.getService(ChatRoomService.class).kickOutAll(account);
        account = info.getAccount();
        NIMClient.getService(MsgService.class).deliverNotifications();
        return Result.ok(info);
    }

    public synchronized void logout() {
        if (account != null) NIMClient.getService(ChatRoomService.class).kickOutAll(account);
        account = null;
    }

    public synchronized String getAccount() {
        return account;
    }
}
