/*
 * Holds coupon-list query fields with constants for coupon types, use states, a zero that means
 * all for workroom and amount, and default paging.
 */
package com.beldaren.app.request.params;

import java.io.Serializable;

public class GetCouponListParam implements Serializable{
	/**
	{
	    "UserId": 2,
	    "Amount": 12.12123,
	    "CouponType": 1,
	    "WorkRoomId": 2,
	    "CouponUseState": 1,
	    "PageIndex": 1,
	    "PageSize": 10
	}
	 */
	public static final int COUPON_TYPE_ALL = 0;
	public static final int COUPON_TYPE_ONLINE = 1;
	public static final int COUPON_TYPE_GUIDE = 2;
	public static final int COUPON_TYPE_VIDEO = 3;
	public static final int COUPON_USE_STATE_ALL = 0;
	public static final int COUPON_USE_STATE_UNUSED = 1;
	public static final int COUPON_USE_STATE_USED = 2;
	public static final int COUPON_USE_STATE_EXPIRED = 3;
	public static final int WORKROOM_ID_ALL = 0;
	public static final int AMOUNT_ALL = 0;
	public static final int DEFAULT_PAGE_INDEX = 1;
	/**
	 * DEFAULT_PAGE_SIZE is 5 while the sample shows 10; nothing here applies either default, so a
	 * new instance has PageIndex and PageSize 0 until they are set.
	 */
	public static final int DEFAULT_PAGE_SIZE = 5;
	
	private int UserId;
	/**
	 * A primitive double, so an unset amount goes out as 0.0, the same value as AMOUNT_ALL.
	 */
	private double Amount;
	private int CouponType;
	private int WorkRoomId;
	private int CouponUseState;
	private int PageIndex;
	private int PageSize;
	
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public double getAmount() {
		return Amount;
	}
	public void setAmount(double amount) {
		Amount = amount;
	}
	public int getCouponType() {
		return CouponType;
	}
	public void setCouponType(int couponType) {
		CouponType = couponType;
	}
	public int getWorkRoomId() {
		return WorkRoomId;
	}
	public void setWorkRoomId(int workRoomId) {
		WorkRoomId = workRoomId;
	}
	public int getCouponUseState() {
		return CouponUseState;
	}
	public void setCouponUseState(int couponUseState) {
		CouponUseState = couponUseState;
	}
	public int getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	
}
