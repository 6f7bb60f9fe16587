/*
 * Carries one reply to a comment: the target comment and customer ids, the reply text, the
 * replier's avatar and nickname, and a Deleted flag. The fields are public as well as having
 * accessors, so writes through either path change the same value.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

/**
 * 评论实体类
 */
public class ReplyCommentInfo {

	@Expose
	public int ReplyCommentId;// 被恢复的评论Id
	/**
	 * A missing ReplyCustomerId reads as 0.
	 */
	@Expose
	public int ReplyCustomerId;// 非必填项//被恢复的人Id
	@Expose
	public String Comment;// 回复的内容
	@Expose
	public String AvatarUrl;// 回复人头像
	@Expose
	public String NickName;// 回复人昵称
	/**
	 * 删除标识
	 */
	public boolean Deleted;

	public int getReplyCustomerId() {
		return ReplyCustomerId;
	}

	public void setReplyCustomerId(int replyCustomerId) {
		ReplyCustomerId = replyCustomerId;
	}

	public int getReplyCommentId() {
		return ReplyCommentId;
	}

	public void setReplyCommentId(int replyCommentId) {
		ReplyCommentId = replyCommentId;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getAvatarUrl() {
		return AvatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public boolean isDeleted() {
		return Deleted;
	}

	public void setDeleted(boolean deleted) {
		Deleted = deleted;
	}

}
