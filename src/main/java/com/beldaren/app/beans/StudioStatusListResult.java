/*
 * Wraps the Data list of StudioStatusInfo; it is null when the key is absent.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class StudioStatusListResult {
	@Expose
	private List<StudioStatusInfo> Data;

	public List<StudioStatusInfo> getData() {
		return Data;
	}
}
