// Stand-in for the old EaseMob IM SDK's EMChatOptions (not served): written from the app's calls.
package com.easemob.chat;

public class EMChatOptions {
    public void allowChatroomOwnerLeave(boolean allow) {
    }
}
