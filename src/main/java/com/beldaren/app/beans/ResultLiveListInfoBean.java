/*
 * One page of YPLiveInfoBean items with paging fields; besides Data, only HasNextPage has
 * accessors.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ResultLiveListInfoBean {

	@Expose
	private int TotalCount;

	@Expose
	private int PageSize;

	@Expose
	private int PageIndex;

	@Expose
	private int TotalPages;

	/**
	 * HasPreviousPage, by contrast with HasNextPage, is a String.
	 */
	@Expose
	private String HasPreviousPage;

	/**
	 * Boxed Boolean, so it is null if the key is missing, and unboxing it in a condition then
	 * throws NullPointerException.
	 */
	@Expose
	private Boolean HasNextPage;

	@Expose
	private List<YPLiveInfoBean> Data;

	public Boolean getHasNextPage() {
		return HasNextPage;
	}

	public void setHasNextPage(Boolean hasNextPage) {
		HasNextPage = hasNextPage;
	}

	public List<YPLiveInfoBean> getData() {
		return Data;
	}

	public void setData(List<YPLiveInfoBean> data) {
		Data = data;
	}
}
