/*
 * Gson-mapped video list entry: category name, praise and collect flags with their counts, ids,
 * name, text, thumbnail id, cover image URL, duration, times and cloud URL. The praise and collect
 * flags each have two accessor pairs over the same field, so an update through either pair shows
 * through both. Duration and the time fields stay strings, and nothing here parses them.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class VideoListBean implements Serializable
{
    @Expose
    private String ColumnCategoryName;
    @Expose
    private boolean IsPraise;
    @Expose
    private boolean IsCollect;
    /**
     * A String, unlike the int Id; the two come from different JSON keys and nothing here keeps
     * them in step.
     */
    @Expose
    private String VideoID;
    @Expose
    private String VideoName;
    @Expose
    private String VideoText;
    @Expose
    private int PreviewCount;
    @Expose
    private int PraiseCount;
    @Expose
    private int CommentCount;
    /**
     * A missing key gives 0 for this and each other int count.
     */
    @Expose
    private int ThumbPictureId;
    @Expose
    private String VideoImageUrl;//封面图地址
    /**
     * Kept as text exactly as received, so callers format or parse it themselves.
     */
    @Expose
    private String Duration;
    @Expose
    private String UpdateTime;
    @Expose
    private String CloudUrl;
    @Expose
    private int Id;
    @Expose
    private String PublishDate;

    public String getColumnCategoryName()
    {
        return ColumnCategoryName;
    }

    public void setColumnCategoryName(String ColumnCategoryName)
    {
        this.ColumnCategoryName = ColumnCategoryName;
    }

    /**
     * Reads the same field as isPraise, so either name returns the same value.
     */
    public boolean isIsPraise()
    {
        return IsPraise;
    }

    public void setIsPraise(boolean IsPraise)
    {
        this.IsPraise = IsPraise;
    }

    public boolean isIsCollect()
    {
        return IsCollect;
    }

    public void setIsCollect(boolean IsCollect)
    {
        this.IsCollect = IsCollect;
    }

    public String getVideoID()
    {
        return VideoID;
    }

    public void setVideoID(String VideoID)
    {
        this.VideoID = VideoID;
    }

    public String getVideoName()
    {
        return VideoName;
    }

    public void setVideoName(String VideoName)
    {
        this.VideoName = VideoName;
    }

    public String getVideoText()
    {
        return VideoText;
    }

    public void setVideoText(String VideoText)
    {
        this.VideoText = VideoText;
    }

    public int getPreviewCount()
    {
        return PreviewCount;
    }

    public void setPreviewCount(int PreviewCount)
    {
        this.PreviewCount = PreviewCount;
    }

    public int getPraiseCount()
    {
        return PraiseCount;
    }

    public void setPraiseCount(int PraiseCount)
    {
        this.PraiseCount = PraiseCount;
    }

    public int getCommentCount()
    {
        return CommentCount;
    }

    public void setCommentCount(int CommentCount)
    {
        this.CommentCount = CommentCount;
    }

    public int getThumbPictureId()
    {
        return ThumbPictureId;
    }

    public void setThumbPictureId(int ThumbPictureId)
    {
        this.ThumbPictureId = ThumbPictureId;
    }

    public String getVideoImageUrl()
    {
        return VideoImageUrl;
    }

    public void setVideoImageUrl(String VideoImageUrl)
    {
        this.VideoImageUrl = VideoImageUrl;
    }

    /**
     * Second accessor pair for IsPraise; toggling praise locally through setPraise also changes
     * what isIsPraise returns.
     */
    public boolean isPraise()
    {
        return IsPraise;
    }

    public void setPraise(boolean Praise)
    {
        IsPraise = Praise;
    }

    /**
     * Second accessor pair for IsCollect, sharing the field with isIsCollect and setIsCollect.
     */
    public boolean isCollect()
    {
        return IsCollect;
    }

    public void setCollect(boolean Collect)
    {
        IsCollect = Collect;
    }

    public String getUpdateTime()
    {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime)
    {
        this.UpdateTime = UpdateTime;
    }

    public String getPublishDate()
    {
        return PublishDate;
    }

    public void setPublishDate(String PublishDate)
    {
        this.PublishDate = PublishDate;
    }

    public String getCloudUrl()
    {
        return CloudUrl;
    }

    public void setCloudUrl(String CloudUrl)
    {
        this.CloudUrl = CloudUrl;
    }

    public int getId()
    {
        return Id;
    }

    public void setId(int Id)
    {
        this.Id = Id;
    }

    public String getDuration()
    {
        return Duration;
    }

    public void setDuration(String Duration)
    {
        this.Duration = Duration;
    }
}
