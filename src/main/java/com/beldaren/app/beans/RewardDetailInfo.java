/*
 * One reward entry: phone, creation time string, amount and remark, with a toString that prints
 * all four.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 打赏详情Bean
 */
public class RewardDetailInfo implements Serializable{

    @Expose
    private String Phone;
    /**
     * The time stays as the raw string; nothing here parses it or converts time zones.
     */
    @Expose
    private String CreatedOnUtc;
    /**
     * Amount is a primitive double, so an absent key reads as 0.0, and binary floating point may
     * not hold a decimal amount such as 0.1 exactly.
     */
    @Expose
    private double Amount;
    @Expose
    private String Remark;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getCreatedOnUtc() {
        return CreatedOnUtc;
    }

    public void setCreatedOnUtc(String createdOnUtc) {
        CreatedOnUtc = createdOnUtc;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and Amount is not; a null field prints as the text
        // null, for example Phone='null'.
        return "RewardDetailInfo{" +
                "Phone='" + Phone + '\'' +
                ", CreatedOnUtc='" + CreatedOnUtc + '\'' +
                ", Amount=" + Amount +
                ", Remark='" + Remark + '\'' +
                '}';
    }
}
