// Stand-in for the NetEase IM SDK's RecentContact (not served in the form the app calls): one session in the recent list of an account.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage last;
    private int unread;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return last == null ? "" : last.getContent();
    }

    public long getTime() {
        return last == null ? 0 : last.getTime();
    }

    public int getUnreadCount() {
        return unread;
    }

    public void setLast(IMMessage last) {
        this.last = last;
    }

    public void setUnreadCount(int unread) {
        this.unread = unread;
    }
}
