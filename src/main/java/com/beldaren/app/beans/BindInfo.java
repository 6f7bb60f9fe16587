/*
 * Holds one bound account as Gson maps it: a numeric account type plus name, bank, code and id
 * strings, each with a plain getter and setter. It is Serializable, so it can be written with Java
 * serialization.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BindInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so when the key is missing this stays 0 instead of null.
	 */
	@Expose
	private int AccountType;
	@Expose
	private String AccountName;
	@Expose
	private String BankName;
	@Expose
	private String AccountCode;
	@Expose
	private String AccountId;

	public int getAccountType() {
		return AccountType;
	}

	public void setAccountType(int accountType) {
		AccountType = accountType;
	}

	public String getAccountName() {
		return AccountName;
	}

	public void setAccountName(String accountName) {
		AccountName = accountName;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getAccountCode() {
		return AccountCode;
	}

	public void setAccountCode(String accountCode) {
		AccountCode = accountCode;
	}

	public String getAccountId() {
		return AccountId;
	}

	public void setAccountId(String accountId) {
		AccountId = accountId;
	}
}
