/*
 * Mutable, Serializable holder for one appointment request, so it can be passed between screens.
 * It checks nothing; callers fill every field.
 */
package com.beldaren.app.request.params;

import java.io.Serializable;

/**
 * 预约参数。SubscribeType 1 预约出诊，2 预约面诊
 */
public class MakeAppointmentParam implements Serializable {
	/**
	 * Only 1 and 2 are described; any other int is stored as given.
	 */
	private int SubscribeType;
	private String UserName;
	private String UserPhone;
	/**
	 * Free text; no date format is checked here.
	 */
	private String OrderDate;
	private String Description;
	private int WorkRoomId;
	/**
	 * Stored as a double, so amounts are not exact decimal values.
	 */
	private double Price;

	public int getSubscribeType() {
		return SubscribeType;
	}
	public void setSubscribeType(int subscribeType) {
		SubscribeType = subscribeType;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserPhone() {
		return UserPhone;
	}
	public void setUserPhone(String userPhone) {
		UserPhone = userPhone;
	}
	public String getOrderDate() {
		return OrderDate;
	}
	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public int getWorkRoomId() {
		return WorkRoomId;
	}
	public void setWorkRoomId(int workRoomId) {
		WorkRoomId = workRoomId;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
}
