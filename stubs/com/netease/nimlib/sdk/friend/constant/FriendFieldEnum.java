// Stand-in for the NetEase IM SDK's FriendFieldEnum (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    ALIAS
}
