/*
 * Holds one scheduled order entry built in code: order id, title, number, type and status text, a
 * deal time as a long, and a sponsor flag. Every field is a primitive or a String, so Java
 * serialization of it needs nothing else.
 */
package com.beldaren.app.beans;

import java.io.Serializable;

public class ScheduleDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	private int orderId;
	private String orderTitle;
	private String orderNumber;
	private String orderType;
	private String orderStatus;
	/**
	 * dealTime is a long, unlike the string times in OrderInfo, so it can be compared or sorted
	 * numerically without parsing.
	 */
	private long dealTime;
	private boolean sponsor;

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getOrderTitle() {
		return orderTitle;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public long getDealTime() {
		return dealTime;
	}

	public void setDealTime(long dealTime) {
		this.dealTime = dealTime;
	}

	public boolean isSponsor() {
		return sponsor;
	}

	public void setSponsor(boolean sponsor) {
		this.sponsor = sponsor;
	}
}
