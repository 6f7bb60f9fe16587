// Stand-in for the NetEase IM SDK's SystemMessageService (not served in the form the app calls): system messages per receiving account with their unread count.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMessageService {
    private final Map<String, List<SystemMessage>> byAccount = new HashMap<>();

    /** Files a system message for the receiver; its observers hear the new count if it is logged in. */
    public void add(String receiver, SystemMessage m) {
        synchronized (this) {
            List<SystemMessage> l = byAccount.get(receiver);
            if (l == null) byAccount.put(receiver, l = new ArrayList<>());
            l.add(0, m);
        }
        if (receiver.equals(NIMClient.account())) changed();
    }

    private void changed() {
        NIMClient.getService(SystemMessageObserver.class).unread.notify(querySystemMessageUnreadCountBlock());
    }

    public synchronized List<SystemMessage> querySystemMessagesBlock() {
        List<SystemMessage> l = byAccount.get(String.valueOf(NIMClient.account()));
        return l == null ? new ArrayList<SystemMessage>() : new ArrayList<>(l);
    }

    public synchronized int querySystemMessageUnreadCountBlock() {
        int n = 0;
        for (SystemMessage m : querySystemMessagesBlock()) if (m.isUnread()) n++;
        return n;
    }

    public void resetSystemMessageUnreadCount() {
        for (SystemMessage m : querySystemMessagesBlock()) m.setUnread(false);
        changed();
    }
}
