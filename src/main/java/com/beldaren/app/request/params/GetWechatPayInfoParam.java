/*
 * Holds the four fields sent to fetch payment info, each marked @Expose for GsonUtils.
 */
package com.beldaren.app.request.params;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GetWechatPayInfoParam implements Serializable {
	/*[获取微信支付信息] 参数列表：
	{
	    "Amount": 金额,
	    "PayType": "类型",
	    "RefertoNumber": "订单编号",
	    "PayFromType":来源类型
	}*/	
	
	@Expose
	private Double Amount;
	/**
	 * PayType and RefertoNumber are passed through as text without checks; Amount above, a boxed
	 * Double, stays null and is omitted by a default Gson until set.
	 */
	@Expose
	private String PayType;
	@Expose
	private String RefertoNumber;
	@Expose
	private int PayFromType;

	public Double getAmount() {
		return Amount;
	}

	public void setAmount(Double amount) {
		Amount = amount;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	public String getRefertoNumber() {
		return RefertoNumber;
	}

	public void setRefertoNumber(String refertoNumber) {
		RefertoNumber = refertoNumber;
	}

	public int getPayFromType() {
		return PayFromType;
	}

	public void setPayFromType(int payFromType) {
		PayFromType = payFromType;
	}
	
	
}
