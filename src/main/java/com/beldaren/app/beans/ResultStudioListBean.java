/*
 * Holds YPLiveStudioInfo entries; HasNextPage is boxed, so it is null when absent, and unboxing it
 * then throws.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ResultStudioListBean {
	@Expose
	private Boolean HasNextPage;
	@Expose
	private List<YPLiveStudioInfo> Data;

	public Boolean getHasNextPage() {
		return HasNextPage;
	}

	public List<YPLiveStudioInfo> getData() {
		return Data;
	}
}
