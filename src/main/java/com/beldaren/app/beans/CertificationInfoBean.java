package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class CertificationInfoBean  extends BaseResultBean {
	
	/**
	 * Null when the response has no Data key. Check before reading its fields.
	 */
	@Expose
	private CertificationInfo Data;

	/**
	 * @return the data
	 */
	public CertificationInfo getData() {
		return Data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(CertificationInfo data) {
		Data = data;
	}
}
