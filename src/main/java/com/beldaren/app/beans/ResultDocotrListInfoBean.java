/*
 * One page of DoctorInfo results with its paging fields. Only Data has accessors, so the paging
 * values are set by Gson but have no getters.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 医生列表
 */
public class ResultDocotrListInfoBean {

    @Expose
    private int TotalCount;

    @Expose
    private int PageSize;

    @Expose
    private int PageIndex;

    @Expose
    private int TotalPages;

    /**
     * HasPreviousPage and HasNextPage are Strings here, not booleans.
     */
    @Expose
    private String HasPreviousPage;

    @Expose
    private String HasNextPage;

    @Expose
    private List<DoctorInfo> Data;

    public List<DoctorInfo> getData() {
        return Data;
    }

    public void setData(List<DoctorInfo> data) {
        Data = data;
    }
}
