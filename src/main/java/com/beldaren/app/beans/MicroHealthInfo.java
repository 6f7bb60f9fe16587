/*
 * Holds a Title and Content read from JSON, and is Serializable so the pair can be passed whole.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MicroHealthInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String Title;
	@Expose
	private String Content;

	public String getTitle() {
		return Title;
	}

	public String getContent() {
		return Content;
	}
}
