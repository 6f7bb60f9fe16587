// Stand-in for the NetEase IM SDK's UserInfoFieldEnum (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR
}
