/*
 * Holds one comment as read from JSON: who wrote it, the text, its time string, and reply and
 * praise counts. It is Serializable, so a comment can be passed whole, and it has getters only.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CommentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private int Id;
	@Expose
	private int CommenterId;
	@Expose
	private String Commenter;
	@Expose
	private String CommenterHeaderImgUrl;
	@Expose
	private String CommentContent;
	@Expose
	private String CommentDateTime;
	@Expose
	private int ReplyCount;
	@Expose
	private int CustomerPraiseCount;
	@Expose
	private boolean IsPraise;

	public int getId() {
		return Id;
	}

	public int getCommenterId() {
		return CommenterId;
	}

	public String getCommenter() {
		return Commenter;
	}

	public String getCommenterHeaderImgUrl() {
		return CommenterHeaderImgUrl;
	}

	public String getCommentContent() {
		return CommentContent;
	}

	public String getCommentDateTime() {
		return CommentDateTime;
	}

	public int getReplyCount() {
		return ReplyCount;
	}

	public int getCustomerPraiseCount() {
		return CustomerPraiseCount;
	}

	/**
	 * Reads the IsPraise key; Gson binds fields, not methods, so renaming this getter leaves the
	 * JSON untouched.
	 */
	public boolean isPraise() {
		return IsPraise;
	}
}
