package com.beldaren.app.beans;

import java.io.Serializable;
import java.util.List;

public class MydwtreatmentBean implements Serializable {
    private static final long serialVersionUID = -1056388648516958247L;
    public static final int L_VIEW_TYPE = 2;


    public static final int I_VIEW_TYPE = 11;

    private List<AdBean> mImageCycleInfos;

    private OrderInfo orderInfo;


    /**
     * Defaults to 0, which matches neither L_VIEW_TYPE (2) nor I_VIEW_TYPE (11) until setViewType
     * runs.
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<AdBean> getmImageCycleInfos() {
        return mImageCycleInfos;
    }

    public void setmImageCycleInfos(List<AdBean> mImageCycleInfos) {
        this.mImageCycleInfos = mImageCycleInfos;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
