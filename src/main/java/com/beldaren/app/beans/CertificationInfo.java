/*
 * Holds one certification profile: names, hospital, subject, disease and title together with their
 * ids, operation areas, three lists of uploaded images, audit state and reject reason, inviter
 * phone, customer type and contact details. Gson reads and writes the @Expose fields, and the
 * class can also go through Java serialization. Every accessor reads or writes one field directly,
 * with no validation. The list accessors hand over the same list object rather than a copy.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CertificationInfo implements Serializable {

    /**
     * This fixed id lets saved instances still deserialize after compatible edits to the fields.
     * Changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 830173870504959204L;

    /**
     * By default Gson matches each field by its own name, so these capitalized names must equal
     * the JSON keys unless the Gson instance sets a naming policy.
     */
    @Expose
    private String UserId;
    @Expose
    private String RealName;
    @Expose
    private String Hospital;
    @Expose
    private String HospitalId;
    @Expose
    private String Address;
    @Expose
    private String Subject;
    /**
     * SubjectId, TitleId and AuditState are boxed Integers, so a missing key leaves null.
     * Assigning one of them to an int then throws NullPointerException. HospitalId and DiseaseId
     * are Strings instead.
     */
    @Expose
    private Integer SubjectId;
    @Expose
    private String Disease;
    @Expose
    private String DiseaseId;
    @Expose
    private String Title;
    @Expose
    private Integer TitleId;
    /**
     * Stays null when the JSON has no OperationAreas key. An empty JSON array gives an empty list
     * instead.
     */
    @Expose
    private List<Integer> OperationAreas;

    /**
     * These three lists share the FileUploadInfo element type and are kept apart only by the field
     * they sit in.
     */
    @Expose
    private List<FileUploadResultBean.FileUploadInfo> CertImageArray;
    @Expose
    private List<FileUploadResultBean.FileUploadInfo> TitleImageArray;
    @Expose
    private List<FileUploadResultBean.FileUploadInfo> IdImageArray;
    @Expose
    private Integer AuditState;
    @Expose
    private String RejactReason;
    @Expose
    private String InviterPhone;

    /**
     * A primitive int, so an absent key leaves 0, which equals TYPE_DOCTOR. A missing value
     * therefore cannot be told apart from a doctor.
     */
    @Expose
    private int CustomerType;

    @Expose
    private String Secdata;
    @Expose
    private String Id;

    @Expose
    private String ContactAddress;
    @Expose
    private String Identity;
    @Expose
    private String IDCardIndate;
    @Expose
    private String Certificate;

    /**
     * Static constants are skipped by both Gson and Java serialization, and being compile-time
     * constants they are inlined into calling code.
     */
    public static final int TYPE_DOCTOR = 0;

    public static final int TYPE_NURSE = 1;

    public int getCustomerType() {
        return CustomerType;
    }

    /**
     * Accepts any int. Nothing here limits it to TYPE_DOCTOR or TYPE_NURSE.
     */
    public void setCustomerType(int customerType) {
        CustomerType = customerType;
    }

    public String getInviterPhone() {
        return InviterPhone;
    }

    public void setInviterPhone(String inviterPhone) {
        this.InviterPhone = inviterPhone;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return UserId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * @return the realName
     */
    public String getRealName() {
        return RealName;
    }

    /**
     * @param realName the realName to set
     */
    public void setRealName(String realName) {
        RealName = realName;
    }

    /**
     * @return the hospital
     */
    public String getHospital() {
        return Hospital;
    }

    /**
     * @param hospital the hospital to set
     */
    public void setHospital(String hospital) {
        Hospital = hospital;
    }

    public String getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.HospitalId = hospitalId;
    }

    /**
     * @return the address
     */
    public String getAddress() {
        return Address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        Address = address;
    }

    /**
     * @return the subject
     */
    public String getSubject() {
        return Subject;
    }

    /**
     * @param subject the subject to set
     */
    public void setSubject(String subject) {
        Subject = subject;
    }

    /**
     * @return the subjectId
     */
    public Integer getSubjectId() {
        return SubjectId;
    }

    /**
     * @param subjectId the subjectId to set
     */
    public void setSubjectId(Integer subjectId) {
        SubjectId = subjectId;
    }

    public String getDisease() {
        return Disease;
    }

    public void setDisease(String disease) {
        this.Disease = disease;
    }

    /**
     * @return the diseaseId
     */
    public String getDiseaseId() {
        return DiseaseId;
    }

    /**
     * @param diseaseId the diseaseId to set
     */
    public void setDiseaseId(String diseaseId) {
        DiseaseId = diseaseId;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object
     * too.
     */
    public List<Integer> getOperationAreas() {
        return OperationAreas;
    }

    /**
     * Keeps the caller's list reference. Later edits to that list show up here.
     */
    public void setOperationAreas(List<Integer> operationAreas) {
        this.OperationAreas = operationAreas;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        Title = title;
    }

    /**
     * @return the titleId
     */
    public Integer getTitleId() {
        return TitleId;
    }

    /**
     * @param titleId the titleId to set
     */
    public void setTitleId(Integer titleId) {
        TitleId = titleId;
    }

    /**
     * @return the idImageArray
     */
    public List<FileUploadResultBean.FileUploadInfo> getIdImageArray() {
        // Like the other list getters, this returns the live list, so any change by a caller
        // alters the profile.
        return IdImageArray;
    }

    /**
     * @param idImageArray the idImageArray to set
     */
    public void setIdImageArray(List<FileUploadResultBean.FileUploadInfo> idImageArray) {
        IdImageArray = idImageArray;
    }

    /**
     * @return the certImageArray
     */
    public List<FileUploadResultBean.FileUploadInfo> getCertImageArray() {
        return CertImageArray;
    }

    /**
     * @param certImageArray the certImageArray to set
     */
    public void setCertImageArray(List<FileUploadResultBean.FileUploadInfo> certImageArray) {
        CertImageArray = certImageArray;
    }

    /**
     * @return the titleImageArray
     */
    public List<FileUploadResultBean.FileUploadInfo> getTitleImageArray() {
        return TitleImageArray;
    }

    /**
     * @param titleImageArray the titleImageArray to set
     */
    public void setTitleImageArray(List<FileUploadResultBean.FileUploadInfo> titleImageArray) {
        TitleImageArray = titleImageArray;
    }

    /**
     * @return the auditState
     */
    public Integer getAuditState() {
        return AuditState;
    }

    /**
     * @param auditState the auditState to set
     */
    public void setAuditState(Integer auditState) {
        AuditState = auditState;
    }

    /**
     * @return the rejactReason
     */
    public String getRejactReason() {
        return RejactReason;
    }

    /**
     * @param rejactReason the rejactReason to set
     */
    public void setRejactReason(String rejactReason) {
        RejactReason = rejactReason;
    }

    public String getSecdata() {
        return Secdata;
    }

    public void setSecdata(String secdata) {
        Secdata = secdata;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getContactAddress() {
        return ContactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.ContactAddress = contactAddress;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String identity) {
        this.Identity = identity;
    }

    public String getIDCardIndate() {
        return IDCardIndate;
    }

    public void setIDCardIndate(String iDCardIndate) {
        this.IDCardIndate = iDCardIndate;
    }

    public String getCertificate() {
        return Certificate;
    }

    public void setCertificate(String certificate) {
        Certificate = certificate;
    }
}
