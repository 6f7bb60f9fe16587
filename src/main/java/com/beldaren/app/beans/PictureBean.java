/*
 * Holds a single picture Url read from JSON; it is Serializable and has no setter.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PictureBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String Url;

	public String getUrl() {
		return Url;
	}
}
