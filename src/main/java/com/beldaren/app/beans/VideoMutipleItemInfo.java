/*
 * List item for the com.chad.library multi-type adapter: getItemType returns the type given to the
 * constructor or to setItemType, which that adapter reads through MultiItemEntity to pick a
 * layout. The data for the row comes from videoListInfo.
 */
package com.beldaren.app.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class VideoMutipleItemInfo implements Serializable, MultiItemEntity
{
    /**
     * Here TYPE_VIDEO is 0 and TYPE_AD is 1, while in VideoAllDataBean TYPE_AD is 0, so the two
     * sets of constants must not be mixed.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AD = 1;

    private int itemType;

    private VideoListInfo videoListInfo;

    public VideoMutipleItemInfo(int itemType, VideoListInfo videoListInfo)
    {
        this.itemType = itemType;
        this.videoListInfo = videoListInfo;
    }

    public VideoListInfo getVideoListInfo()
    {
        return videoListInfo;
    }

    public void setVideoListInfo(VideoListInfo videoListInfo)
    {
        this.videoListInfo = videoListInfo;
    }

    public void setItemType(int itemType)
    {
        this.itemType = itemType;
    }

    @Override
    public int getItemType()
    {
        return itemType;
    }
}
