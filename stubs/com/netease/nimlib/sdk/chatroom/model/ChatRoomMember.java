// Stand-in for the NetEase IM SDK's ChatRoomMember (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;

public class ChatRoomMember implements Serializable {
    private String roomId, account, nick, avatar;
    private MemberType memberType;

    public ChatRoomMember(String roomId, String account, MemberType memberType, String nick, String avatar) {
        this.roomId = roomId;
        this.account = account;
        this.memberType = memberType;
        this.nick = nick;
        this.avatar = avatar;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccount() {
        return account;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
