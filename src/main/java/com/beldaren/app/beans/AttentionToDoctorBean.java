/*
 * Holds the data for one list row: a view type selector plus one list of ImageCycleInfo and one of
 * AttentionToDoctorInfo. Its plain accessors store and return values as given, with no checks or
 * copying, and the class can go through Java serialization.
 */
package com.beldaren.app.beans;

import java.io.Serializable;
import java.util.List;

public class AttentionToDoctorBean implements Serializable {

    /**
     * These are the two named values for viewType, but nothing in this class requires viewType to
     * be one of them.
     */
    public static final int I_VIEW_TYPE = 1;
    public static final int L_VIEW_TYPE = 2;

    private static final long serialVersionUID = -2513540727647659594L;
    /**
     * Starts at 0, which equals neither constant, until setViewType is called.
     */
    private int viewType;

    private List<ImageCycleInfo> mImageCycleInfos;

    private List<AttentionToDoctorInfo> mAttentionToDoctorInfos;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<ImageCycleInfo> getmImageCycleInfos() {
        return mImageCycleInfos;
    }

    public void setmImageCycleInfos(List<ImageCycleInfo> mImageCycleInfos) {
        this.mImageCycleInfos = mImageCycleInfos;
    }

    public List<AttentionToDoctorInfo> getmAttentionToDoctorInfos() {
        return mAttentionToDoctorInfos;
    }

    public void setmAttentionToDoctorInfos(List<AttentionToDoctorInfo> mAttentionToDoctorInfos) {
        this.mAttentionToDoctorInfos = mAttentionToDoctorInfos;
    }

}
