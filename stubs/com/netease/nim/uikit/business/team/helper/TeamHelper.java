// Stand-in for the NetEase IM UI kit's TeamHelper (not served): written from the app's calls.
package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class TeamHelper {
    public static String getDisplayNameWithoutMe(String teamId, String account) {
        return account.equals(NIMClient.account()) ? "" : getTeamMemberDisplayName(teamId, account);
    }

    public static String getTeamMemberDisplayName(String teamId, String account) {
        return UserInfoHelper.getUserTitleName(account, SessionTypeEnum.Team);
    }
}
