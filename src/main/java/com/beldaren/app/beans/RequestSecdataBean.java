/*
 * Collects app, device, network, language, version, token and user fields that are written out as
 * JSON. Nearly every field has only a setter; only user_id and username can be read back in code.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RequestSecdataBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Under Gson's default naming, the snake_case field names are the JSON keys, so renaming a
	 * field changes the key that is sent.
	 */
	@Expose
	private String app_from;
	@Expose
	private String app_id;
	@Expose
	private String app_version;
	@Expose
	private String device_name;
	@Expose
	private String device_type;
	@Expose
	private String language;
	@Expose
	private String network_type;
	@Expose
	private String record;
	@Expose
	private String version;
	/**
	 * token and the other unset fields stay null; whether Gson writes nulls depends on
	 * serializeNulls, which is off by default.
	 */
	@Expose
	private String token;
	@Expose
	private String user_id;
	@Expose
	private String username;

	public void setApp_from(String app_from) {
		this.app_from = app_from;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setNetwork_type(String network_type) {
		this.network_type = network_type;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
