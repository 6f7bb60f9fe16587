package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class AppointmentResultInfo {
	@Expose
	private int OrderId;
	@Expose
	private double OrderPrice;

	public int getOrderId() {
		return OrderId;
	}

	public double getOrderPrice() {
		return OrderPrice;
	}
}
