/*
 * Holds StudioStatusListBean entries and a boxed HasNextPage that is null when absent, so unboxing
 * it needs a check.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class StudioStatusListInfoBean {
	@Expose
	private Boolean HasNextPage;
	@Expose
	private List<StudioStatusListBean> Data;

	public Boolean getHasNextPage() {
		return HasNextPage;
	}

	public List<StudioStatusListBean> getData() {
		return Data;
	}
}
