/*
 * Holds one subject record mapped by Gson, with one field per JSON key and getters and setters
 * that store and return values unchanged. It is Serializable, so whole instances can pass through
 * Java serialization.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class FindDoctorSubjectInfo implements Serializable {
    /**
     * Under Gson's default naming, each JSON key must equal the field name exactly, capitals
     * included, so renaming a field leaves it unfilled after parsing.
     */
    @Expose
    private int Id;
    @Expose
    private String SubjectName;
    @Expose
    private int Sort;
    @Expose
    private String Desc;
    @Expose
    private String LogoUrl;
    @Expose
    private boolean IsHideInAPP;
    @Expose
    private boolean UsedPart;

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

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public boolean isHideInAPP() {
        return IsHideInAPP;
    }

    public void setHideInAPP(boolean hideInAPP) {
        IsHideInAPP = hideInAPP;
    }

    public boolean isUsedPart() {
        return UsedPart;
    }

    public void setUsedPart(boolean usedPart) {
        UsedPart = usedPart;
    }
}
