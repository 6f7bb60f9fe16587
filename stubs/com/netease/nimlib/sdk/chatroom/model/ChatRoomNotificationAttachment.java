// Stand-in for the NetEase IM SDK's ChatRoomNotificationAttachment (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.chatroom.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomNotificationAttachment implements MsgAttachment {
    private final NotificationType type;
    private final List<String> targets = new ArrayList<>(), targetNicks = new ArrayList<>();

    /**
     * Holds exactly one target and nick here, while the SDK's attachment can list several targets.
     */
    public ChatRoomNotificationAttachment(NotificationType type, String target, String nick) {
        this.type = type;
        targets.add(target);
        targetNicks.add(nick);
    }

    public NotificationType getType() {
        return type;
    }

    public List<String> getTargetNicks() {
        return targetNicks;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        o.put("type", type.name());
        o.put("targets", targets);
        o.put("tarNick", targetNicks);
        return o.toJSONString();
    }
}
