/*
 * Pairs an OnlineConsultInfoBean with an int item type, so a multi-item adapter from
 * com.chad.library can choose a row layout by getItemType.
 */
package com.beldaren.app.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * @title 在线咨询多条目类型
 */

public class OnlineConsultMultiInfo implements Serializable, MultiItemEntity {
    /**
     * Codes 0 to 2 are the expected types. Neither the constructor nor setItemType checks the
     * value.
     */
    public static final int TYPE_ONLINECONSULT_DOCTOR = 0;
    public static final int TYPE_ONLINECONSULT_CLIENT = 1;
    public static final int TYPE_ONLINECONSULT_MINE = 2;

    private int itemType;
    /**
     * Held by reference, so edits to the wrapped bean show through this wrapper too.
     */
    private OnlineConsultInfoBean consultInfoBean;

    public OnlineConsultMultiInfo(int itemType, OnlineConsultInfoBean consultInfoBean) {
        this.itemType = itemType;
        this.consultInfoBean = consultInfoBean;
    }

    public OnlineConsultInfoBean getConsultInfoBean() {
        return consultInfoBean;
    }

    public void setConsultInfoBean(OnlineConsultInfoBean consultInfoBean) {
        this.consultInfoBean = consultInfoBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
