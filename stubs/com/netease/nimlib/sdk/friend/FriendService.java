// Stand-in for the NetEase IM SDK's FriendService (not served in the form the app calls): friend lists and aliases per account, in process.
// A verify request becomes a system message of the other account; ackAddFriendRequest answers it.
package com.netease.nimlib.sdk.friend;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.Result;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FriendService {
    /** account -> (friend -> alias). */
    private final Map<String, Map<String, String>> friends = new HashMap<>();

    private Map<String, String> of(String account) {
        Map<String, String> m = friends.get(account);
        if (m == null) friends.put(account, m = new LinkedHashMap<>());
        return m;
    }

    public synchronized boolean isMyFriend(String account) {
        String me = NIMClient.account();
        return me != null && account != null && of(me).containsKey(account);
    }

    public synchronized List<String> getFriendAccounts() {
        String me = NIMClient.account();
        return me == null ? new ArrayList<String>() : new ArrayList<>(of(me).keySet());
    }

    public synchronized String getAlias(String account) {
        String me = NIMClient.account();
        return me == null ? null : of(me).get(account);
    }

    public InvocationFuture<Void> addFriend(AddFriendData data) {
        String me = NIMClient.account();
        if (me == null) return Result.fail(ResponseCode.RES_EXCEPTION);
        if (TextUtils.isEmpty(data.getAccount()) || data.getAccount().equals(me)) return Result.fail(ResponseCode.RES_ENONEXIST);
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            befriend(me, data.getAccount());
        } else {
            NIMClient.getService(SystemMessageService.class).add(data.getAccount(),
                    new SystemMessage(SystemMessage.ADD_FRIEND, me, data.getMsg()));
        }
        return Result.ok(null);
    }

    private synchronized void befriend(String a, String b) {
        if (!of(a).containsKey(b)) of(a).put(b, null);
        if (!of(b).containsKey(a)) of(b).put(a, null);
    }

    public synchronized InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        if (!isMyFriend(account)) return Result.fail(ResponseCode.RES_ENONEXIST);
        // Only ALIAS is read from the map here; any other friend field the SDK can update is
        // ignored.
        if (fields.containsKey(FriendFieldEnum.ALIAS)) of(NIMClient.account()).put(account, String.valueOf(fields.get(FriendFieldEnum.ALIAS)));
        return Result.ok(null);
    }

    public synchronized InvocationFuture<Void> deleteFriend(String account) {
        if (!isMyFriend(account)) return Result.fail(ResponseCode.RES_ENONEXIST);
        String me = NIMClient.account();
        of(me).remove(account);
        of(account).remove(me);
        return Result.ok(null);
    }
}
