/*
 * Wraps a MicroHealthInfo with an int item type, so a multi-item list adapter from
 * com.chad.library can pick a row layout through getItemType.
 */
package com.beldaren.app.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * @title 健康圈多类型Item
 */

public class MicroHealthMultiInfo implements Serializable, MultiItemEntity {
    /**
     * The five type codes run from 0 to 4. The constructor and setItemType accept any int, so a
     * value outside that range reaches the adapter unchecked.
     */
    public static final int TYPE_MICROHEALTH_PICTURE_SINGLE = 0;//单图
    public static final int TYPE_MICROHEALTH_PICTURE_MULTIPLE = 1;//多图
    public static final int TYPE_MICROHEALTH_VIDEO = 2;//视频
    public static final int TYPE_MICROHEALTH_ARTICLE = 3;//文章
    public static final int TYPE_MICROHEALTH_SQUARE = 4;//健合信息广场

    private int itemType;
    /**
     * May be null: nothing here checks it.
     */
    private MicroHealthInfo microHealthInfo;

    public MicroHealthMultiInfo(int itemType, MicroHealthInfo microHealthInfo) {
        this.itemType = itemType;
        this.microHealthInfo = microHealthInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public MicroHealthInfo getMicroHealthInfo() {
        return microHealthInfo;
    }

    public void setMicroHealthInfo(MicroHealthInfo microHealthInfo) {
        this.microHealthInfo = microHealthInfo;
    }
}
