/*
 * Read-only customer entry filled by Gson from JSON keys spelled like the capitalised field names;
 * being Serializable, it can be put into an Intent or Bundle.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class WorkRoomCustomersBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String CustomerName;
	@Expose
	private String CustomerAvatarUrl;
	@Expose
	private String CustomerDescription;

	public String getCustomerName() {
		return CustomerName;
	}

	public String getCustomerAvatarUrl() {
		return CustomerAvatarUrl;
	}

	public String getCustomerDescription() {
		return CustomerDescription;
	}
}
