/*
 * Holds one studio's profile as a plain data bean: identity and creator, professional details, a
 * rating and follower count, which consultation services it offers with their fees, details of a
 * linked live stream, weekly schedules and a team list. Every instance field carries @Expose for
 * Gson and the class is Serializable. The static int constants group studio type and audit codes,
 * but nothing in this class reads them. Each accessor only reads or assigns one field, with no
 * validation or derived values, so a parsed instance can be read in any order.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播工作间信息
 */

public class YPLiveStudioInfo implements Serializable {

    /**
     * 工作室类型
     */
    public static final int TYPE_WORK_ROOM_0 = 0;               //诊室（普通）
    /**
     * These type codes are plain int constants that nothing in this class applies, so
     * WookRoomTypeId takes any int: a received 7 is stored and returned as 7, and callers test it
     * with a comparison such as getWookRoomTypeId() == TYPE_WORK_ROOM_2. Being static, they are
     * also skipped by Gson.
     */
    public static final int TYPE_WORK_ROOM_1 = 1 ;              //美业诊室
    public static final int TYPE_WORK_ROOM_2 = 2 ;              //宝妈工作室
    public static final int TYPE_WORK_ROOM_3 = 3 ;              //养生工作室
    public static final int TYPE_WORK_ROOM_4 = 4 ;              //整复工作室
    public static final int TYPE_WORK_ROOM_5 = 5 ;              //综合医院


    /**
     * 工作室审核状态
     */
    public static final int AUDIT_WORK_ROOM_0 = 0;     //未提交
    /**
     * These codes match the values described for WorkRoomAuditStatusId, but nothing links them.
     * Because that int defaults to 0 when the key is absent, a missing status reads the same as
     * AUDIT_WORK_ROOM_0.
     */
    public static final int AUDIT_WORK_ROOM_1 = 1;     //未审核/提交审核
    public static final int AUDIT_WORK_ROOM_2 = 2;     //已认证
    public static final int AUDIT_WORK_ROOM_3 = 3;     //未通过审核


    /**
     * Description
     * 工作室描述
     */

    @Expose
    private String Description;

    /**
     * IsShowApp has no initializer here, so it is false when the key is absent, unlike the
     * same-named field in YPLiveInfoBean, which starts as true.
     */
    public boolean isShowApp() {
        return IsShowApp;
    }

    public void setShowApp(boolean showApp) {
        IsShowApp = showApp;
    }

    @Expose
    private boolean IsShowApp;

    /**
     * 创建人信息
     */
    @Expose
    private int CreateCustomerId;
    /**
     * The creator's name and avatar URL are null when absent, while CreateCustomerId falls back to
     * 0, so a 0 id should be read as missing data.
     */
    @Expose
    private String CreateCustomerName;
    @Expose
    private String CreateCustomerAvatarUrl;

    /**
     * LiveStreamDescription
     * 工作室直播内容描述
     */

    @Expose
    private String LiveStreamDescription;


    /**
     * LiveStreamAnchor
     * 工作室直播主播
     */
    @Expose
    private String LiveStreamAnchor;


    /**
     * LiveStreamTitle
     * 工作室直播标题
     */
    @Expose
    private String LiveStreamTitle;


    /**
     * LiveStreamId
     * 工作室直播 Id
     */
    @Expose
    private int LiveStreamId;

    /**
     * LiveStreamModeId
     * 工作室直播模式
     */
    @Expose
    private int LiveStreamModeId;

    /**
     * LivingStreamStateId
     * 工作室直播状态
     */
    @Expose
    private int LivingStreamStateId;

    /**
     * LivingStreamWeekAndTimeSections
     * 工作室直播时间
     */
    @Expose
    private List<LivingStreamWeekAndTimeSectionsBean> LivingStreamWeekAndTimeSections;


    /**
     * NetEaseRoomId
     * 网易云信id
     */
    @Expose
    private int NetEaseRoomId;


    /**
     * FollowCount
     * 被关注数
     */

    @Expose
    private int FollowCount;


    /**
     * Grade
     * 评分，0,0.5，1，1.5，…，5.0
     */

    @Expose
    private float Grade;

    /**
     * WookRoomTypeId
     * 工作室类型
     */

    @Expose
    private int WookRoomTypeId;

    /**
     * With Gson's default naming the JSON key is the field name itself, so renaming WookRoomTypeId
     * to change its spelling would stop it being filled unless the original name is kept as the
     * serialized name.
     */
    public int getWookRoomTypeId() {
        return WookRoomTypeId;
    }

    public void setWookRoomTypeId(int wookRoomTypeId) {
        WookRoomTypeId = wookRoomTypeId;
    }

    public int getWorkRoomAuditStatusId() {
        return WorkRoomAuditStatusId;
    }

    public void setWorkRoomAuditStatusId(int workRoomAuditStatusId) {
        WorkRoomAuditStatusId = workRoomAuditStatusId;
    }

