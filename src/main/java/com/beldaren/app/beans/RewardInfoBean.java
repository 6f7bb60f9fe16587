/*
 * Pairs a reward amount, kept as text, with a selected flag; both are set in code.
 */
package com.beldaren.app.beans;

public class RewardInfoBean {
	private String amount;
	private boolean select;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
