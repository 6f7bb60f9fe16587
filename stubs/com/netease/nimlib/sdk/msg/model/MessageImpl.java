// Stand-in for the NetEase IM SDK's message object (not served in the form the app calls): one message of a session or chat room.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;
import java.util.UUID;

/**
 * An in-memory message whose constructor sets the uuid, the creation time and the sender, taken
 * from the logged-in account; setMsgAck and setClientAntiSpam ignore their calls, and both ack
 * counts are fixed at zero.
 */
public class MessageImpl implements ChatRoomMessage {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final long time = System.currentTimeMillis();
    private String fromAccount, fromNick, content, pushContent;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgAttachment attachment;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private CustomMessageConfig config;
    private Map<String, Object> remoteExtension, localExtension, pushPayload;
    private MemberPushOption memberPushOption;
    private NIMAntiSpamOption antiSpamOption;
    private boolean remoteRead;

    /** A new outgoing message of the logged-in account. */
    public MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.fromAccount = NIMClient.account();
    }

    public String getUuid() { return uuid; }

    public boolean isTheSame(IMMessage message) { return message != null && uuid.equals(message.getUuid()); }

    public String getSessionId() { return sessionId; }

    public SessionTypeEnum getSessionType() { return sessionType; }

    public String getFromNick() { return fromNick; }

    public MsgTypeEnum getMsgType() { return msgType; }

    public MsgStatusEnum getStatus() { return status; }

    public void setStatus(MsgStatusEnum status) { this.status = status; }

    public void setDirect(MsgDirectionEnum direct) { this.direct = direct; }

    public MsgDirectionEnum getDirect() { return direct; }

    public void setContent(String content) { this.content = content; }

    public String getContent() { return content; }

    public long getTime() { return time; }

    public void setFromAccount(String account) { fromAccount = account; }

    public String getFromAccount() { return fromAccount; }

    public void setAttachment(MsgAttachment attachment) { this.attachment = attachment; }

    public MsgAttachment getAttachment() { return attachment; }

    public AttachStatusEnum getAttachStatus() { return attachStatus; }

    public void setAttachStatus(AttachStatusEnum status) { attachStatus = status; }

    public CustomMessageConfig getConfig() { return config; }

    public void setConfig(CustomMessageConfig config) { this.config = config; }

    public Map<String, Object> getRemoteExtension() { return remoteExtension; }

    public void setRemoteExtension(Map<String, Object> extension) { remoteExtension = extension; }

    public Map<String, Object> getLocalExtension() { return localExtension; }

    public void setLocalExtension(Map<String, Object> extension) { localExtension = extension; }

    public String getPushContent() { return pushContent; }

    public void setPushContent(String content) { pushContent = content; }

    public Map<String, Object> getPushPayload() { return pushPayload; }

    public void setPushPayload(Map<String, Object> payload) { pushPayload = payload; }

    public MemberPushOption getMemberPushOption() { return memberPushOption; }

    public void setMemberPushOption(MemberPushOption option) { memberPushOption = option; }

    public boolean isRemoteRead() { return remoteRead; }

    /**
     * This is always false here because setMsgAck does nothing, whereas in the SDK setMsgAck makes
     * a team message ask for read receipts.
     */
    public boolean needMsgAck() { return false; }

    public void setMsgAck() { }

    public boolean hasSendAck() { return false; }

    public int getTeamMsgAckCount() { return 0; }

    public int getTeamMsgUnAckCount() { return 0; }

    /**
     * The value is fixed at 1 for every message, unlike the SDK, which reports the client type of
     * the sender.
     */
    public int getFromClientType() { return 1; }

    public NIMAntiSpamOption getNIMAntiSpamOption() { return antiSpamOption; }

    public void setNIMAntiSpamOption(NIMAntiSpamOption option) { antiSpamOption = option; }

    public void setClientAntiSpam(boolean antiSpam) { }
}
