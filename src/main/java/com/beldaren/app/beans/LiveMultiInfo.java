/*
 * Pairs a live info bean with an item type so a BaseRecyclerViewAdapterHelper multi-item adapter
 * can pick each row's layout through getItemType.
 */
package com.beldaren.app.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 直播
 */

public class LiveMultiInfo implements Serializable, MultiItemEntity {

    /**
     * The constructor and setItemType accept any int; nothing restricts itemType to these four
     * values.
     */
    public static final int TYPE_LIVE_HOME = 0;
    public static final int TYPE_LIVE_PREVIEW = 1;
    public static final int TYPE_LIVE_LIVING = 2;
    public static final int TYPE_LIVE_COLLECT = 3;

    private int itemType;
    private YPLiveInfoBean liveInfoBean;

    public LiveMultiInfo(int liveType, YPLiveInfoBean liveInfoBean) {
        this.itemType = liveType;
        this.liveInfoBean = liveInfoBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int liveType) {
        this.itemType = liveType;
    }

    public YPLiveInfoBean getLiveInfoBean() {
        return liveInfoBean;
    }

    public void setLiveInfoBean(YPLiveInfoBean liveInfoBean) {
        this.liveInfoBean = liveInfoBean;
    }
}
