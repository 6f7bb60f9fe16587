/*
 * Pairs an int viewType, whose named values are the four constants, with one TeamLeaderInfo and
 * two HotPostInfo references. Nothing here ties a type to a field, so the code that builds each
 * row decides which references to fill.
 */
package com.beldaren.app.beans;

import java.io.Serializable;

public class TopicDetailBean implements Serializable {

	private static final long serialVersionUID = -3842004128755009843L;

	/**
	 * Distinct values 0 to 3; code switching on viewType must handle each, and a new type needs a
	 * number not yet used.
	 */
	public static final int LEADER_VIEW_TYPE = 0;
	public static final int HOT_VIEW_TYPE = 1;
	public static final int POST_VIEW_TYPE = 2;
	public static final int POST_NOVIEW_TEXT = 3;

	private int viewType;

	private TeamLeaderInfo mTeamLeaderInfo;
	/**
	 * Holds one HotPostInfo, the same type as mHotPostInfos; both start null until their setters
	 * run.
	 */
	private HotPostInfo mTopPostInfos;
	private HotPostInfo mHotPostInfos;

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public TeamLeaderInfo getmTeamLeaderInfo() {
		return mTeamLeaderInfo;
	}

	public void setmTeamLeaderInfo(TeamLeaderInfo mTeamLeaderInfo) {
		this.mTeamLeaderInfo = mTeamLeaderInfo;
	}

	public HotPostInfo getmTopPostInfos() {
		return mTopPostInfos;
	}

	public void setmTopPostInfos(HotPostInfo mTopPostInfos) {
		this.mTopPostInfos = mTopPostInfos;
	}

	public HotPostInfo getmHotPostInfos() {
		return mHotPostInfos;
	}

	public void setmHotPostInfos(HotPostInfo mHotPostInfos) {
		this.mHotPostInfos = mHotPostInfos;
	}
}
