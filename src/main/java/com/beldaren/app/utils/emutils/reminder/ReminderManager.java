package com.beldaren.app.utils.emutils.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读数提醒：保存每项未读数，并通知已注册的回调
 */
public class ReminderManager {
    public static final int CONTACT = 1;

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }

    private static final ReminderManager instance = new ReminderManager();
    private final ReminderItem contactItem = new ReminderItem(CONTACT);
    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();

    public static ReminderManager getInstance() {
        return instance;
    }

    /**
     * 申请与通知的未读数
     */
    public void updateContactUnreadNum(int unreadNum) {
        contactItem.setUnread(unreadNum);
        for (UnreadNumChangedCallback cb : new ArrayList<>(callbacks)) {
            cb.onUnreadNumChanged(contactItem);
        }
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        callbacks.remove(cb);
    }
}
