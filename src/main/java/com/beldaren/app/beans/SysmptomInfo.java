/*
 * Gson and Serializable model of one symptom entry, with its body part, common flag, sex text and
 * remark.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SysmptomInfo implements Serializable {
    /**
     * Capitalised names serve as the JSON keys under Gson's default naming, e.g. "SymptomName";
     * missing ints stay 0 and missing strings stay null.
     */
    @Expose
    private int Id;  //症状ID
    @Expose
    private String SymptomName;  //名称
    @Expose
    private String BodyPartName;  //所属体位
    @Expose
    private int BodyPartId;  //体位流水号
    /**
     * Defaults to false when absent; read through isCommoned() and set through setCommoned().
     */
    @Expose
    private boolean IsCommoned;  //是否是常见症状
    /**
     * Sex is held as free text and is not parsed into any fixed set of values here.
     */
    @Expose
    private String SexStr;  //性别
    @Expose
    private String Remark;  //备注

    public int getBodyPartId() {
        return BodyPartId;
    }

    public void setBodyPartId(int bodyPartId) {
        BodyPartId = bodyPartId;
    }

    public String getBodyPartName() {
        return BodyPartName;
    }

    public void setBodyPartName(String bodyPartName) {
        BodyPartName = bodyPartName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSymptomName() {
        return SymptomName;
    }

    public void setSymptomName(String symptomName) {
        SymptomName = symptomName;
    }

    public boolean isCommoned() {
        return IsCommoned;
    }

    public void setCommoned(boolean commoned) {
        IsCommoned = commoned;
    }

    public String getSexStr() {
        return SexStr;
    }

    public void setSexStr(String sexStr) {
        SexStr = sexStr;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
