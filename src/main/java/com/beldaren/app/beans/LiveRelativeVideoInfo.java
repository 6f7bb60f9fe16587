/*
 * Carries one video entry as Gson reads it from JSON: ids, name, description text, an image URL
 * and a cloud URL, like, comment and preview counts, and an update time, all stored and returned
 * through plain accessors.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LiveRelativeVideoInfo implements Serializable {

    @Expose
    private int VideoId;
    @Expose
    private String VideoName;
    @Expose
    private int ThumbPictureId;
    @Expose
    private String VideoText;
    @Expose
    private String VideoImageUrl;
    /**
     * CloudUrl and VideoImageUrl are separate strings; nothing here checks that either is present
     * or well formed, and a missing JSON key leaves null.
     */
    @Expose
    private String CloudUrl;


    @Expose
    private int PraiseCount;//点赞数
    @Expose
    private int CommentCount;//评论数
    /**
     * UpdateTime stays a raw string with no parsing, so its format is whatever the server sends.
     */
    @Expose
    private String UpdateTime;
    @Expose
    private int PreviewCount;

    public int getVideoId() {
        return VideoId;
    }

    public void setVideoId(int videoId) {
        VideoId = videoId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoText() {
        return VideoText;
    }

    public void setVideoText(String videoText) {
        VideoText = videoText;
    }

    public int getThumbPictureId() {
        return ThumbPictureId;
    }

    public void setThumbPictureId(int thumbPictureId) {
        ThumbPictureId = thumbPictureId;
    }

    public String getVideoImageUrl() {
        return VideoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        VideoImageUrl = videoImageUrl;
    }

    public String getCloudUrl() {
        return CloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        CloudUrl = cloudUrl;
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

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public int getPreviewCount() {
        return PreviewCount;
    }

    public void setPreviewCount(int previewCount) {
        PreviewCount = previewCount;
    }
}
