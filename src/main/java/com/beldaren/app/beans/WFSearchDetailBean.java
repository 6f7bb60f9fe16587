/*
 * Read-only detail of one search hit: title, creator, source, year, keywords, abstract and an
 * original-document flag.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class WFSearchDetailBean {
	@Expose
	private String Title;
	@Expose
	private String Creator;
	@Expose
	private String Source;
	@Expose
	private String Year;
	@Expose
	private String KeyWords;
	/**
	 * Abstract is a legal field name only because of its capital A; in lowercase it would clash
	 * with the Java keyword.
	 */
	@Expose
	private String Abstract;
	@Expose
	private int HasOriginalDoc;

	public String getTitle() {
		return Title;
	}

	public String getCreator() {
		return Creator;
	}

	public String getSource() {
		return Source;
	}

	public String getYear() {
		return Year;
	}

	public String getKeyWords() {
		return KeyWords;
	}

	public String getAbstract() {
		return Abstract;
	}

	public int getHasOriginalDoc() {
		return HasOriginalDoc;
	}
}
