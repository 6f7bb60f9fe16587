// Stand-in for the NetEase IM SDK's CustomNotification (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomNotification implements Serializable {
    private String fromAccount, content;

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }
}
