/*
 * Same shape as the live-message reply list: ReplyInfoBean Data plus an independent TotalCount,
 * which is 0 when absent.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ResultStudioStatusReplyListInfoBean {
	@Expose
	private int TotalCount;
	@Expose
	private List<ReplyInfoBean> Data;

	public int getTotalCount() {
		return TotalCount;
	}

	public List<ReplyInfoBean> getData() {
		return Data;
	}
}
