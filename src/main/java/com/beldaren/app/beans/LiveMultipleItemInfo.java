/*
 * Wraps a live info object with an item type for multi-item list adapters and exposes both fields
 * to Gson. Once built, only the constructors set these fields, since there are no setters.
 */
package com.beldaren.app.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LiveMultipleItemInfo implements Serializable, MultiItemEntity {

    /**
     * 直播
     */

    @Expose
    private int itemType;
    @Expose
    private String liveId;
    @Expose
    private YPLiveInfoBean liveInfo;

    /**
     * The no-argument form leaves itemType 0 and liveInfo null. The one-argument form also leaves
     * liveInfo null, so getLiveInfo can return null.
     */
    public LiveMultipleItemInfo() {
    }

    public LiveMultipleItemInfo(int itemType) {
        this.itemType = itemType;
    }

    public LiveMultipleItemInfo(int itemType, YPLiveInfoBean liveInfo) {
        this.itemType = itemType;
        this.liveInfo = liveInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public YPLiveInfoBean getLiveInfo() {
        return liveInfo;
    }

}
