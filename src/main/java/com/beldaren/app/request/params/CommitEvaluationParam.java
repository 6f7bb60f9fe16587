/*
 * Carries the fields of an evaluation submission as a Serializable bean whose field names match
 * the JSON keys.
 */
package com.beldaren.app.request.params;

import java.io.Serializable;

public class CommitEvaluationParam implements Serializable{
	/**
	 * 格式如下：
	 * {
	    "CustomerOnlineConsultId": 2,
	    "WorkRoomId": 4,
	    "Score": 1,
	    "TagName": "",
	    "Content": "This is a test."
		}

	 */
	private int CreateCustomerId;
	
	private String Content;
	/**
	 * Score is a float, so Gson writes it with a decimal point, e.g. 1 becomes 1.0.
	 */
	private float Score;
	private int CustomerOnlineConsultId;
	private int WorkRoomId;
	private String TagName;
	public int getCreateCustomerId() {
		return CreateCustomerId;
	}
	public void setCreateCustomerId(int createCustomerId) {
		CreateCustomerId = createCustomerId;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public float getScore() {
		return Score;
	}
	public void setScore(float score) {
		Score = score;
	}
	public int getCustomerOnlineConsultId() {
		return CustomerOnlineConsultId;
	}
	public void setCustomerOnlineConsultId(int customerOnlineConsultId) {
		CustomerOnlineConsultId = customerOnlineConsultId;
	}
	public int getWorkRoomId() {
		return WorkRoomId;
	}
	public void setWorkRoomId(int workRoomId) {
		WorkRoomId = workRoomId;
	}
	public String getTagName() {
		return TagName;
	}
	public void setTagName(String tagName) {
		TagName = tagName;
	}
	
	
}
