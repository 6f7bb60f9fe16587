// Stand-in for the NetEase IM SDK's MemberQueryType (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    ONLINE_NORMAL, GUEST
}
