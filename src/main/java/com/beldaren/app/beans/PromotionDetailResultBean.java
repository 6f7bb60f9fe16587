/*
 * Holds one promotion detail entry: CustomerId and InviteManId, the Mobel string, an order count
 * and an amount. Every numeric field is boxed, so any of them can be null.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 推广详情
 */
public class PromotionDetailResultBean implements Serializable{

	/**
	 * Gson skips this static field; it only pins the Java serialization version.
	 */
	private static final long serialVersionUID = 208874150930343676L;

	/**
	 * Each Integer or Double getter may return null, and unboxing such a null into int or double
	 * throws NullPointerException.
	 */
	@Expose
    private Integer CustomerId;
    @Expose
    private Integer InviteManId;
    /**
     * Under default Gson naming the JSON key must be spelled Mobel exactly for this field to fill.
     */
    @Expose
    private String Mobel;
    @Expose
    private Integer MakeOrderNumber;
    @Expose
    private Double ExpandAmount;
	
    public Integer getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(Integer customerId) {
		CustomerId = customerId;
	}
	public Integer getInviteManId() {
		return InviteManId;
	}
	public void setInviteManId(Integer inviteManId) {
		InviteManId = inviteManId;
	}
	public String getMobel() {
		return Mobel;
	}
	public void setMobel(String mobel) {
		Mobel = mobel;
	}
	public Integer getMakeOrderNumber() {
		return MakeOrderNumber;
	}
	public void setMakeOrderNumber(Integer makeOrderNumber) {
		MakeOrderNumber = makeOrderNumber;
	}
	public Double getExpandAmount() {
		return ExpandAmount;
	}
	public void setExpandAmount(Double expandAmount) {
		ExpandAmount = expandAmount;
	}

}
