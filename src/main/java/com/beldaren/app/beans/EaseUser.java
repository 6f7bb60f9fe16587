/*
 * Plain holder for a chat contact's username, nick and real names, avatar URL, initial letter and
 * view type. It has no Gson annotations and is filled through setters.
 */
package com.beldaren.app.beans;

public class EaseUser {
	private String username;
	private String nickName;
	private String realName;
	private String avatarUrl;
	private String initialLetter;
	/**
	 * viewType has no setter, so it stays 0 on every instance filled through these methods.
	 */
	private int viewType;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getInitialLetter() {
		return initialLetter;
	}

	public void setInitialLetter(String initialLetter) {
		this.initialLetter = initialLetter;
	}

	public int getViewType() {
		return viewType;
	}
}
