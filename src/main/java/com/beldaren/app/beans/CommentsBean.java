/*
 * Holds one comment as Gson reads it: its id, author name, avatar and id, content, two time
 * strings, reply target name and ids, and a nested ReplyCommentInfo. Every field is public and
 * also has accessors that read and write the same storage, so both routes always see the same
 * values.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

/**
 * 评论
 *
 */
public class CommentsBean {
    /**
     * The class does not implement Serializable, so passing it to ObjectOutputStream.writeObject
     * throws NotSerializableException.
     */
    @Expose
    public int CommentID;
    @Expose
    public String CommentUserName;
    @Expose
    public String CommentAvatar;
    @Expose
    public String CommentContent;
    @Expose
    public int CommentUserId;
    /**
     * Kept as a raw string. Nothing here parses it or applies a time zone, so any formatting or
     * comparison by time happens elsewhere.
     */
    @Expose
    public String CommentTimeUtc;
    /**
     * Also a string, so sorting on it compares characters rather than times, which matches time
     * order only if every value uses the same fixed-width format.
     */
    @Expose
    public String OrderByTime;
    @Expose
    public String ReplyUserName;
    /**
     * The int ids stay 0 when the JSON omits them, so 0 can stand either for a real id or for an
     * absent one.
     */
    @Expose
    public int ReplyUserId;
    @Expose
    public int ReplyoId;
    /**
     * Null when the JSON has no ReplyCommentModel key, so callers must check it before reading
     * nested values.
     */
    @Expose
    public ReplyCommentInfo ReplyCommentModel;

    /**
     * AvatarId sits apart from CommentAvatar. It is an int that defaults to 0, while CommentAvatar
     * is a string.
     */
    @Expose
    public int AvatarId;


    public int getAvatarId() {
        return AvatarId;
    }

    public void setAvatarId(int avatarId) {
        this.AvatarId = avatarId;
    }

    public int getCommentID() {
        return CommentID;
    }

    public void setCommentID(int commentID) {
        CommentID = commentID;
    }

    public String getCommentUserName() {
        return CommentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        CommentUserName = commentUserName;
    }

    public String getCommentAvatar() {
        return CommentAvatar;
    }

    public void setCommentAvatar(String commentAvatar) {
        CommentAvatar = commentAvatar;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public int getCommentUserId() {
        return CommentUserId;
    }

    public void setCommentUserId(int commentUserId) {
        CommentUserId = commentUserId;
    }

    public String getCommentTimeUtc() {
        return CommentTimeUtc;
    }

    public void setCommentTimeUtc(String commentTimeUtc) {
        CommentTimeUtc = commentTimeUtc;
    }

    public String getOrderByTime() {
        return OrderByTime;
    }

    public void setOrderByTime(String orderByTime) {
        OrderByTime = orderByTime;
    }

    public String getReplyUserName() {
        return ReplyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        ReplyUserName = replyUserName;
    }

    public int getReplyUserId() {
        return ReplyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        ReplyUserId = replyUserId;
    }

    public int getReplyoId() {
        return ReplyoId;
    }

    public void setReplyoId(int replyoId) {
        ReplyoId = replyoId;
    }

    public ReplyCommentInfo getReplyCommentModel() {
        return ReplyCommentModel;
    }

    public void setReplyCommentModel(ReplyCommentInfo replyCommentModel) {
        ReplyCommentModel = replyCommentModel;
    }

}
