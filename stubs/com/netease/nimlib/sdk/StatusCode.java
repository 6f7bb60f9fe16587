// Stand-in for the NetEase IM SDK's StatusCode (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED
}
