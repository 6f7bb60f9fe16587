/*
 * Describes a work room with boolean flags for the services it offers, a fee for each, room and
 * doctor profile text, a picture, an average score and a type code. Values arrive and leave
 * through Gson by field name. Every accessor only reads or writes its own field, so there is no
 * shared state or call order to respect. The six TYPE_WORK_ROOM constants name the expected
 * WookRoomTypeId codes.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class WorkRoomInfo implements Serializable {

    /**
     * The constants equal their suffixes, 0 through 5. Gson skips static fields by default, so
     * they never appear in JSON. Nothing here rejects a WookRoomTypeId outside that range, such as
     * 7.
     */
    public static final int TYPE_WORK_ROOM_0 = 0;
    public static final int TYPE_WORK_ROOM_1 = 1;
    public static final int TYPE_WORK_ROOM_2 = 2;
    public static final int TYPE_WORK_ROOM_3 = 3;
    public static final int TYPE_WORK_ROOM_4 = 4;
    public static final int TYPE_WORK_ROOM_5 = 5;

    /**
     * Fees are primitive double, so an absent key yields 0.0, the same as a fee the JSON sets to
     * zero. An integer JSON value such as 30 is read as 30.0.
     */
    @Expose private double VideoConsultExpense;//视频问诊费用
    @Expose private double RehabilitationGuidanceExpense;//	康复指导费用
    /**
     * Service flags default to false when their keys are missing.
     */
    @Expose private boolean IsOnlineConsult;//在线问诊
    @Expose private boolean IsRecoveryGuide;//康复指导
    @Expose private boolean IsVideoConsult;//视频问诊
    @Expose private boolean IsFaceDiagnose;//面诊
    @Expose private boolean IsOutDiagnosis;//外诊
    @Expose private int Id;//主键ID
    @Expose private String Name;//工作室名称
    @Expose private String Description;//描述
    @Expose private String Hospital;//医院
    @Expose private String Department;//科室
    /**
     * AdeptDomain and AdeptField are separate JSON keys stored independently; setting one leaves
     * the other unchanged.
     */
    @Expose private String AdeptDomain;//擅长领域
    @Expose private String Technical;//专业职称
    @Expose private PictureBean Picture;//工作室图片对象【Url:地址】
    /**
     * The average score is kept exactly as received; the class computes nothing from it.
     */
    @Expose private double CustomerAvgScore;//平均分
    @Expose private int Seniority;//医师资历
    @Expose private int CustomerId;
    @Expose private double OnlineConsultExpense;//在线问诊费用
    @Expose private String AdeptField;//擅长领域
    @Expose private int WookRoomTypeId;//工作室类型（TYPE_WORK_ROOM_0～TYPE_WORK_ROOM_5）

    public double getVideoConsultExpense() {
        return VideoConsultExpense;
    }

    public void setVideoConsultExpense(double videoConsultExpense) {
        VideoConsultExpense = videoConsultExpense;
    }

    public double getRehabilitationGuidanceExpense() {
        return RehabilitationGuidanceExpense;
    }

    public void setRehabilitationGuidanceExpense(double rehabilitationGuidanceExpense) {
        RehabilitationGuidanceExpense = rehabilitationGuidanceExpense;
    }

    /**
     * Accessor names drop the Is prefix, but Gson works from field names, so the JSON key stays
     * IsOnlineConsult. Renaming the field, not the method, changes the key.
     */
    public boolean isOnlineConsult() {
        return IsOnlineConsult;
    }

    public void setOnlineConsult(boolean onlineConsult) {
        IsOnlineConsult = onlineConsult;
    }

    public boolean isRecoveryGuide() {
        return IsRecoveryGuide;
    }

    public void setRecoveryGuide(boolean recoveryGuide) {
        IsRecoveryGuide = recoveryGuide;
    }

    public boolean isVideoConsult() {
        return IsVideoConsult;
    }

    public void setVideoConsult(boolean videoConsult) {
        IsVideoConsult = videoConsult;
    }

    public boolean isFaceDiagnose() {
        return IsFaceDiagnose;
    }

    public void setFaceDiagnose(boolean faceDiagnose) {
        IsFaceDiagnose = faceDiagnose;
    }

    public boolean isOutDiagnosis() {
        return IsOutDiagnosis;
    }

    public void setOutDiagnosis(boolean outDiagnosis) {
        IsOutDiagnosis = outDiagnosis;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getHospital() {
        return Hospital;
    }

    public void setHospital(String hospital) {
        Hospital = hospital;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getAdeptDomain() {
        return AdeptDomain;
    }

    public void setAdeptDomain(String adeptDomain) {
        AdeptDomain = adeptDomain;
    }

    public String getTechnical() {
        return Technical;
    }

    public void setTechnical(String technical) {
        Technical = technical;
    }

    public PictureBean getPicture() {
        return Picture;
    }

    public void setPicture(PictureBean picture) {
        Picture = picture;
    }

    public double getCustomerAvgScore() {
        return CustomerAvgScore;
    }

    public void setCustomerAvgScore(double customerAvgScore) {
        CustomerAvgScore = customerAvgScore;
    }

    public int getSeniority() {
        return Seniority;
    }

    public void setSeniority(int seniority) {
        Seniority = seniority;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public double getOnlineConsultExpense() {
        return OnlineConsultExpense;
    }

    public void setOnlineConsultExpense(double onlineConsultExpense) {
        OnlineConsultExpense = onlineConsultExpense;
    }

    public String getAdeptField() {
        return AdeptField;
    }

    public void setAdeptField(String adeptField) {
        AdeptField = adeptField;
    }

    /**
     * Returns the raw code. To branch on it, compare with TYPE_WORK_ROOM_0 through
     * TYPE_WORK_ROOM_5, keeping in mind that unlisted values pass through unchanged.
     */
    public int getWookRoomTypeId() {
        return WookRoomTypeId;
    }

    public void setWookRoomTypeId(int wookRoomTypeId) {
        WookRoomTypeId = wookRoomTypeId;
    }
}
