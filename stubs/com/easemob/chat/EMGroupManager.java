// Stand-in for the old EaseMob IM SDK's EMGroupManager (not served; its service is gone): groups kept in process. The app creates none, so a group
// id it has not seen throws EaseMobException.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    private final Map<String, EMGroup> groups = new HashMap<>();
    private final List<EMGroupChangeListener> listeners = new ArrayList<>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    private EMGroup must(String groupId) throws EaseMobException {
        EMGroup g = getGroup(groupId);
        if (g == null) throw new EaseMobException(-1, "group not found: " + groupId);
        return g;
    }

    public synchronized void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Empty body: no groups are read from a local store, unlike the SDK.
     */
    public void loadAllGroups() {
    }

    public synchronized void blockGroupMessage(String groupId) throws EaseMobException {
        must(groupId).msgBlocked = true;
    }

    public synchronized void unblockGroupMessage(String groupId) throws EaseMobException {
        must(groupId).msgBlocked = false;
    }

    public synchronized void exitFromGroup(String groupId) throws EaseMobException {
        must(groupId).members.remove(EMChatManager.getInstance().getCurrentUser());
    }

    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        EMGroup g;
        synchronized (this) {
            g = must(groupId);
            groups.remove(groupId);
        }
        for (EMGroupChangeListener l : new ArrayList<>(listeners)) l.onGroupDestroy(groupId, g.groupName);
    }

    public synchronized void addUsersToGroup(String groupId, String[] users) throws EaseMobException {
        EMGroup g = must(groupId);
        for (String u : users) if (!g.members.contains(u)) g.members.add(u);
    }

    /**
     * The reason is ignored here; the SDK sends it with the invitation.
     */
    public void inviteUser(String groupId, String[] users, String reason) throws EaseMobException {
        if (!must(groupId).allowInvites) throw new EaseMobException(-2, "invites not allowed");
        addUsersToGroup(groupId, users);
    }

    public synchronized void changeGroupName(String groupId, String name) throws EaseMobException {
        must(groupId).groupName = name;
    }

    public void removeUserFromGroup(String groupId, String user) throws EaseMobException {
        EMGroup g;
        synchronized (this) {
            g = must(groupId);
            if (!g.members.remove(user)) throw new EaseMobException(-3, "not a member: " + user);
        }
        if (user.equals(EMChatManager.getInstance().getCurrentUser())) {
            for (EMGroupChangeListener l : new ArrayList<>(listeners)) l.onUserRemoved(groupId, g.groupName);
        }
    }

}
