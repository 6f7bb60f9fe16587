/*
 * Holds a field name read from JSON plus a local selection flag.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class FieldInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String FieldName;
	/**
	 * transient keeps selected out of JSON and resets it to false after deserialization.
	 */
	private transient boolean selected;

	public String getFieldName() {
		return FieldName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
