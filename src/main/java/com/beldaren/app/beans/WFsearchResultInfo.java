/*
 * Holds one search result row read from JSON: ArticleID, DBID, title, creator and year, all
 * strings, and is Serializable so a row can be passed whole. Keys must match the capitalized names
 * exactly.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class WFsearchResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String ArticleID;
	@Expose
	private String DBID;
	@Expose
	private String Title;
	@Expose
	private String Creator;
	@Expose
	private String Year;

	public String getArticleID() {
		return ArticleID;
	}

	public String getDBID() {
		return DBID;
	}

	public String getTitle() {
		return Title;
	}

	public String getCreator() {
		return Creator;
	}

	public String getYear() {
		return Year;
	}
}
