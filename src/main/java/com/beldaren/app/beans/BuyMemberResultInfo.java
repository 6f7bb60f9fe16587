/*
 * Carries the OrderId and DiscountPrice read back from JSON; both stay 0 when their keys are
 * absent.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class BuyMemberResultInfo {
	@Expose
	private int OrderId;
	@Expose
	private double DiscountPrice;

	public int getOrderId() {
		return OrderId;
	}

	public double getDiscountPrice() {
		return DiscountPrice;
	}
}
