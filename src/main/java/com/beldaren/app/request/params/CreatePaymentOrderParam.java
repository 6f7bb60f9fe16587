/*
 * Holds the fields of a create-payment-order request as a Serializable bean with every field
 * marked @Expose for GsonUtils. Beyond the keys listed in the sample it also carries PayFromType,
 * DiscountTypeId, RealAmount and CustomerCouponId.
 */
package com.beldaren.app.request.params;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CreatePaymentOrderParam implements Serializable {
	/*[创建付款订单] 参数列表：
	{
	    "Amount":金额,
	    "CustomerId":用户ID,
	    "ChangeTypeId":交易类型,
	    "ReforToTypeId":所属类型,
	    "ReforToId":所属ID,
	    "PaymentTypeId":付款类型,
	    "Password": "密码",
	    "Remark": "付款备注"
	}
*/
	@Expose
	private Double Amount;
	
	/**
	 * int fields start at 0 and are always written, so an unset id goes out as 0 rather than as a
	 * missing key.
	 */
	@Expose
	private int CustomerId;
	
	@Expose
	private int ChangeTypeId;
	
	@Expose
	private int ReforToTypeId;
	
	@Expose
	private int ReforToId;
	
	@Expose
	private int PaymentTypeId;
	
	@Expose
	private String Password;
	
	@Expose
	private int PayFromType;
	
	/**
	 * DiscountTypeId, RealAmount and CustomerCouponId are independent fields; nothing here derives
	 * RealAmount from Amount or from a coupon.
	 */
	@Expose
	private int DiscountTypeId;
	
	/**
	 * Amount and RealAmount are boxed Doubles, so while unset they stay null and Gson, which skips
	 * nulls by default, leaves them out of the JSON.
	 */
	@Expose
	private Double RealAmount;
	
	@Expose
	private int CustomerCouponId;

	@Expose
	private String Remark;

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public Double getAmount() {
		return Amount;
	}

	public void setAmount(Double amount) {
		Amount = amount;
	}

	public int getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(int customerId) {
		CustomerId = customerId;
	}

	public int getChangeTypeId() {
		return ChangeTypeId;
	}

	public void setChangeTypeId(int changeTypeId) {
		ChangeTypeId = changeTypeId;
	}

	public int getReforToTypeId() {
		return ReforToTypeId;
	}

	public void setReforToTypeId(int reforToTypeId) {
		ReforToTypeId = reforToTypeId;
	}

	public int getReforToId() {
		return ReforToId;
	}

	public void setReforToId(int reforToId) {
		ReforToId = reforToId;
	}

	public int getPaymentTypeId() {
		return PaymentTypeId;
	}

	public void setPaymentTypeId(int paymentTypeId) {
		PaymentTypeId = paymentTypeId;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public int getPayFromType() {
		return PayFromType;
	}

	public void setPayFromType(int payFromType) {
		PayFromType = payFromType;
	}

	public int getDiscountTypeId() {
		return DiscountTypeId;
	}

	public void setDiscountTypeId(int discountTypeId) {
		DiscountTypeId = discountTypeId;
	}

	public Double getRealAmount() {
		return RealAmount;
	}

	public void setRealAmount(Double realAmount) {
		RealAmount = realAmount;
	}

	public int getCustomerCouponId() {
		return CustomerCouponId;
	}

	public void setCustomerCouponId(int customerCouponId) {
		CustomerCouponId = customerCouponId;
	}
	
}
