// Stand-in for the old EaseMob IM SDK's EMChatRoom (not served): written from the app's calls.
package com.easemob.chat;

public class EMChatRoom {
    private String name;

    public String getName() {
        return name;
    }
}
