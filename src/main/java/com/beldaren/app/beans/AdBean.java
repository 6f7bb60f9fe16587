/*
 * Serializable advertisement record holding an image URL, type, source and title. Every field is
 * marked @Expose, so Gson includes it even when configured to skip fields without that annotation.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 广告实体
 */
public class AdBean implements Serializable {
    @Expose private String ADImageUrl;// 广告图片链接
    /**
     * This is a primitive int, so a value missing from the data deserializes as 0.
     */
    @Expose private int AdType;// 广告类型
    @Expose private String Source;// 广告内容
    @Expose private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getADImageUrl() {
        return ADImageUrl;
    }

    public void setADImageUrl(String ADImageUrl) {
        this.ADImageUrl = ADImageUrl;
    }

    public int getAdType() {
        return AdType;
    }

    public void setAdType(int adType) {
        AdType = adType;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }
}