    /**
     * 工作室审核状态
     */
    @Expose
    private int WorkRoomAuditStatusId;


    /**
     * IsLiving
     * 是否正在直播
     */
    @Expose
    private boolean IsLiving;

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

    /**
     * The LiveStream* fields, IsLiving and LivingStreamStateId are independent values, and nothing
     * keeps them consistent, so IsLiving can be true while the state id holds any number.
     */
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

    public PictureBean getLivingStreamPicture() {
        return LivingStreamPicture;
    }

    public void setLivingStreamPicture(PictureBean livingStreamPicture) {
        LivingStreamPicture = livingStreamPicture;
    }

    /**
     * The grade is neither clamped nor rounded: setGrade(4.7f) stores and returns 4.7f. The half
     * steps 0.5, 1.0 and so on up to 5.0 are exact in float, so comparing with == works for those
     * values.
     */
    public float getGrade() {
        return Grade;
    }

    public void setGrade(float grade) {
        Grade = grade;
    }

    /**
     * IsFollowed and FollowCount are set separately; changing the follow flag leaves the count as
     * it was, so the caller must update both.
     */
    public boolean isFollowed() {
        return IsFollowed;
    }

    public void setFollowed(boolean followed) {
        IsFollowed = followed;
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

    /**
     * 诊费
     */

    @Expose
    private Double DiagnosisExpense;


    /**
     * 后续诊费用
     */

    @Expose
    private Double SubsequentExpense;


    /**
     * The fees are boxed Doubles, null when absent and distinct from 0.0; unboxing a null one, for
     * example to show it as a number, throws NullPointerException.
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

    public Double getOpreationExpense() {
        return OpreationExpense;
    }

    public void setOpreationExpense(Double opreationExpense) {
        OpreationExpense = opreationExpense;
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

    /**
     * The hospital id is held as a String, so compare ids with equals rather than ==.
     */
    public String getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(String hospitalId) {
        HospitalId = hospitalId;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getTechnical() {
        return Technical;
    }

    public void setTechnical(String technical) {
        Technical = technical;
    }

    public int getSeniority() {
        return Seniority;
    }

    public void setSeniority(int seniority) {
        Seniority = seniority;
    }

    public String getAdeptDomain() {
        return AdeptDomain;
    }

    public void setAdeptDomain(String adeptDomain) {
        AdeptDomain = adeptDomain;
    }

    public String getAdeptField() {
        return AdeptField;
    }

    public void setAdeptField(String adeptField) {
        AdeptField = adeptField;
    }

    /**
     * Unlike the other fees, this is a primitive int: Gson accepts 12.0 as 12 but rejects a
     * fractional value such as 12.5 with a JsonSyntaxException, and an absent key gives 0, not
     * null.
     */
    public int getConsultExpense() {
        return ConsultExpense;
    }

    public void setConsultExpense(int consultExpense) {
        ConsultExpense = consultExpense;
    }

    /**
     * Picture and LivingStreamPicture are separate PictureBean objects; each getter returns the
     * stored reference, so changes to the returned object change the bean.
     */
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

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Id
     */
    @Expose
    private int Id;

    /**
     * 手术费用
     */
    @Expose
    private Double OpreationExpense;


    /**
     * Name
     * 名字
     */
    @Expose
    private String Name;


    /**
     * Hospital
     * 医院机构
     */
    @Expose
    private String Hospital;


    /**
     * HospitalId
     * 医院机构Id
     */

    @Expose
    private String HospitalId;


    /**
     * Department
     * 科室
     */

    @Expose
    private String Department;


    /**
     * Technical
     * 职称
     */

    @Expose
    private String Technical;


    /**
     * Seniority
     * 年资
     */

    @Expose
    private int Seniority;


    /**
     * AdeptDomain
     * 擅长领域
     */

    @Expose
    private String AdeptDomain;


    /**
     * AdeptField
     * 擅长病症
     */

    @Expose
    private String AdeptField;


    /**
     * ConsultExpense
     * 咨询费
     */

    @Expose
    private int ConsultExpense;

    /**
     * CloudUrl
     * 云端链接
     */
    @Expose
    private String CloudUrl;

    /**
     * Picture工作室头像及工作室背景图
     */

    @Expose
    private PictureBean Picture;

    /**
     * LivingStreamPicture
     * 工作室直播图片
     */

    @Expose
    private PictureBean LivingStreamPicture;

    /**
     * MaxDiagnosisCount
     * 每次可诊断数量
     */

    @Expose
    private int MaxDiagnosisCount;


    /**
     * IsOutDiagnosis
     * 出诊
     */

    @Expose
    private boolean IsOutDiagnosis;

    /**
     * IsFaceDiagnose
     * 面诊
     */

    @Expose
    private boolean IsFaceDiagnose;


    /**
     * IsVideoConsult
     * 私诊问诊
     */

    @Expose
    private boolean IsVideoConsult;


    /**
     * IsRecoveryGuide
     * 视频术后指导
     */

    @Expose
    private boolean IsRecoveryGuide;


    /**
     * IsOnlineConsult
     * 在线问诊
     */

    @Expose
    private boolean IsOnlineConsult;


    /**
     * RecoveryGuideExpense
     * 视频术后指导费用
     */

    @Expose
    private Double RecoveryGuideExpense;


    /**
     * VideoConsultExpense
     * 私诊费用
     */

    @Expose
    private Double VideoConsultExpense;


    /**
     * OnlineConsultExpense
     * 在线问诊费用
     */

    @Expose
    private Double OnlineConsultExpense;


    /**
     * 面诊费用
     */

    @Expose
    private Double FaceDiagnoseExpense;

    /**
     * 出诊费用
     */

    @Expose
    private Double OutDiagnosisExpense;

    /**
     * 工作室介绍
     */
    @Expose
    private String VideoIntroUrl;

    /**
     * The intro video address is an unchecked string and may be null or empty as received.
     */
    public String getVideoIntroUrl() {
        return VideoIntroUrl;
    }

    public void setVideoIntroUrl(String videoIntroUrl) {
        VideoIntroUrl = videoIntroUrl;
    }

    public String getCloudUrl() {
        return CloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        CloudUrl = cloudUrl;
    }

    public Double getFaceDiagnoseExpense() {
        return FaceDiagnoseExpense;
    }

    public void setFaceDiagnoseExpense(Double faceDiagnoseExpense) {
        FaceDiagnoseExpense = faceDiagnoseExpense;
    }

    public Double getOutDiagnosisExpense() {
        return OutDiagnosisExpense;
    }

    public void setOutDiagnosisExpense(Double outDiagnosisExpense) {
        OutDiagnosisExpense = outDiagnosisExpense;
    }

    /**
     * Each service flag and its matching fee are separate fields: IsOnlineConsult can be false
     * while OnlineConsultExpense holds 20.0, and both are returned as stored, so callers check the
     * flag before showing the fee.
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

    public Double getOnlineConsultExpense() {
        return OnlineConsultExpense;
    }

    public void setOnlineConsultExpense(Double onlineConsultExpense) {
        OnlineConsultExpense = onlineConsultExpense;
    }

    public Double getVideoConsultExpense() {
        return VideoConsultExpense;
    }

    public void setVideoConsultExpense(Double videoConsultExpense) {
        VideoConsultExpense = videoConsultExpense;
    }

    public Double getRecoveryGuideExpense() {
        return RecoveryGuideExpense;
    }

    public void setRecoveryGuideExpense(Double recoveryGuideExpense) {
        RecoveryGuideExpense = recoveryGuideExpense;
    }

    /**
     * WorkRoomCustomers
     * 医生团队
     */

    @Expose
    private ArrayList<WorkRoomCustomersBean> WorkRoomCustomers;

    /**
     * Returns the stored list itself, not a copy, so adding or removing members through it changes
     * this bean; the list is null when the key is absent, and its declared type is ArrayList, so
     * the setter takes only an ArrayList.
     */
    public ArrayList<WorkRoomCustomersBean> getWorkRoomCustomers() {
        return WorkRoomCustomers;
    }

    public void setWorkRoomCustomers(ArrayList<WorkRoomCustomersBean> workRoomCustomers) {
        WorkRoomCustomers = workRoomCustomers;
    }

    /**
     * Returns the stored schedule list by reference, and it is null when the data has no such key,
     * so callers check for null before iterating.
     */
    public List<LivingStreamWeekAndTimeSectionsBean> getLivingStreamWeekAndTimeSections() {
        return LivingStreamWeekAndTimeSections;
    }

    public void setLivingStreamWeekAndTimeSections(List<LivingStreamWeekAndTimeSectionsBean> livingStreamWeekAndTimeSections) {
        LivingStreamWeekAndTimeSections = livingStreamWeekAndTimeSections;
    }

    /**
     * 诊费开放时间
     */

    @Expose
    private List<DiagnosisWeekAndTimeSectionsBean> DiagnosisWeekAndTimeSections;

    /**
     * The diagnosis schedule is a separate list from the live stream schedule, and it is likewise
     * returned by reference and null when absent.
     */
    public List<DiagnosisWeekAndTimeSectionsBean> getDiagnosisWeekAndTimeSections() {
        return DiagnosisWeekAndTimeSections;
    }

    public void setDiagnosisWeekAndTimeSections(List<DiagnosisWeekAndTimeSectionsBean> diagnosisWeekAndTimeSections) {
        DiagnosisWeekAndTimeSections = diagnosisWeekAndTimeSections;
    }

    /**
     * IsLiving is its own flag and is never worked out from LivingStreamStateId or LiveStreamId.
     */
    public boolean isLiving() {
        return IsLiving;
    }

    public void setLiving(boolean living) {
        IsLiving = living;
    }

    /**
     * IsFollowed
     * 是否已经关注
     */
    @Expose
    private boolean IsFollowed;

}
