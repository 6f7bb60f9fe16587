// Stand-in for the old EaseMob IM SDK's EMConversation (not served): written from the app's calls.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private String userName;
    private EMConversationType type;
    final List<EMMessage> messages = new ArrayList<>();
    int unread;

    public String getUserName() {
        return userName;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public int getMsgCount() {
        return messages.size();
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
