/*
 * Summary record holding a CustomerId and two counts, MakeOrderNumber and ExpandNumber, all as
 * nullable Integer values.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 推广信息返回实体类
 */
public class PromotionInfoResultBean implements Serializable{

	/**
	 * Static, so Gson ignores it; it only fixes the Java serialization version.
	 */
	private static final long serialVersionUID = -7814676217555261007L;

	@Expose
    private Integer CustomerId;
    @Expose
    private Integer MakeOrderNumber;
    /**
     * Null rather than 0 when the key is absent.
     */
    @Expose
    private Integer ExpandNumber;
    
	public Integer getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(Integer customerId) {
		CustomerId = customerId;
	}
	public Integer getMakeOrderNumber() {
		return MakeOrderNumber;
	}
	public void setMakeOrderNumber(Integer makeOrderNumber) {
		MakeOrderNumber = makeOrderNumber;
	}
	public Integer getExpandNumber() {
		return ExpandNumber;
	}
	public void setExpandNumber(Integer expandNumber) {
		ExpandNumber = expandNumber;
	}

}
