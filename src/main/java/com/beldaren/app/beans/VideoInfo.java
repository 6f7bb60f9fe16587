/*
 * Gson-mapped video reference with a cloud URL, thumbnail picture id and URL, and a video id. It
 * is not Serializable, and its ints read as 0 when their keys are absent.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class VideoInfo
{
    @Expose
    private String VideoCloudUrl;
    @Expose
    private int ThumbPictureId;
    @Expose
    private String ThumbPictureUrl;
    /**
     * Declared last though its accessors come first; field order has no effect on how Gson maps
     * keys.
     */
    @Expose
    private int VideoId;

    public int getVideoId()
    {
        return VideoId;
    }

    public void setVideoId(int VideoId)
    {
        this.VideoId = VideoId;
    }

    public String getVideoCloudUrl()
    {
        return VideoCloudUrl;
    }

    public void setVideoCloudUrl(String VideoCloudUrl)
    {
        this.VideoCloudUrl = VideoCloudUrl;
    }

    public int getThumbPictureId()
    {
        return ThumbPictureId;
    }

    public void setThumbPictureId(int ThumbPictureId)
    {
        this.ThumbPictureId = ThumbPictureId;
    }

    public String getThumbPictureUrl()
    {
        return ThumbPictureUrl;
    }

    public void setThumbPictureUrl(String ThumbPictureUrl)
    {
        this.ThumbPictureUrl = ThumbPictureUrl;
    }
}
