/*
 * Pairs a StudioStatusInfo with one of six layout types so a multi-type adapter can choose a row
 * layout through getItemType.
 */
package com.beldaren.app.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class StudioStatusMultiInfo implements Serializable,MultiItemEntity {
    /**
     * Six item types, 0 to 5; nothing here checks that itemType is one of them or that it matches
     * the wrapped status.
     */
    public static final int TYPE_STATUS_ARTICLE = 0;  //文章
    public static final int TYPE_STATUS_PIC_NONE = 1;  //纯文字动态
    public static final int TYPE_STATUS_PIC_SINGLE = 2;  //纯图片动态(多张)
    public static final int TYPE_STATUS_PIC_MULTI = 3;  //顶端带图片动态
    public static final int TYPE_STATUS_VIDEO = 4;  //纯视频
    public static final int TYPE_STATUS_APP = 5;  //应用
    private int itemType;
    private StudioStatusInfo studioStatusInfo;


    /**
     * Keeps a reference to the passed status, so later changes to that object show through
     * getStudioStatusInfo.
     */
    public StudioStatusMultiInfo(int itemType, StudioStatusInfo studioStatusInfo) {
        this.itemType = itemType;
        this.studioStatusInfo = studioStatusInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public StudioStatusInfo getStudioStatusInfo() {
        return studioStatusInfo;
    }

    public void setStudioStatusInfo(StudioStatusInfo studioStatusInfo) {
        this.studioStatusInfo = studioStatusInfo;
    }
}
