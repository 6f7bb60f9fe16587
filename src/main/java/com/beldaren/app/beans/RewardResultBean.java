/*
 * Response that carries reward limits and texts directly on the result object rather than under
 * Data: minimum and maximum amounts, a count limit, an AdmireAmount string and a description.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 打赏返回类
 */
public class RewardResultBean extends BaseResultBean implements Serializable{

    /**
     * MinAmount and MaxAmount are primitive doubles, so an absent key reads as 0.0, and the class
     * does not check the two against each other.
     */
    @Expose
    private double MinAmount;
    @Expose
    private double MaxAmount;
    @Expose
    private int LimitCount;
    /**
     * AdmireAmount is a String while the limits are doubles, so comparing it with them needs a
     * parse first.
     */
    @Expose
    private String AdmireAmount;
    @Expose
    private String Description;

    public double getMinAmount() {
        return MinAmount;
    }

    public void setMinAmount(double minAmount) {
        MinAmount = minAmount;
    }

    public double getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        MaxAmount = maxAmount;
    }

    public int getLimitCount() {
        return LimitCount;
    }

    public void setLimitCount(int limitCount) {
        LimitCount = limitCount;
    }

    public String getAdmireAmount() {
        return AdmireAmount;
    }

    public void setAdmireAmount(String admireAmount) {
        AdmireAmount = admireAmount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
