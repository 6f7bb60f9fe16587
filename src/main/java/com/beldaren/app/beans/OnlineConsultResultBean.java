/*
 * Wraps the Data list of OnlineConsultInfoBean; Data is null when the key is missing.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OnlineConsultResultBean {
	@Expose
	private List<OnlineConsultInfoBean> Data;

	public List<OnlineConsultInfoBean> getData() {
		return Data;
	}
}
