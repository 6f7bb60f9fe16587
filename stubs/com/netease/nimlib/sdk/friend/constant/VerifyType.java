// Stand-in for the NetEase IM SDK's VerifyType (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    DIRECT_ADD, VERIFY_REQUEST
}
