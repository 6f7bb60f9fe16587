// Stand-in for the NetEase IM UI kit's MessageRevokeTip (not served): written from the app's calls.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageRevokeTip {
    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String who = revokeAccount == null || revokeAccount.equals(NIMClient.account()) ? "你"
                : UserInfoHelper.getUserTitleName(revokeAccount, item.getSessionType());
        return who + "撤回了一条消息";
    }
}
