// Stand-in for the NetEase IM SDK's MsgStatusEnum (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail, read
}
