/*
 * Read-only topic from JSON: id, subject, content, picture URL and a joined flag; it is
 * Serializable so it can be passed whole.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TopicInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private int Id;
	@Expose
	private String Subject;
	@Expose
	private String Content;
	@Expose
	private String PictureUrl;
	@Expose
	private boolean IsJoin;

	public int getId() {
		return Id;
	}

	public String getSubject() {
		return Subject;
	}

	public String getContent() {
		return Content;
	}

	public String getPictureUrl() {
		return PictureUrl;
	}

	/**
	 * Returns the IsJoin key's value, or false when that key is absent.
	 */
	public boolean isIsJoin() {
		return IsJoin;
	}
}
