/*
 * Wraps a YPLiveStudioInfo with a row type so a BaseRecyclerViewAdapterHelper multi-type adapter
 * can pick a layout for it through getItemType.
 */
package com.beldaren.app.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class StudioMultiInfo implements Serializable,MultiItemEntity {
    /**
     * Expected itemType values; the constructor and setItemType accept any int without checking.
     */
    public static final int TYPE_STUDIO_ALL = 0;
    public static final int TYPE_STUDIO_DOCTOR = 1;
    public static final int TYPE_STUDIO_ORGANIZATION = 2;
    private int itemType;
    private YPLiveStudioInfo studioInfo;

    /**
     * Stores the passed studio object by reference, not as a copy.
     */
    public StudioMultiInfo(int itemType, YPLiveStudioInfo studioInfo) {
        this.itemType = itemType;
        this.studioInfo = studioInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public YPLiveStudioInfo getStudioInfo() {
        return studioInfo;
    }

    public void setStudioInfo(YPLiveStudioInfo studioInfo) {
        this.studioInfo = studioInfo;
    }
}
