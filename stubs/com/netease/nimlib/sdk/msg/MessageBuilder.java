// Stand-in for the NetEase IM SDK's MessageBuilder (not served in the form the app calls): builds outgoing session messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageImpl;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        MessageImpl m = new MessageImpl(sessionId, type, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }
}
