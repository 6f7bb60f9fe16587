/*
 * Groups a list of subject records under one category with two logo strings, and carries a local
 * selection flag alongside the parsed data.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class FindDoctorSubjectPartInfo implements Serializable {
    /**
     * These are static, so Gson never reads them from or writes them to JSON. They give an id and
     * name for a category entry that code can add beside the parsed ones.
     */
    public final static int subjectPartAllId = -1;
    public final static String subjectPartAllName = "全部";

    @Expose
    private int Id;
    @Expose
    private String Category;
    @Expose
    private String LogoColor;
    @Expose
    private String LogoGray;
    @Expose
    private List<FindDoctorSubjectInfo> Subjects;
    @Expose
    private boolean isSelected = false;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getLogoColor() {
        return LogoColor;
    }

    public void setLogoColor(String logoColor) {
        LogoColor = logoColor;
    }

    public String getLogoGray() {
        return LogoGray;
    }

    public void setLogoGray(String logoGray) {
        LogoGray = logoGray;
    }

    public List<FindDoctorSubjectInfo> getSubjects() {
        return Subjects;
    }

    public void setSubjects(List<FindDoctorSubjectInfo> subjects) {
        Subjects = subjects;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
