/*
 * Holds one consultation record that Gson reads from @Expose fields: its type, status, text, the
 * names and images of both parties, the payment and evaluation flags, the cost and two NetEasyId
 * strings. The class has no logic beyond accessors, so each field is exactly what was parsed or
 * last set. It is Serializable with no serialVersionUID, so the JVM derives one from the class
 * shape, and adding or removing a field makes older serialized copies unreadable.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @title 在线咨询信息
 */
public class OnlineConsultInfoBean implements Serializable {
    /**
     * These are candidate values for ConsultTypeId. That field is a plain int and nothing here
     * ties it to these three codes, so a JSON value of 4 is stored as is.
     */
    public static final int CONSULT_TYPE_ONLINE = 1;//在线咨询
    public static final int CONSULT_TYPE_HEALTH = 2;//健康档案
    public static final int CONSULT_TYPE_VIDEO = 3;//视频咨询

    @Expose
    private int ConsultTypeId;
    /**
     * Existed and ErrorMsg are plain data here, and no method in this class reads them to decide
     * anything.
     */
    @Expose
    private boolean Existed;
    @Expose
    private String ErrorMsg;
    @Expose
    private int Id;
    @Expose
    private String Title;
    @Expose
    private String Content;
    @Expose
    private String CreatedOnUtc;
    @Expose
    private int CustomerHealthyRecordId;
    @Expose
    private String WorkRoomCustomerRealName;
    @Expose
    private String WorkRoomCustomerNickName;
    @Expose
    private String WorkRoomCustomerHeaderImgUrl;
    @Expose
    private String PatientRealName;
    /**
     * OnlineConsultStatus is an int code with no matching constants in this class. A missing key
     * reads as 0.
     */
    @Expose
    private int OnlineConsultStatus;
    @Expose
    private String CreatedCustomerRealName;
    @Expose
    private String CreatedCustomerNickName;
    @Expose
    private String CreatedCustomerHeaderImgUrl;
    /**
     * Gson matches JSON keys to the field names IsEvaluated, IsPaid and IsReturned, not to the
     * accessors isEvaluated, isPaid and isReturned. Renaming a field therefore changes which key
     * it reads, even if the accessor names stay the same.
     */
    @Expose
    private boolean IsEvaluated;
    @Expose
    private boolean IsPaid;
    @Expose
    private boolean IsReturned;
    /**
     * Expense is a double, so an amount such as 0.1 is held in binary floating point. Summing
     * several amounts can drift by tiny fractions, so round them before display.
     */
    @Expose
    private double Expense;
    /**
     * CustomerId and WorkRoomId are ints that default to 0 when their keys are absent.
     */
    @Expose
    private int CustomerId;
    @Expose
    private int WorkRoomId;
    /**
     * Both NetEasyId values are held as opaque strings and stay null when missing.
     */
    @Expose
    private String PatientNetEasyId;
    @Expose
    private String DoctorNetEasyId;
    /**
     * EndDateTime, like CreatedOnUtc, is text. No date parsing or time zone handling happens here.
     */
    @Expose
    private String EndDateTime;

    public int getConsultTypeId() {
        return ConsultTypeId;
    }

    public void setConsultTypeId(int ConsultTypeId) {
        this.ConsultTypeId = ConsultTypeId;
    }

    public boolean isExisted() {
        return Existed;
    }

    public void setExisted(boolean Existed) {
        this.Existed = Existed;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getCreatedOnUtc() {
        return CreatedOnUtc;
    }

    public void setCreatedOnUtc(String CreatedOnUtc) {
        this.CreatedOnUtc = CreatedOnUtc;
    }

    public int getCustomerHealthyRecordId() {
        return CustomerHealthyRecordId;
    }

    public void setCustomerHealthyRecordId(int CustomerHealthyRecordId) {
        this.CustomerHealthyRecordId = CustomerHealthyRecordId;
    }

    public String getWorkRoomCustomerRealName() {
        return WorkRoomCustomerRealName;
    }

    public void setWorkRoomCustomerRealName(String WorkRoomCustomerRealName) {
        this.WorkRoomCustomerRealName = WorkRoomCustomerRealName;
    }

    public String getWorkRoomCustomerNickName() {
        return WorkRoomCustomerNickName;
    }

    public void setWorkRoomCustomerNickName(String WorkRoomCustomerNickName) {
        this.WorkRoomCustomerNickName = WorkRoomCustomerNickName;
    }

    public String getWorkRoomCustomerHeaderImgUrl() {
        return WorkRoomCustomerHeaderImgUrl;
    }

    public void setWorkRoomCustomerHeaderImgUrl(String WorkRoomCustomerHeaderImgUrl) {
        this.WorkRoomCustomerHeaderImgUrl = WorkRoomCustomerHeaderImgUrl;
    }

    public String getPatientRealName() {
        return PatientRealName;
    }

    public void setPatientRealName(String PatientRealName) {
        this.PatientRealName = PatientRealName;
    }

    public int getOnlineConsultStatus() {
        return OnlineConsultStatus;
    }

    public void setOnlineConsultStatus(int OnlineConsultStatus) {
        this.OnlineConsultStatus = OnlineConsultStatus;
    }

    public String getCreatedCustomerRealName() {
        return CreatedCustomerRealName;
    }

    public void setCreatedCustomerRealName(String CreatedCustomerRealName) {
        this.CreatedCustomerRealName = CreatedCustomerRealName;
    }

    public String getCreatedCustomerNickName() {
        return CreatedCustomerNickName;
    }

    public void setCreatedCustomerNickName(String CreatedCustomerNickName) {
        this.CreatedCustomerNickName = CreatedCustomerNickName;
    }

    public String getCreatedCustomerHeaderImgUrl() {
        return CreatedCustomerHeaderImgUrl;
    }

    public void setCreatedCustomerHeaderImgUrl(String CreatedCustomerHeaderImgUrl) {
        this.CreatedCustomerHeaderImgUrl = CreatedCustomerHeaderImgUrl;
    }

    /**
     * Returns false both when the key said false and when it was absent, because a boolean field
     * defaults to false.
     */
    public boolean isEvaluated() {
        return IsEvaluated;
    }

    public void setEvaluated(boolean Evaluated) {
        IsEvaluated = Evaluated;
    }

    public boolean isPaid() {
        return IsPaid;
    }

    public void setPaid(boolean Paid) {
        IsPaid = Paid;
    }

    public boolean isReturned() {
        return IsReturned;
    }

    public void setReturned(boolean Returned) {
        IsReturned = Returned;
    }

    public double getExpense() {
        return Expense;
    }

    public void setExpense(double Expense) {
        this.Expense = Expense;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int CustomerId) {
        this.CustomerId = CustomerId;
    }

    public int getWorkRoomId() {
        return WorkRoomId;
    }

    public void setWorkRoomId(int WorkRoomId) {
        this.WorkRoomId = WorkRoomId;
    }

    public String getPatientNetEasyId() {
        return PatientNetEasyId;
    }

    public void setPatientNetEasyId(String PatientNetEasyId) {
        this.PatientNetEasyId = PatientNetEasyId;
    }

    public String getDoctorNetEasyId() {
        return DoctorNetEasyId;
    }

    public void setDoctorNetEasyId(String DoctorNetEasyId) {
        this.DoctorNetEasyId = DoctorNetEasyId;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(String EndDateTime) {
        this.EndDateTime = EndDateTime;
    }
}
