/*
 * Carries one message with its poster's name, image, time and text, plus a nested list of
 * ReplyInfoBean replies, all filled by Gson from @Expose fields. Java serialization of this object
 * succeeds only if each ReplyInfoBean in replyList is Serializable too.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MessageInfoBean implements Serializable {

    @Expose
    private int livestreamMessageId;
    @Expose
    private String msgUserImg;
    @Expose
    private String msgUserName;
    @Expose
    private String msgTime;
    @Expose
    private String msgContent;
    /**
     * replyList stays null, not empty, when the JSON has no reply key, so callers must check for
     * null before iterating. The getter returns the stored list itself, so changes made to it show
     * in this object.
     */
    @Expose
    private List<ReplyInfoBean> replyList;


    public int getLivestreamMessageId() {
        return livestreamMessageId;
    }

    public void setLivestreamMessageId(int livestreamMessageId) {
        this.livestreamMessageId = livestreamMessageId;
    }

    public String getMsgUserImg() {
        return msgUserImg;
    }

    public void setMsgUserImg(String msgUserImg) {
        this.msgUserImg = msgUserImg;
    }

    public String getMsgUserName() {
        return msgUserName;
    }

    public void setMsgUserName(String msgUserName) {
        this.msgUserName = msgUserName;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public List<ReplyInfoBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyInfoBean> replyList) {
        this.replyList = replyList;
    }
}
