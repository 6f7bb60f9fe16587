/*
 * Serializable detail record of a workroom visit request, filled by Gson through @Expose fields.
 * Beyond the fields in AppointmentVisitInfo, it adds contact name and phone, a description and
 * remarks. VisitStatus holds one of the VISITSTATUS codes 1 to 4. The ids and the status are
 * primitive ints, so absent values read as 0 rather than null, and 0 matches no status constant.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 预约参观详情信息
 */
public class AppointmentVisitDetailsBean implements Serializable {
    /**
     * Codes 2 and 3 mean attended and not attended here, while AppointmentVisitInfo uses the same
     * numbers for a successful and a failed booking.
     */
    public static final int VISITSTATUS_ING = 1;//申请参观中
    public static final int VISITSTATUS_SUCCESS = 2;//已参加
    public static final int VISITSTATUS_FAILURE = 3;//未参加
    public static final int VISITSTATUS_CANCEL = 4;//已取消
    /**
     * A primitive, unlike the Integer id in AppointmentVisitInfo, so it is never null.
     */
    @Expose
    private int VisitId;//参观信息主键
    @Expose
    private String UserName;//用户名
    @Expose
    private int WorkRoomId;//工作室ID
    @Expose
    private String WorkRoomTitle;//工作室标题
    @Expose
    private String WorkRoomName;//工作室名字
    @Expose
    private String VisitDate;//申请时间
    @Expose
    private String Description;//参观项目内容
    /**
     * Defaults to 0 when missing, a value none of the VISITSTATUS constants use.
     */
    @Expose
    private int VisitStatus;//参观状态
    @Expose
    private String VisitName;//联系人姓名
    @Expose
    private String VisitPhone;//联系人电话
    @Expose
    private String Remarks;//备注

    public int getVisitId() {
        return VisitId;
    }

    public void setVisitId(int visitId) {
        VisitId = visitId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getWorkRoomId() {
        return WorkRoomId;
    }

    public void setWorkRoomId(int workRoomId) {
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getVisitStatus() {
        return VisitStatus;
    }

    public void setVisitStatus(int visitStatus) {
        VisitStatus = visitStatus;
    }

    public String getVisitName() {
        return VisitName;
    }

    public void setVisitName(String visitName) {
        VisitName = visitName;
    }

    public String getVisitPhone() {
        return VisitPhone;
    }

    public void setVisitPhone(String visitPhone) {
        VisitPhone = visitPhone;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
