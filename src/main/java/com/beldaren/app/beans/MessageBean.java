/*
 * Holds one notification message that Gson fills from @Expose fields, plus two local flags. Gson's
 * default naming needs each JSON key to match a field name exactly, case included, so a key
 * "IsRead" fills IsRead but "isRead" would not. The class is Serializable with no
 * serialVersionUID, so the JVM derives one from the class shape, and adding or removing a field
 * makes older serialized copies unreadable.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MessageBean implements Serializable {

    /**
     * MessageID : 32
     * CustomerId : 2
     * Title : 通知提醒
     * Text : 通知提醒：您有一条服务单新消息。
     * LinkUrl : #/service/twoorderchat/58-16-1
     * MessageType : 11
     * IsRead : false
     * CreatedOnUtc : 11分钟前
     * MessageAboutID : 0
     * IsOrderCreator : false
     */


    @Expose
    private int MessageID;
    @Expose
    private String Text;
    @Expose
    private int MessageType;
    @Expose
    private boolean IsRead;
    /**
     * CreatedOnUtc is kept as the text received, with no date parsing, so comparing or sorting by
     * it needs a parse first.
     */
    @Expose
    private String CreatedOnUtc;
    @Expose
    private int MessageAboutID;
    @Expose
    private boolean IsOrderCreator;

    private boolean isShowDel = false;
    private boolean isSelecet = false;

    public boolean isSelecet() {
        return isSelecet;
    }

    public void setSelecet(boolean selecet) {
        isSelecet = selecet;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public int getMessageID() {
        return MessageID;
    }

    public void setMessageID(int messageID) {
        MessageID = messageID;
    }

    public int getMessageAboutID() {
        return MessageAboutID;
    }

    public void setMessageAboutID(int messageAboutID) {
        MessageAboutID = messageAboutID;
    }


    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }


    public String getCreatedOnUtc() {
        return CreatedOnUtc;
    }

    public void setCreatedOnUtc(String createdOnUtc) {
        CreatedOnUtc = createdOnUtc;
    }

    public boolean isIsOrderCreator() {
        return IsOrderCreator;
    }

    public void setIsOrderCreator(boolean IsOrderCreator) {
        this.IsOrderCreator = IsOrderCreator;
    }
}
