/*
 * Pairs a tag label, fixed at construction, with a selected flag that can be toggled later.
 */
package com.beldaren.app.beans;

public class EvaluationTag {
	private String tags;
	private boolean selected;

	public String getTags() {
		return tags;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public EvaluationTag(String tags, boolean selected) {
		this.tags = tags;
		this.selected = selected;
	}
}
