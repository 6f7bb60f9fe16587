/*
 * Holds one content item: title, description, cloud link and thumbnail, its collection, comment,
 * like and view counts, and two flags for collected and liked. Every field is exposed and is a
 * plain value with its own getter and setter. No method updates a count when a flag changes, so
 * toggling IsPraise leaves PraiseCount as it was.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DetailInfo implements Serializable {
    @Expose
    private int Id;
    @Expose
    private String Title; // 标题
    @Expose
    private String Intro; // 描述
    @Expose
    private String CloudUrl; // URL地址
    /**
     * The thumbnail is carried both as an id and as a URL. The two are set separately, and nothing
     * keeps them in step.
     */
    @Expose
    private int ThumbPictureId; // 缩略图Id
    @Expose
    private String ThumbPictureUrl; // 缩略图地址
    /**
     * The four counters default to 0 and are stored as given, so negative or outdated values pass
     * through unchanged.
     */
    @Expose
    private int CollectionCount; // 多人收藏数
    @Expose
    private int CommentCount; // 多少人已评论
    @Expose
    private int PraiseCount; // 多少人喜欢
    @Expose
    private int PreviewCount; // 多少人浏览
    /**
     * Gson maps these under the keys IsCollect and IsPraise, while the accessors are
     * isCollect/setCollect and isPraise/setPraise.
     */
    @Expose
    private boolean IsCollect;
    @Expose
    private boolean IsPraise;

    public boolean isPraise() {
        return IsPraise;
    }

    public void setPraise(boolean praise) {
        IsPraise = praise;
    }

    public boolean isCollect() {
        return IsCollect;
    }

    public void setCollect(boolean collect) {
        IsCollect = collect;
    }

    public int getPreviewCount() {
        return PreviewCount;
    }

    public void setPreviewCount(int previewCount) {
        PreviewCount = previewCount;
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

    public int getCollectionCount() {
        return CollectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        CollectionCount = collectionCount;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getThumbPictureId() {
        return ThumbPictureId;
    }

    public void setThumbPictureId(int thumbPictureId) {
        ThumbPictureId = thumbPictureId;
    }

    public String getThumbPictureUrl() {
        return ThumbPictureUrl;
    }

    public void setThumbPictureUrl(String thumbPictureUrl) {
        ThumbPictureUrl = thumbPictureUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getCloudUrl() {
        return CloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        CloudUrl = cloudUrl;
    }

}
