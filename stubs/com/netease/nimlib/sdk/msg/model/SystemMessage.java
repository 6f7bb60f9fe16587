// Stand-in for the NetEase IM SDK's SystemMessage (not served in the form the app calls): a friend request or team application sent to an account.
package com.netease.nimlib.sdk.msg.model;

public class SystemMessage {
    public static final int ADD_FRIEND = 5, APPLY_JOIN_TEAM = 0;
    private final int type;
    private final String fromAccount, content;
    boolean unread = true;

    public SystemMessage(int type, String fromAccount, String content) {
        this.type = type;
        this.fromAccount = fromAccount;
        this.content = content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
