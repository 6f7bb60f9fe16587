/*
 * Holds one reply to a comment: its id, the reply text, the replier's id and name, and the name
 * replied to. Gson fills it and plain accessors expose each field.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape, and editing the
 * fields breaks older serialized copies.
 */
public class CommentReplyInfo implements Serializable {
    @Expose
    private int Id;
    /**
     * Unlike Id, these field names start lowercase, and Gson by default expects JSON keys spelled
     * exactly the same way.
     */
    @Expose
    private String replyContent;
    @Expose
    private int replyerId;
    @Expose
    private String replyer;
    @Expose
    private String replyerTo;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getReplyerId() {
        return replyerId;
    }

    public void setReplyerId(int replyerId) {
        this.replyerId = replyerId;
    }

    public String getReplyer() {
        return replyer;
    }

    public void setReplyer(String replyer) {
        this.replyer = replyer;
    }

    public String getReplyerTo() {
        return replyerTo;
    }

    public void setReplyerTo(String replyerTo) {
        this.replyerTo = replyerTo;
    }
}
