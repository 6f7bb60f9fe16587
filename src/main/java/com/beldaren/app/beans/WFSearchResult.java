/*
 * Gson-mapped search page: Total arrives as a String and must be parsed before doing arithmetic,
 * and Records holds the WFsearchResultInfo entries, null when that key is absent.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class WFSearchResult {
    @Expose
    private String Total;
    @Expose
    private List<WFsearchResultInfo> Records;

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public List<WFsearchResultInfo> getRecords() {
        return Records;
    }

    public void setRecords(List<WFsearchResultInfo> Records) {
        this.Records = Records;
    }

}
