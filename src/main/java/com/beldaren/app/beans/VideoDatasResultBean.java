/*
 * Result bean carrying a Gson-mapped list of VideoListBean and one AdBean. Its field names are
 * lower-case, unlike most beans here, so the JSON keys must be videos and videoAdvertisement.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class VideoDatasResultBean extends BaseResultBean implements Serializable {

	@Expose
	private List<VideoListBean> videos;
	@Expose
	private AdBean videoAdvertisement;

	public List<VideoListBean> getVideos() {
		return videos;
	}

	public void setVideos(List<VideoListBean> videos) {
		this.videos = videos;
	}

	public AdBean getVideoAdvertisement() {
		return videoAdvertisement;
	}

	public void setVideoAdvertisement(AdBean videoAdvertisement) {
		this.videoAdvertisement = videoAdvertisement;
	}

}
