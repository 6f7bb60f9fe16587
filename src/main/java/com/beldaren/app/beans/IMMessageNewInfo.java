/*
 * Implements the NIM SDK's IMMessage interface as a plain in-memory object that app code fills
 * through setters and then passes wherever an IMMessage is expected. Each field is returned by its
 * getter as its setter last wrote it, or null or zero before any write. sessionId, sessionType,
 * fromNick, msgType, time and fromClientType are filled here only through the setters without
 * @Override.
 */
package com.beldaren.app.beans;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.Map;

/**
 * Defines no equals or hashCode, so two instances with identical fields are still different
 * objects to collections.
 */
public class IMMessageNewInfo implements IMMessage {

    /**
     * No constructor sets any field, so every field starts null, 0 or false. Callers must set each
     * field the receiving code reads before handing the message on.
     */
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromNick;
    private MsgTypeEnum msgType;
    /**
     * Copied in by setTime and returned by getTime unchanged; no clock is read here.
     */
    private long time;
    private MsgStatusEnum status;
    private MsgDirectionEnum direct;
    private String content;
    private String fromAccount;
    private MsgAttachment attachment;
    private AttachStatusEnum attachStatus;
    private CustomMessageConfig config;
    /**
     * The map fields store the caller's map reference, not a copy. Changes the caller makes after
     * calling a setter are seen through the getter, and a null is stored as given.
     */
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private MemberPushOption memberPushOption;
    private String uuid;
    private int fromClientType;
    /**
     * One field backs two getter and setter pairs: getNimAntiSpamOption/setNimAntiSpamOption and
     * the overriding getNIMAntiSpamOption/setNIMAntiSpamOption. A value written through either
     * pair is read through both.
     */
    private NIMAntiSpamOption nimAntiSpamOption;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setFromClientType(int fromClientType) {
        this.fromClientType = fromClientType;
    }

    public NIMAntiSpamOption getNimAntiSpamOption() {
        return nimAntiSpamOption;
    }

    public void setNimAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption) {
        this.nimAntiSpamOption = nimAntiSpamOption;
    }

    @Override
    public String getUuid() {
        return "";
    }

    @Override
    public boolean isTheSame(IMMessage im) {
        return false;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    /**
     * setStatus and setDirect overwrite the previous value without checking the change, so any
     * enum value, or null, can be set in any order.
     */
    @Override
    public void setStatus(MsgStatusEnum msgStatusEnum) {
        this.status = msgStatusEnum;
    }

    @Override
    public void setDirect(MsgDirectionEnum msgDirectionEnum) {
        this.direct = msgDirectionEnum;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setContent(String s) {
        this.content = s;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public void setFromAccount(String s) {
        this.fromAccount = s;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    /**
     * The attachment and its attachStatus are separate fields; setting one leaves the other
     * unchanged.
     */
    @Override
    public void setAttachment(MsgAttachment msgAttachment) {
        this.attachment = msgAttachment;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatusEnum) {
        this.attachStatus = attachStatusEnum;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    /**
     * Stored as given, so a null config is kept and returned as null.
     */
    @Override
    public void setConfig(CustomMessageConfig customMessageConfig) {
        this.config = customMessageConfig;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> map) {
        this.remoteExtension = map;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> map) {
        this.localExtension = map;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    /**
     * pushContent, pushPayload and memberPushOption are held separately, each changed only by its
     * own setter.
     */
    @Override
    public void setPushContent(String s) {
        this.pushContent = s;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> map) {
        this.pushPayload = map;
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return memberPushOption;
    }

    @Override
    public void setMemberPushOption(MemberPushOption memberPushOption) {
        this.memberPushOption = memberPushOption;
    }

    @Override
    public boolean isRemoteRead() {
        return false;
    }

    @Override
    public boolean needMsgAck() {
        return false;
    }

    @Override
    public void setMsgAck() {
    }

    @Override
    public boolean hasSendAck() {
        return false;
    }

    @Override
    public int getTeamMsgAckCount() {
        return 0;
    }

    @Override
    public int getTeamMsgUnAckCount() {
        return 0;
    }

    /**
     * Returns the int set by setFromClientType, or 0 if it was never set.
     */
    @Override
    public int getFromClientType() {
        return fromClientType;
    }

    @Override
    public NIMAntiSpamOption getNIMAntiSpamOption() {
        return nimAntiSpamOption;
    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption option) {
        this.nimAntiSpamOption = option;
    }

    @Override
    public void setClientAntiSpam(boolean b) {

    }
}
