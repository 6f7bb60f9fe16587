/*
 * Pairs a YPLiveInfoBean with an int item type for a multi-item adapter from com.chad.library,
 * which reads getItemType to choose the row layout.
 */
package com.beldaren.app.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * @title 我的直播多类型条目
 */

public class MyLiveMultiInfo implements Serializable, MultiItemEntity {
    /**
     * Codes 0 to 2 are the expected item types, but neither the constructor nor setItemType checks
     * the value.
     */
    public static final int TYPE_LIVE_LIVING = 0;//正在直播
    public static final int TYPE_LIVE_ABOUT_TO_START = 1;//即将直播
    public static final int TYPE_LIVE_PLAYBACK = 2;//直播回放

    private int itemType;
    private YPLiveInfoBean liveInfoBean;

    public MyLiveMultiInfo(int itemType, YPLiveInfoBean liveInfoBean) {
        this.itemType = itemType;
        this.liveInfoBean = liveInfoBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * 获取直播信息
     */
    public YPLiveInfoBean getLiveInfoBean() {
        return liveInfoBean;
    }

    public void setLiveInfoBean(YPLiveInfoBean liveInfoBean) {
        this.liveInfoBean = liveInfoBean;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null liveInfoBean prints as null and a set
        // one prints through its own toString.
        return "MyLiveMultiInfo{" +
                "liveInfoBean=" + liveInfoBean +
                ", itemType=" + itemType +
                '}';
    }
}
