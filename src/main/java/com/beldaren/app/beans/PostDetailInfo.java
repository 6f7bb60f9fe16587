/*
 * Read-only view of a post from JSON: title, intro, thumbnail URL, creator name, creation time
 * string, and whether it is collected.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class PostDetailInfo {
	@Expose
	private String Title;
	@Expose
	private String Intro;
	@Expose
	private String ThumbPictureUrl;
	@Expose
	private String CreatorName;
	@Expose
	private String CreatedOnUtc;
	@Expose
	private boolean IsCollect;

	public String getTitle() {
		return Title;
	}

	public String getIntro() {
		return Intro;
	}

	public String getThumbPictureUrl() {
		return ThumbPictureUrl;
	}

	public String getCreatorName() {
		return CreatorName;
	}

	public String getCreatedOnUtc() {
		return CreatedOnUtc;
	}

	/**
	 * Returns the IsCollect key's value, or false when the key is absent.
	 */
	public boolean isIsCollect() {
		return IsCollect;
	}
}
