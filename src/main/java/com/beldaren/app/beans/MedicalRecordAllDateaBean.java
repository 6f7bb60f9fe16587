/*
 * Holds one row for a list that mixes an ad strip with medical record entries: either a list of
 * AdBean or one MedicalRecordListBean, with viewType telling which.
 */
package com.beldaren.app.beans;

import java.util.List;

public class MedicalRecordAllDateaBean {


    private List<AdBean> adArrayList;
    private MedicalRecordListBean medicalRecordList;


    public static int getTypeAd() {
        return TYPE_AD;
    }

    public static int getTypeList() {
        return TYPE_LIST;
    }

    public static final int TYPE_AD = 0;
    public static final int TYPE_LIST = 1;

    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<AdBean> getAdArrayList() {
        return adArrayList;
    }

    public void setAdArrayList(List<AdBean> adArrayList) {
        this.adArrayList = adArrayList;
    }

    public MedicalRecordListBean getMedicalRecordList() {
        return medicalRecordList;
    }

    public void setMedicalRecordList(MedicalRecordListBean medicalRecordList) {
        this.medicalRecordList = medicalRecordList;
    }
}
