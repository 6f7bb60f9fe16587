/*
 * Paged list of MessageInfoBean items with the same shape as the live list bean; only Data and
 * HasNextPage are reachable through accessors.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ResultLiveMessageListInfoBean {

	@Expose
	private int TotalCount;

	@Expose
	private int PageSize;

	@Expose
	private int PageIndex;

	@Expose
	private int TotalPages;

	@Expose
	private String HasPreviousPage;

	/**
	 * Null when absent, so test it with Boolean.TRUE.equals rather than unboxing, which would
	 * throw NullPointerException.
	 */
	@Expose
	private Boolean HasNextPage;

	@Expose
	private List<MessageInfoBean> Data;

	public Boolean getHasNextPage() {
		return HasNextPage;
	}

	public void setHasNextPage(Boolean hasNextPage) {
		HasNextPage = hasNextPage;
	}

	public List<MessageInfoBean> getData() {
		return Data;
	}

	public void setData(List<MessageInfoBean> data) {
		Data = data;
	}
}
