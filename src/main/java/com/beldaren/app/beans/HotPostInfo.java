/*
 * Holds one hot post mapped by Gson: ids for the post, its topic and its owner, title and text, an
 * image string, praise and comment counts, creator data, a creation time kept as text, and flags.
 * Accessors store and return values unchanged.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HotPostInfo implements Serializable {

    /**
     * A fixed id keeps streams written before a compatible field change readable. Changing it
     * makes earlier serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 365314613059720047L;
    /**
     * Id, TopicID and PostID are three separate ints. Nothing here derives one from another, so
     * each must be filled from its own key.
     */
    @Expose
    private int Id;
    @Expose
    private int TopicID;
    @Expose
    private int PostID;
    @Expose
    private String Title;
    @Expose
    private String PostImageUrl;
    @Expose
    private String Content;
    @Expose
    private String Intro;
    @Expose
    private int OwnerId;
    @Expose
    private int PraiseCount;
    @Expose
    private int CommentCount;
    @Expose
    private boolean Highlight;
    @Expose
    private int CreatorId;
    @Expose
    private String CreatorName;
    /**
     * Kept as the raw string from JSON; no parsing or time-zone conversion happens here.
     */
    @Expose
    private String CreatedOnUtc;
    /**
     * setIsPraise changes only this flag. PraiseCount is a separate field that the caller must
     * update if the two should agree.
     */
    @Expose
    private boolean IsPraise;
    /**
     * Stored and returned unchanged; this class does not interpret it.
     */
    @Expose
    private String Secdata;

    public int getTopicID() {
        return TopicID;
    }

    public void setTopicID(int topicID) {
        TopicID = topicID;
    }

    public int getPostID() {
        return PostID;
    }

    public void setPostID(int postID) {
        PostID = postID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPostImageUrl() {
        return PostImageUrl;
    }

    public void setPostImageUrl(String postImageUrl) {
        PostImageUrl = postImageUrl;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public int getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(int ownerId) {
        OwnerId = ownerId;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public boolean isHighlight() {
        return Highlight;
    }

    public void setHighlight(boolean highlight) {
        Highlight = highlight;
    }

    public int getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(int creatorId) {
        CreatorId = creatorId;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public String getCreatedOnUtc() {
        return CreatedOnUtc;
    }

    public void setCreatedOnUtc(String createdOnUtc) {
        CreatedOnUtc = createdOnUtc;
    }

    public boolean isIsPraise() {
        return IsPraise;
    }

    public void setIsPraise(boolean isPraise) {
        IsPraise = isPraise;
    }

    public String getSecdata() {
        return Secdata;
    }

    public void setSecdata(String secdata) {
        Secdata = secdata;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
