/*
 * Carries a status flag and withdrawal limits that Gson reads from JSON through the @Expose
 * fields. Each field is public and also has a getter and setter that touch the same storage.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class BasicBean {
	@Expose
	public boolean status;

	/**
	 * These primitive ints stay 0 when the JSON leaves out the key, so a zero count or zero
	 * minimum amount can also mean that the value was absent.
	 */
	@Expose
	public int WithdrawCountInOneDay;

	@Expose
	public String WithdrowDayOfWeek;

	@Expose
	public int WithdrawMinAmount;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public int getWithdrawCountInOneDay() {
		return WithdrawCountInOneDay;
	}

	public void setWithdrawCountInOneDay(int withdrawCountInOneDay) {
		WithdrawCountInOneDay = withdrawCountInOneDay;
	}

	public String getWithdrowDayOfWeek() {
		return WithdrowDayOfWeek;
	}

	public void setWithdrowDayOfWeek(String withdrowDayOfWeek) {
		WithdrowDayOfWeek = withdrowDayOfWeek;
	}

	public int getWithdrawMinAmount() {
		return WithdrawMinAmount;
	}

	public void setWithdrawMinAmount(int withdrawMinAmount) {
		WithdrawMinAmount = withdrawMinAmount;
	}

}
