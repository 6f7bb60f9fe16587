/*
 * Holds a body part's numeric Id and Name, read from JSON, with getters only.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class BodyPartInfo {
	@Expose
	private int Id;
	@Expose
	private String Name;

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}
}
