/*
 * Pairs a filter label with a selected flag for local use; neither field carries Gson annotations.
 */
package com.beldaren.app.beans;

public class MenuFilterInfo {
	private String filterName;
	private boolean selected;

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
