/*
 * Holds the three status strings that Gson reads from a reply. There are getters only, so nothing
 * but deserialization or reflection sets them.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BaseResultBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String Result;
	@Expose
	private String ResultMessage;
	@Expose
	private String ResultCode;

	public String getResult() {
		return Result;
	}

	public String getResultMessage() {
		return ResultMessage;
	}

	public String getResultCode() {
		return ResultCode;
	}
}
