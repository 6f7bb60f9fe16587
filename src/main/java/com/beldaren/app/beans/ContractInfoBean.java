package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class ContractInfoBean  extends BaseResultBean {
	
	/**
	 * Null when the response has no Data key. Check before use.
	 */
	@Expose
	private ContractInfo Data;

	/**
	 * @return the data
	 */
	public ContractInfo getData() {
		return Data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(ContractInfo data) {
		Data = data;
	}
}
