/*
 * Represents one coupon: its id, a consult type code, a use state code, a maximum amount and the
 * start and end of its valid period as strings. The static constants give types 1 to 3 and states
 * 1 to 3, but the accessors accept and return any int without checking, and the class has no
 * serialVersionUID.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 我的优惠券
 *
 */
public class CouponInfo implements Serializable {
    /**
     * 线上诊断
     */
    public final static int COUPON_TYPE_ONLINE = 1;
    /**
     * 导诊
     */
    public final static int COUPON_TYPE_GUIDE = 2;
    /**
     * 远程手术
     */
    public final static int COUPON_TYPE_VIDEO = 3;

    /**
     * 未使用
     */
    public final static int COUPON_USE_STATE_UNUSED = 1;
    /**
     * 已使用
     */
    public final static int COUPON_USE_STATE_USED = 2;
    /**
     * 已过期
     */
    public final static int COUPON_USE_STATE_EXPIRED = 3;

    @Expose
    private int CouponId;

    /**
     * A missing key leaves 0, which matches no COUPON_TYPE_ constant, so a switch over those
     * constants falls to its default case.
     */
    @Expose
    private int ConsultTypeId;
    /**
     * Likewise, 0 matches none of COUPON_USE_STATE_UNUSED, USED or EXPIRED.
     */
    @Expose
    private int CouponUseStateId;
    /**
     * Held as a double, so values such as 0.1 are not exact, and summing several amounts can show
     * rounding error.
     */
    @Expose
    private double MaximumAmount;
    /**
     * Both bounds stay raw strings. This class does no parsing or time zone handling, and does not
     * check whether a coupon has expired.
     */
    @Expose
    private String UseStartDateTime;
    @Expose
    private String UseEndDateTime;

    public int getCouponId() {
        return CouponId;
    }

    public void setCouponId(int couponId) {
        CouponId = couponId;
    }

    public int getConsultTypeId() {
        return ConsultTypeId;
    }

    public void setConsultTypeId(int consultTypeId) {
        ConsultTypeId = consultTypeId;
    }

    public int getCouponUseStateId() {
        return CouponUseStateId;
    }

    public void setCouponUseStateId(int couponUseStateId) {
        CouponUseStateId = couponUseStateId;
    }

    public double getMaximumAmount() {
        return MaximumAmount;
    }

    public void setMaximumAmount(double maximumAmount) {
        MaximumAmount = maximumAmount;
    }

    public String getUseStartDateTime() {
        return UseStartDateTime;
    }

    public void setUseStartDateTime(String useStartDateTime) {
        UseStartDateTime = useStartDateTime;
    }

    public String getUseEndDateTime() {
        return UseEndDateTime;
    }

    public void setUseEndDateTime(String useEndDateTime) {
        UseEndDateTime = useEndDateTime;
    }
}
