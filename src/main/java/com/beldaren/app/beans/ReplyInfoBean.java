/*
 * Holds one comment record as text fields: content, time, commenter image and name, the commenter
 * id, the id replied to, a second name field and the record's own Id. Every value, ids and time
 * included, is a String, so Gson copies them as given and no parsing happens here.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

/**
 * 评论返回Bean实体类（数据库）
 */
public class ReplyInfoBean {

    /**
     * 评论内容
     */
    @Expose
    private String replyContent;

    /**
     * 评论时间
     */
    @Expose
    private String replyTime;

    /**
     * 评论者头像
     */
    @Expose
    private String replyerImg;

    /**
     * 评论者名字
     */
    @Expose
    private String replyerName;

    /**
     * 评论人Id
     */
    @Expose
    private String replyerId;

    /**
     * 被评论人Id
     */
    @Expose
    private String replyerTo;

    /**
     * 评论人名字
     */
    @Expose
    private String replyer;

    /**
     * 动态评论Id
     */
    @Expose
    private String Id;

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    /**
     * replyTime is kept as the raw string, so any date parsing or formatting is left to the
     * caller.
     */
    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyerImg() {
        return replyerImg;
    }

    public void setReplyerImg(String replyerImg) {
        this.replyerImg = replyerImg;
    }

    public String getReplyerName() {
        return replyerName;
    }

    public void setReplyerName(String replyerName) {
        this.replyerName = replyerName;
    }

    /**
     * Ids are strings, so matching replyerId against replyerTo or another id needs equals, not ==.
     */
    public String getReplyerId() {
        return replyerId;
    }

    public void setReplyerId(String replyerId) {
        this.replyerId = replyerId;
    }

    public String getReplyerTo() {
        return replyerTo;
    }

    public void setReplyerTo(String replyerTo) {
        this.replyerTo = replyerTo;
    }

    public String getReplyer() {
        return replyer;
    }

    public void setReplyer(String replyer) {
        this.replyer = replyer;
    }

    /**
     * Under default Gson naming this field maps to the capitalised key Id, while the other fields
     * use lower camel case.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
