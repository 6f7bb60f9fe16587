/*
 * Names the business item to update and the action to apply to it.
 */
package com.beldaren.app.request.params;

import java.io.Serializable;

/**
 * 更新预约状态参数
 */
public class SubscribeTreatStateParam implements Serializable {
	/**
	 * Integer rather than int, so the id stays null until set, while the two int fields default to
	 * 0.
	 */
	private Integer BusinessId;
	private int BusinessType;
	private int ActionType;

	public Integer getBusinessId() {
		return BusinessId;
	}
	public void setBusinessId(Integer businessId) {
		BusinessId = businessId;
	}
	public int getBusinessType() {
		return BusinessType;
	}
	public void setBusinessType(int businessType) {
		BusinessType = businessType;
	}
	public int getActionType() {
		return ActionType;
	}
	public void setActionType(int actionType) {
		ActionType = actionType;
	}
}
