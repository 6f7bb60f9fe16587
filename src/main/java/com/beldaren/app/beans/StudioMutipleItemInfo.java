/*
 * Pairs a YPLiveStudioInfo with a row type for a multi-type list adapter; unlike StudioMultiInfo
 * it has no setters, so both fields are fixed once constructed.
 */
package com.beldaren.app.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class StudioMutipleItemInfo implements Serializable,MultiItemEntity {
    public static final int TYPE_STUDIO_DOCTOR = 0;
    public static final int TYPE_STUDIO_ASSOCIATION = 1;
    @Expose
    private int itemType;
    @Expose
    private YPLiveStudioInfo studioInfo;

    @Override
    public int getItemType() {
        return itemType;
    }

    public StudioMutipleItemInfo(int itemType, YPLiveStudioInfo studioInfo) {
        this.itemType = itemType;
        this.studioInfo = studioInfo;
    }

    public YPLiveStudioInfo getStudioInfo() {
        return studioInfo;
    }
}
