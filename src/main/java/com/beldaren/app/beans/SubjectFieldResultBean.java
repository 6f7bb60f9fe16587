/*
 * Gson model of one first-level subject with its list of fields, on top of whatever BaseResultBean
 * carries.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class SubjectFieldResultBean extends BaseResultBean implements Serializable {
    /**
     * Capitalised field names are the JSON keys under Gson's default naming, e.g. "OneSubjectId";
     * a missing FieldList stays null and a missing id stays 0.
     */
    @Expose
    private int OneSubjectId;  //一级学科ID
    @Expose
    private String OneSubjectName;  //一级学科名称
    @Expose
    private List<FieldInfo> FieldList;  //领域集合

    public int getOneSubjectId() {
        return OneSubjectId;
    }

    public void setOneSubjectId(int oneSubjectId) {
        OneSubjectId = oneSubjectId;
    }

    public String getOneSubjectName() {
        return OneSubjectName;
    }

    public void setOneSubjectName(String oneSubjectName) {
        OneSubjectName = oneSubjectName;
    }

    public List<FieldInfo> getFieldList() {
        return FieldList;
    }

    public void setFieldList(List<FieldInfo> fieldList) {
        FieldList = fieldList;
    }
}
