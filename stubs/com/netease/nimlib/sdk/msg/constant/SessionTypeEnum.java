// Stand-in for the NetEase IM SDK's SessionTypeEnum (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team, ChatRoom
}
