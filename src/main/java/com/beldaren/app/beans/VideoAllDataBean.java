/*
 * Row model for a mixed video list: viewType carries an int with five named TYPE_ values, and the
 * row holds a list of AdBean and one VideoListBean, both null until set.
 */
package com.beldaren.app.beans;

import java.util.List;

public class VideoAllDataBean {

	public static final int TYPE_AD = 0;
	public static final int TYPE_TYPE = 1;
	public static final int TYPE_LIST = 2;
	public static final int TYPE_HEADER = 3;
	public static final int TYPE_FOOTER = 4;

	/**
	 * Static getters exist only for TYPE_AD, TYPE_TYPE and TYPE_LIST; header and footer are read
	 * from the constants directly.
	 */
	public static int getTypeAd() {
		return TYPE_AD;
	}

	public static int getTypeType() {
		return TYPE_TYPE;
	}

	public static int getTypeList() {
		return TYPE_LIST;
	}

	private int viewType;

	private List<AdBean> adArrayList;

	private VideoListBean videoListBean;

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public List<AdBean> getAdArrayList() {
		return adArrayList;
	}

	public void setAdArrayList(List<AdBean> adArrayList) {
		this.adArrayList = adArrayList;
	}

	public VideoListBean getVideoListBean() {
		return videoListBean;
	}

	public void setVideoListBean(VideoListBean videoListBean) {
		this.videoListBean = videoListBean;
	}
}
