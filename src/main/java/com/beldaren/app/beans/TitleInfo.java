/*
 * Pairs an int id with a text value; it is set in code and is Serializable so it can be passed
 * whole.
 */
package com.beldaren.app.beans;

import java.io.Serializable;

public class TitleInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String value;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
