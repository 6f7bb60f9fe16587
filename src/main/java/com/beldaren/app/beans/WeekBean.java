/*
 * Pairs a text value with a selection flag; the flag's setter is named setIsSelected, not
 * setSelected.
 */
package com.beldaren.app.beans;

public class WeekBean {
	private String value;
	private boolean isSelected;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
