/*
 * Serializable summary of a workroom visit request, filled by Gson through @Expose fields. It
 * carries ids, names, the request date and a status compared against the SUBSCRIBESTATUS codes 1
 * to 4. Numeric fields are boxed, so any of them may be null when the source data leaves it out.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 预约参观信息
 */
public class AppointmentVisitInfo implements Serializable {
    public static final int SUBSCRIBESTATUS_ING = 1;//申请参观中
    public static final int SUBSCRIBESTATUS_SUCCESS = 2;//预约成功
    public static final int SUBSCRIBESTATUS_FAILURE = 3;//预约失败
    public static final int SUBSCRIBESTATUS_CANCEL = 4;//已取消
    @Expose
    private Integer VisitId;//参观信息主键标识
    @Expose
    private String UserName;//用户名
    @Expose
    private Integer WorkRoomId;//工作室ID
    @Expose
    private String WorkRoomTitle;//工作室标题
    @Expose
    private String WorkRoomName;//工作室名字
    @Expose
    private String VisitDate;//申请时间
    /**
     * Read this against the SUBSCRIBESTATUS constants of this class, not the VISITSTATUS constants
     * of AppointmentVisitDetailsBean, even though both sets use 1 to 4.
     */
    @Expose
    private Integer VisitStatus;//参观状态

    public Integer getVisitId() {
        return VisitId;
    }

    public void setVisitId(Integer visitId) {
        VisitId = visitId;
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

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    /**
     * Unboxing a null result in an int comparison throws NullPointerException.
     */
    public Integer getVisitStatus() {
        return VisitStatus;
    }

    public void setVisitStatus(Integer visitStatus) {
        VisitStatus = visitStatus;
    }
}
