/*
 * Carries one work room's data between JSON and Java objects: creator identity, live stream
 * details, follow state, fees, profile strings, a picture, and three lists of nested beans. Every
 * field is marked @Expose, which matters when Gson is built to skip unmarked fields. With no
 * @SerializedName, each JSON key must equal the field name exactly, capitals included. There is no
 * logic beyond getters and setters, so no call order is required. The only shared state is the
 * fields: IsShowApp and IsFollowed each have two accessor pairs over the same field.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the nested PictureBean and the list elements, so those types and
 * the list implementation must be serializable. With no serialVersionUID declared, the runtime
 * derives one from the class shape, so changing members makes previously serialized copies
 * unreadable.
 */
public class WorkRoomBean implements Serializable {

    /**
     * Primitive int fields such as this one come out as 0 when the JSON lacks the key, so 0 cannot
     * be told apart from a missing value.
     */
    @Expose
    private int CreateCustomerId;
    @Expose
    private String CreateCustomerName;
    @Expose
    private String CreateCustomerAvatarUrl;

    @Expose
    private int LiveStreamId;
    @Expose
    private String LiveStreamTitle;
    @Expose
    private String LiveStreamDescription;
    @Expose
    private String LiveStreamAnchor;
    @Expose
    private int LiveStreamModeId;
    @Expose
    private int LivingStreamStateId;


    @Expose
    private int Grade;
    @Expose
    private boolean IsShowApp;
    @Expose
    private boolean IsFollowed;
    @Expose
    private int FollowCount;
    /**
     * Unlike the int fields, the two expense fields are boxed Double, so a missing or null JSON
     * value leaves them null rather than 0.0.
     */
    @Expose
    private Double DiagnosisExpense;
    @Expose
    private Double SubsequentExpense;
    @Expose
    private int NetEaseRoomId;

    @Expose
    private String Name;
    @Expose
    private String Description;
    @Expose
    private String Hospital;
    @Expose
    private String Department;
    @Expose
    private String AdeptDomain;
    @Expose
    private String Technical;
    /**
     * Kept as int while the other fees are Double, so a fractional JSON value such as 12.5 makes
     * Gson fail to parse the whole object.
     */
    @Expose
    private int ConsultExpense;
    /**
     * Filled by Gson from a nested JSON object; it stays null when the key is absent.
     */
    @Expose
    private PictureBean Picture;
    @Expose
    private int MaxDiagnosisCount;
    @Expose
    private boolean IsLiving;
    @Expose
    private int Id;
    /**
     * Gson builds these lists from the declared element types. Each list is null when its key is
     * absent and empty when the JSON array is empty.
     */
    @Expose
    private List<WorkRoomCustomersBean> WorkRoomCustomers;
    @Expose
    private List<LivingStreamWeekAndTimeSectionsBean> LivingStreamWeekAndTimeSections;
    @Expose
    private List<DiagnosisWeekAndTimeSectionsBean> DiagnosisWeekAndTimeSections;

    /**
     * Reads a field declared just below its accessors. Declaration order changes nothing about
     * which key is read, and the JSON key is WookRoomTypeId exactly as spelled.
     */
    public int getWookRoomTypeId() {
        return WookRoomTypeId;
    }

    public void setWookRoomTypeId(int wookRoomTypeId) {
        WookRoomTypeId = wookRoomTypeId;
    }

    @Expose
    private int WookRoomTypeId;

    /**
     * isIsShowApp/setIsShowApp and isShowApp/setShowApp read and write the same IsShowApp field,
     * so a value set through either pair is seen through both.
     */
    public boolean isIsShowApp() {
        return IsShowApp;
    }

    public void setIsShowApp(boolean isShowApp) {
        IsShowApp = isShowApp;
    }


    public int getCreateCustomerId() {
        return CreateCustomerId;
    }

    public void setCreateCustomerId(int createCustomerId) {
        CreateCustomerId = createCustomerId;
    }

    public String getCreateCustomerName() {
        return CreateCustomerName;
    }

    public void setCreateCustomerName(String createCustomerName) {
        CreateCustomerName = createCustomerName;
    }

    public String getCreateCustomerAvatarUrl() {
        return CreateCustomerAvatarUrl;
    }

    public void setCreateCustomerAvatarUrl(String createCustomerAvatarUrl) {
        CreateCustomerAvatarUrl = createCustomerAvatarUrl;
    }

    public int getLiveStreamId() {
        return LiveStreamId;
    }

