// Stand-in for the NetEase IM SDK's ChatRoomMessageBuilder (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.MessageImpl;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        MessageImpl m = new MessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        MessageImpl m = new MessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.custom);
        m.setAttachment(attachment);
        return m;
    }
}
