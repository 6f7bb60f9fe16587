/*
 * Holds a record of one downloaded article: user and article ids, article title, file name and
 * download time text, all set in code.
 */
package com.beldaren.app.beans;

public class WFMyDownloadInfo {
	/**
	 * downloadId has a setter but no getter, so code outside this class cannot read it back.
	 */
	private int downloadId;
	private String userId;
	private String articleId;
	private String articleTitle;
	private String fileName;
	private String downloadTime;

	public void setDownloadId(int downloadId) {
		this.downloadId = downloadId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDownloadTime() {
		return downloadTime;
	}

	public void setDownloadTime(String downloadTime) {
		this.downloadTime = downloadTime;
	}
}
