/*
 * Serializable detail record of a diagnosis appointment, filled by Gson from @Expose fields and
 * read through plain getters and setters. RefoundStatus is compared against the REFOUNDSTATUS
 * values 0 to 3, and SubscribeStatus against the SUBSCRIBESTATUS values 1 to 6. Numeric fields use
 * wrapper types, so a value absent from the data stays null and must be checked before unboxing.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 预约看诊详情信息
 */
public class AppointmentDiagnosisDetailsBean implements Serializable {
    //以下退款状态基于平台
    public static final int REFOUNDSTATUS_NORMAL = 0;//无变更
    /**
     * The refund codes overlap numerically with the subscribe codes below, so each set must be
     * compared only with its own field.
     */
    public static final int REFOUNDSTATUS_ING = 1;//退款中
    public static final int REFOUNDSTATUS_SUCCESS = 2;//退款成功
    public static final int REFOUNDSTATUS_FAILURE = 3;//退款失败
    //以下预约状态基于工作室
    public static final int SUBSCRIBESTATUS_PAY = 1;//待支付
    /**
     * These use the same numbers as AppointmentDiagnosisInfo, but some names differ: code 1 is
     * PAID there and PAY here, and code 3 is SUCCESS there and WAIT here. Zero is not a subscribe
     * code.
     */
    public static final int SUBSCRIBESTATUS_ING = 2;//待确认预约
    public static final int SUBSCRIBESTATUS_WAIT = 3;//待问诊
    public static final int SUBSCRIBESTATUS_FAILURE = 4;//预约失败
    public static final int SUBSCRIBESTATUS_COMPLETE = 5;//已完成
    public static final int SUBSCRIBESTATUS_CANCEL = 6;//已取消
    @Expose
    private Integer SubscribeId;//预约信息主键标识
    @Expose
    private String UserName;// 用户名
    @Expose
    private Integer WorkRoomId;//工作室ID
    @Expose
    private String WorkRoomTitle;// 工作室标题
    @Expose
    private String WorkRoomName;// 工作室名字
    @Expose
    private String SubscribeDate;// 申请时间
    @Expose
    private String SubscribeDateConfirm;//确认时间
    /**
     * Price is a Float here, whereas AppointmentDiagnosisInfo holds it as a Double and
     * RefoundAmount below is a String.
     */
    @Expose
    private Float Price;//预约费用
    @Expose
    private String Description;//看诊项目内容
    @Expose
    private Integer SubscribeStatus;//预约状态
    /**
     * Compare with the REFOUNDSTATUS constants. It is null when absent, so unbox it only after a
     * null check.
     */
    @Expose
    private Integer RefoundStatus;//退款状态
    @Expose
    private String SubscribeAddress;//预约看诊地址
    @Expose
    private String Remarks;//备注
    @Expose
    private String RefoundRequestTime;//退款请求时间
    @Expose
    private String RefoundConfirmTime;//退款确认时间
    /**
     * Kept as text rather than a number, so any arithmetic needs parsing first.
     */
    @Expose
    private String RefoundAmount;//退款金额

    public Integer getSubscribeId() {
        return SubscribeId;
    }

    public void setSubscribeId(Integer subscribeId) {
        SubscribeId = subscribeId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public Integer getWorkRoomId() {
        return WorkRoomId;
    }

    public void setWorkRoomId(Integer workRoomId) {
        WorkRoomId = workRoomId;
    }

    public String getWorkRoomTitle() {
        return WorkRoomTitle;
    }

    public void setWorkRoomTitle(String workRoomTitle) {
        WorkRoomTitle = workRoomTitle;
    }

    public String getWorkRoomName() {
        return WorkRoomName;
    }

    public void setWorkRoomName(String workRoomName) {
        WorkRoomName = workRoomName;
    }

    public String getSubscribeDate() {
        return SubscribeDate;
    }

    public void setSubscribeDate(String subscribeDate) {
        SubscribeDate = subscribeDate;
    }

    /**
     * Returns the boxed value as stored, which is null if the data had no price.
     */
    public Float getPrice() {
        return Price;
    }

    public void setPrice(Float price) {
        Price = price;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * May return null. Comparing the result with an int constant through == unboxes it and throws
     * NullPointerException on null.
     */
    public Integer getSubscribeStatus() {
        return SubscribeStatus;
    }

    public void setSubscribeStatus(Integer subscribeStatus) {
        SubscribeStatus = subscribeStatus;
    }

    public String getSubscribeDateConfirm() {
        return SubscribeDateConfirm;
    }

    public void setSubscribeDateConfirm(String subscribeDateConfirm) {
        SubscribeDateConfirm = subscribeDateConfirm;
    }

    public String getSubscribeAddress() {
        return SubscribeAddress;
    }

    public void setSubscribeAddress(String subscribeAddress) {
        SubscribeAddress = subscribeAddress;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public Integer getRefoundStatus() {
        return RefoundStatus;
    }

    public void setRefoundStatus(Integer refoundStatus) {
        RefoundStatus = refoundStatus;
    }

    public String getRefoundRequestTime() {
        return RefoundRequestTime;
    }

    public void setRefoundRequestTime(String refoundRequestTime) {
        RefoundRequestTime = refoundRequestTime;
    }

    public String getRefoundConfirmTime() {
        return RefoundConfirmTime;
    }

    public void setRefoundConfirmTime(String refoundConfirmTime) {
        RefoundConfirmTime = refoundConfirmTime;
    }

    public String getRefoundAmount() {
        return RefoundAmount;
    }

    public void setRefoundAmount(String refoundAmount) {
        RefoundAmount = refoundAmount;
    }
}
