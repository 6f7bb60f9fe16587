/*
 * Holds a list of OrderInfo with a separately sent TotalCount; missing keys give 0 or null.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ResultOrderListInfoBean {
	@Expose
	private int TotalCount;
	@Expose
	private List<OrderInfo> Data;

	public int getTotalCount() {
		return TotalCount;
	}

	public List<OrderInfo> getData() {
		return Data;
	}
}
