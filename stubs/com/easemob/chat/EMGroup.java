// Stand-in for the old EaseMob IM SDK's EMGroup (not served): written from the app's calls.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private String groupId, owner;
    String groupName;
    final List<String> members = new ArrayList<>();
    boolean msgBlocked, allowInvites = true;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public int getAffiliationsCount() {
        return members.size();
    }

    public boolean isMsgBlocked() {
        return msgBlocked;
    }

    public boolean isAllowInvites() {
        return allowInvites;
    }
}
