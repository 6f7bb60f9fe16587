/*
 * Wraps a Data list of CommentReplyInfo; Data is null when the key is absent.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CommentReplyResult {
	@Expose
	private List<CommentReplyInfo> Data;

	public List<CommentReplyInfo> getData() {
		return Data;
	}
}
