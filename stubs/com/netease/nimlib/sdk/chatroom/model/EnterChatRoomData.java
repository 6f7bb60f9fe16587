// Stand-in for the NetEase IM SDK's EnterChatRoomData (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomData {
    private final String roomId;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
