/*
 * Generic Data list; Gson needs the full type, for example through a TypeToken, or the elements
 * come back as maps.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ListResultBean<T> extends BaseResultBean {
	@Expose
	private List<T> Data;

	public List<T> getData() {
		return Data;
	}
}
