/*
 * Carries an old and a new password as exposed fields with setters, so it can be filled in code
 * and written as JSON.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class PassWordInfo {
	@Expose
	private String OldPassword;
	@Expose
	private String Password;

	public String getOldPassword() {
		return OldPassword;
	}

	public void setOldPassword(String oldPassword) {
		OldPassword = oldPassword;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}
}