    public void setLiveStreamId(int liveStreamId) {
        LiveStreamId = liveStreamId;
    }

    public String getLiveStreamTitle() {
        return LiveStreamTitle;
    }

    public void setLiveStreamTitle(String liveStreamTitle) {
        LiveStreamTitle = liveStreamTitle;
    }

    public String getLiveStreamDescription() {
        return LiveStreamDescription;
    }

    public void setLiveStreamDescription(String liveStreamDescription) {
        LiveStreamDescription = liveStreamDescription;
    }

    public String getLiveStreamAnchor() {
        return LiveStreamAnchor;
    }

    public void setLiveStreamAnchor(String liveStreamAnchor) {
        LiveStreamAnchor = liveStreamAnchor;
    }

    public int getLiveStreamModeId() {
        return LiveStreamModeId;
    }

    public void setLiveStreamModeId(int liveStreamModeId) {
        LiveStreamModeId = liveStreamModeId;
    }

    public int getLivingStreamStateId() {
        return LivingStreamStateId;
    }

    public void setLivingStreamStateId(int livingStreamStateId) {
        LivingStreamStateId = livingStreamStateId;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    /**
     * Pairs with isFollowed/setFollowed below; both touch the single IsFollowed field.
     */
    public boolean isIsFollowed() {
        return IsFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        IsFollowed = isFollowed;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(int followCount) {
        FollowCount = followCount;
    }

    public int getNetEaseRoomId() {
        return NetEaseRoomId;
    }

    public void setNetEaseRoomId(int netEaseRoomId) {
        NetEaseRoomId = netEaseRoomId;
    }

    public boolean isShowApp() {
        return IsShowApp;
    }

    public void setShowApp(boolean showApp) {
        IsShowApp = showApp;
    }

    public boolean isFollowed() {
        return IsFollowed;
    }

    public void setFollowed(boolean followed) {
        IsFollowed = followed;
    }

    /**
     * Returns the boxed value as stored. Assigning it to a double unboxes it and throws
     * NullPointerException when the JSON had no DiagnosisExpense; the same holds for
     * getSubsequentExpense.
     */
    public Double getDiagnosisExpense() {
        return DiagnosisExpense;
    }

    public void setDiagnosisExpense(Double diagnosisExpense) {
        DiagnosisExpense = diagnosisExpense;
    }

    public Double getSubsequentExpense() {
        return SubsequentExpense;
    }

    public void setSubsequentExpense(Double subsequentExpense) {
        SubsequentExpense = subsequentExpense;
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

    public int getConsultExpense() {
        return ConsultExpense;
    }

    public void setConsultExpense(int consultExpense) {
        ConsultExpense = consultExpense;
    }

    public PictureBean getPicture() {
        return Picture;
    }

    public void setPicture(PictureBean picture) {
        Picture = picture;
    }

    public int getMaxDiagnosisCount() {
        return MaxDiagnosisCount;
    }

    public void setMaxDiagnosisCount(int maxDiagnosisCount) {
        MaxDiagnosisCount = maxDiagnosisCount;
    }

    public boolean isLiving() {
        return IsLiving;
    }

    public void setLiving(boolean living) {
        IsLiving = living;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Returns the bean's own list, not a copy, so adding or removing entries through the result
     * changes this bean. The other list getters behave the same way.
     */
    public List<WorkRoomCustomersBean> getWorkRoomCustomers() {
        return WorkRoomCustomers;
    }

    public void setWorkRoomCustomers(List<WorkRoomCustomersBean> workRoomCustomers) {
        WorkRoomCustomers = workRoomCustomers;
    }

    public List<LivingStreamWeekAndTimeSectionsBean> getLivingStreamWeekAndTimeSections() {
        return LivingStreamWeekAndTimeSections;
    }

    public void setLivingStreamWeekAndTimeSections(List<LivingStreamWeekAndTimeSectionsBean> livingStreamWeekAndTimeSections) {
        LivingStreamWeekAndTimeSections = livingStreamWeekAndTimeSections;
    }

    public List<DiagnosisWeekAndTimeSectionsBean> getDiagnosisWeekAndTimeSections() {
        return DiagnosisWeekAndTimeSections;
    }

    public void setDiagnosisWeekAndTimeSections(List<DiagnosisWeekAndTimeSectionsBean> diagnosisWeekAndTimeSections) {
        DiagnosisWeekAndTimeSections = diagnosisWeekAndTimeSections;
    }
}
