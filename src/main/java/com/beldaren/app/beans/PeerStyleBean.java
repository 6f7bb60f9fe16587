/*
 * Row model that pairs a list of AdBean with one PeerStyleInfo and an int viewType whose two named
 * values are the constants I_VIEW_TYPE (1) and L_VIEW_TYPE (2).
 */
package com.beldaren.app.beans;

import java.io.Serializable;
import java.util.List;

public class PeerStyleBean implements Serializable{
	private static final long serialVersionUID = -2209450396756062995L;
	public static final int I_VIEW_TYPE = 1;
	public static final int L_VIEW_TYPE = 2;
	
	private List<AdBean> mImageCycleInfos;

	private PeerStyleInfo mPeerStyleInfo;

	/**
	 * Defaults to 0, which matches neither constant until setViewType is called.
	 */
	private int viewType;

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public List<AdBean> getmImageCycleInfos() {
		return mImageCycleInfos;
	}

	public void setmImageCycleInfos(List<AdBean> mImageCycleInfos) {
		this.mImageCycleInfos = mImageCycleInfos;
	}

	public PeerStyleInfo getmPeerStyleInfo() {
		return mPeerStyleInfo;
	}

	public void setmPeerStyleInfo(PeerStyleInfo mPeerStyleInfo) {
		this.mPeerStyleInfo = mPeerStyleInfo;
	}

	 
}
