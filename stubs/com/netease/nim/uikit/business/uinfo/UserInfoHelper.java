// Stand-in for the NetEase IM UI kit's UserInfoHelper (not served): written from the app's calls.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    /** Alias, else nickname, else the account itself; "我的电脑" for one's own P2P session. */
    public static String getUserTitleName(String account, SessionTypeEnum type) {
        if (type == SessionTypeEnum.P2P && account != null && account.equals(NIMClient.account())) return "我的电脑";
        String alias = NIMClient.getService(FriendService.class).getAlias(account);
        if (!TextUtils.isEmpty(alias)) return alias;
        UserInfo u = NIMClient.getService(UserService.class).getUserInfo(account);
        return u != null && !TextUtils.isEmpty(u.getName()) ? u.getName() : account;
    }
}
