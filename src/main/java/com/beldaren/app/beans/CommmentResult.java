/*
 * Wraps the Data list of CommentInfo; it is null if Data is missing.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CommmentResult {
	@Expose
	private List<CommentInfo> Data;

	public List<CommentInfo> getData() {
		return Data;
	}
}
