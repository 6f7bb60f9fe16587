/*
 * Reads OrderId as text and TotoalMoney as a double, with keys matched exactly as spelled.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class InsuranceOrderInfo {
	@Expose
	private String OrderId;
	@Expose
	private double TotoalMoney;

	public String getOrderId() {
		return OrderId;
	}

	public double getTotoalMoney() {
		return TotoalMoney;
	}
}
