/*
 * Pairs an AdBean with a VideoListBean, both null until set; VideoMutipleItemInfo wraps one of
 * these together with an item type.
 */
package com.beldaren.app.beans;

import java.io.Serializable;

public class VideoListInfo implements Serializable
{
    private AdBean adInfo;
    private VideoListBean videoListBean;

    public AdBean getAdInfo()
    {
        return adInfo;
    }

    public void setAdInfo(AdBean adInfo)
    {
        this.adInfo = adInfo;
    }

    public VideoListBean getVideoListBean()
    {
        return videoListBean;
    }

    public void setVideoListBean(VideoListBean videoListBean)
    {
        this.videoListBean = videoListBean;
    }
}
