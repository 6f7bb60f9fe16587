// Stand-in for the old EaseMob IM SDK's EMGroupChangeListener (not served): what a group tells its listeners.
package com.easemob.chat;

public interface EMGroupChangeListener {
    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);
}
