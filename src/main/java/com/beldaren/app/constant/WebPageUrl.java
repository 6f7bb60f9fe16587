package com.beldaren.app.constant;

import com.beldaren.app.beans.LoginInfo;

/**
 * 描述：WebPageUrl
 */
public class WebPageUrl {
    /**
     * 医拼保险商城
     */
    public static String getInsuranceMallUrl(LoginInfo loginInfo) {
        StringBuffer userInfo = new StringBuffer();
        userInfo.append("NewInsurance/");
        userInfo.append("#/?isYiPong=1");
        // With no login, only isBeldaRen=1 follows the hash. Name and IdCard always go out empty,
        // and Tel carries the user name.
        if (loginInfo != null) {
            userInfo.append("&UserId=" + loginInfo.getUserId());
            userInfo.append("&Name=");
            userInfo.append("&Tel=" + loginInfo.getUserName());
            userInfo.append("&IdCard=");
            userInfo.append("&token=" + loginInfo.getToken());
        }
        return Constants.getBaseUrl() + userInfo.toString();
    }
    /**
     * 邀请码分享
     */
    public static String getInviteShareUrl(String inviteCode) {
        // The invite code is appended as given, so a null code ends up as the text "null".
        return Constants.getBaseUrl() + "NewInsurance/#/?InviteCode=" + inviteCode;
    }
}
