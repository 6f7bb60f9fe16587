/*
 * Holds the three fields sent to fetch payment info, all marked @Expose for GsonUtils.
 */
package com.beldaren.app.request.params;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GetAliPayInfoParam implements Serializable {
/*[获取支付宝支付信息]
入参：
{
    "Amount": 金额,
    "RefertoNumber": "订单编号",
    "PayFromType": 来源类型
}*/
	@Expose
	private Double Amount;
	/**
	 * Amount above is a boxed Double, so an unset amount stays null and a default Gson leaves it
	 * out of the JSON.
	 */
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
