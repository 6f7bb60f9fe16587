/*
 * Carries one customer's coupon summary: a total, three per-state counts, the customer id, user
 * and nick names, and the list of CouponInfo entries. The accessors store and return values as
 * given, including the list reference itself.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CouponResultInfo implements Serializable {
    /**
     * The four counts arrive as separate numbers. Nothing here keeps CouponTotalCount equal to
     * their sum or to the list size, so a total of 5 with counts 2, 1 and 1 is accepted as it is.
     */
    @Expose
    private int CouponTotalCount;
    @Expose
    private int NoUseCount;
    @Expose
    private int OnUseCount;
    @Expose
    private int WithoutInDateCount;
    /**
     * A primitive int, so a missing key reads as 0 rather than null.
     */
    @Expose
    private int CustomerId;
    @Expose
    private String UserName;
    @Expose
    private String NickName;
    /**
     * Null when the JSON has no CouponList key, while an empty array gives an empty list. The
     * getter returns this same list, so caller edits change the summary.
     */
    @Expose
    private List<CouponInfo> CouponList;

    public int getCouponTotalCount() {
        return CouponTotalCount;
    }

    public void setCouponTotalCount(int couponTotalCount) {
        CouponTotalCount = couponTotalCount;
    }

    public int getNoUseCount() {
        return NoUseCount;
    }

    public void setNoUseCount(int noUseCount) {
        NoUseCount = noUseCount;
    }

    public int getOnUseCount() {
        return OnUseCount;
    }

    public void setOnUseCount(int onUseCount) {
        OnUseCount = onUseCount;
    }

    public int getWithoutInDateCount() {
        return WithoutInDateCount;
    }

    public void setWithoutInDateCount(int withoutInDateCount) {
        WithoutInDateCount = withoutInDateCount;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public List<CouponInfo> getCouponList() {
        return CouponList;
    }

    public void setCouponList(List<CouponInfo> couponList) {
        CouponList = couponList;
    }
}
