/*
 * Gson model of a subject entry, with a local selection flag kept beside the parsed fields.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SubjectInfo implements Serializable {
    /**
     * Capitalised names match the JSON keys under Gson's default naming; an absent Id or Sort
     * stays 0.
     */
    @Expose
    private int Id;  //一级学科
    @Expose
    private String SubjectName;  //名称
    @Expose
    private String LogoUrl;  //地址
    @Expose
    private String Desc;  //描述
    @Expose
    private int Sort;  //排序

    private boolean isCurSelected=false;  //当前是否选中

    public boolean isCurSelected() {
        return isCurSelected;
    }

    public void setCurSelected(boolean curSelected) {
        isCurSelected = curSelected;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }
}
