/*
 * Serializable diagnosis appointment record holding a subset of the fields in
 * AppointmentDiagnosisDetailsBean, filled by Gson through @Expose. RefoundStatus is read against
 * the REFOUNDSTATUS constants 0 to 3, and SubscribeStatus against the SUBSCRIBESTATUS constants 1
 * to 6. All numbers are boxed and may be null.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 预约看诊信息
 */
public class AppointmentDiagnosisInfo implements Serializable {
    //以下退款状态基于平台
    public static final int REFOUNDSTATUS_NORMAL = 0;//无变更
    public static final int REFOUNDSTATUS_ING = 1;//退款中
    public static final int REFOUNDSTATUS_SUCCESS = 2;//退款成功
    public static final int REFOUNDSTATUS_FAILURE = 3;//退款失败
    //以下预约状态基于工作室
    public static final int SUBSCRIBESTATUS_PAID = 1;//已支付  待预约
    public static final int SUBSCRIBESTATUS_ING = 2;//待确认预约
    public static final int SUBSCRIBESTATUS_SUCCESS = 3;//待问诊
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
    /**
     * Price is a Double here but a Float in AppointmentDiagnosisDetailsBean, so copying between
     * the two needs an explicit conversion such as floatValue().
     */
    @Expose
    private Double Price;//预约费用
    @Expose
    private Integer SubscribeStatus;//预约状态
    /**
     * Null when absent, so check it before comparing with an int constant, since that comparison
     * unboxes it.
     */
    @Expose
    private Integer RefoundStatus;//退款状态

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
     * Comparing the result with a constant needs a null check first, or equals on an Integer.
     */
    public Integer getSubscribeStatus() {
        return SubscribeStatus;
    }

    public void setSubscribeStatus(Integer subscribeStatus) {
        SubscribeStatus = subscribeStatus;
    }

    public Integer getRefoundStatus() {
        return RefoundStatus;
    }

    public void setRefoundStatus(Integer refoundStatus) {
        RefoundStatus = refoundStatus;
    }

    /**
     * Returns the boxed price, which may be null.
     */
    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double price) {
        Price = price;
    }
}
