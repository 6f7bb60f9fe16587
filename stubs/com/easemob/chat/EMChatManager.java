// Stand-in for the old EaseMob IM SDK's EMChatManager (not served; its service is gone): accounts, login and conversations kept in process.
// Logging in to an account never created answers -1005, as the old service did.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final Map<EMEventListener, EMNotifierEvent.Event[]> listeners = new LinkedHashMap<>();
    private final EMChatOptions options = new EMChatOptions();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public synchronized void createAccountOnServer(String user, String password) throws EaseMobException {
        if (accounts.containsKey(user)) throw new EaseMobException(-1015, "user already exists");
        accounts.put(user, password);
    }

    /**
     * The callback runs on the calling thread before login returns, unlike the SDK, where login is
     * asynchronous.
     */
    public void login(String user, String password, EMCallBack callback) {
        String known;
        synchronized (this) {
            known = accounts.get(user);
            if (known != null && known.equals(password)) currentUser = user;
        }
        if (known == null) callback.onError(-1005, "user not found");
        else if (!known.equals(password)) callback.onError(-1006, "invalid password");
        else callback.onSuccess();
    }

    public synchronized void logout() {
        currentUser = null;
        conversations.clear();
    }

    /** The logged-in user, or "" before login. */
    public synchronized String getCurrentUser() {
        return currentUser == null ? "" : currentUser;
    }

    /**
     * Empty body: no conversations are read from a local store, unlike the SDK.
     */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    /**
     * Listeners are only stored here and never sent events, whereas the SDK delivers new messages
     * to them.
     */
    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, events);
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    public synchronized int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation c : conversations.values()) n += c.unread;
        return n;
    }

    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }

    public synchronized void clearConversation(String userName) {
        EMConversation c = conversations.get(userName);
        if (c != null) {
            c.messages.clear();
            c.unread = 0;
        }
    }

    public synchronized boolean deleteConversation(String userName, boolean isGroup, boolean deleteMessages) {
        return conversations.remove(userName) != null;
    }
}
