/*
 * Wraps the Data list of SysmptomInfo entries, read from the Data key.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SymptomListResultBean {
	@Expose
	private List<SysmptomInfo> Data;

	public List<SysmptomInfo> getData() {
		return Data;
	}
}
