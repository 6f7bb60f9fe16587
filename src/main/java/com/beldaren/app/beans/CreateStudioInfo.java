/*
 * Carries the profile of a studio being created or edited: identity, hospital and department,
 * title and seniority, per-service fees, service on/off flags, weekly time sections, and a studio
 * type taken from the TYPE_WORK_ROOM constants. Each field is a plain value that is read and
 * written through its own getter and setter, with no checks or derived values. Fields marked
 * @Expose take part in Gson conversion when the Gson instance skips unannotated fields. Gson uses
 * the capitalised field names as JSON keys, so renaming a field changes the wire format.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;
import com.beldaren.app.request.params.CreateStudioTimeSections;

import java.io.Serializable;
import java.util.List;

/**
 * 创建工作室
 */
public class CreateStudioInfo extends BaseResultBean implements Serializable {
    /**
     * These are the candidate values for WorkRoomTypeId. Only 0 to 2 are labelled here, and
     * nothing in this class limits WorkRoomTypeId to the six listed values.
     */
    public static final int TYPE_WORK_ROOM_0 = 0; // 医生工作室
    public static final int TYPE_WORK_ROOM_1 = 1; // 护士工作室
    public static final int TYPE_WORK_ROOM_2 = 2; // 中医工作室
    public static final int TYPE_WORK_ROOM_3 = 3;
    public static final int TYPE_WORK_ROOM_4 = 4;
    public static final int TYPE_WORK_ROOM_5 = 5;
    @Expose
    private int Id;
    @Expose
    private String Name;
    /**
     * Picture is kept as a FileUploadResultBean.FileUploadInfo object rather than a URL string, so
     * it serialises as a nested object under the key Picture.
     */
    @Expose
    private FileUploadResultBean.FileUploadInfo Picture;// 头像
    @Expose
    private String Description;
    @Expose
    private String Hospital;// 所在医院
    /**
     * HospitalId is a String while DepartmentId is an int, so the JSON carries the first as a
     * quoted string and the second as a number.
     */
    @Expose
    private String HospitalId;// 所在医院
    @Expose
    private String Department;// 科室
    @Expose
    private int DepartmentId;// 科室id
    @Expose
    private String AdeptDomain;// 擅长领域
    @Expose
    private String Technical;// 职称
    /**
     * Seniority is a whole number kept alongside the free-form SeniorityDate string further down.
     * The class never derives one from the other, so both must be set separately.
     */
    @Expose
    private int Seniority;// 从业年限
    @Expose
    private String CustomerId;
    /**
     * The five fee fields are doubles that default to 0.0. Gson writes primitive defaults, so an
     * unset fee goes out as 0.0 rather than being left out.
     */
    @Expose
    private double OnlineConsultExpense;// 在线咨询
    @Expose
    private double VideoConsultExpense;// 视频咨询
    @Expose
    private double RehabilitationGuidanceExpense;// 康复指导
    @Expose
    private double OnlineDiagnoseExpense;// 在线诊断
    @Expose
    private double TreatExpense;// 出诊
    @Expose
    private String PersonalExperience;// 个人经历
    @Expose
    private String PersonalShare;// 个人分享
    @Expose
    private String PersonalIntro;// 个人介绍
    /**
     * The weekly cap is stored as given; nothing here rejects 0 or negative counts.
     */
    @Expose
    private int MaxDiagnosisCount;// 每周最大在线诊断人数
    private List<CreateStudioTimeSections> LivingStreamWeekAndTimeSections; // 圈子私信
    private List<CreateStudioTimeSections> DiagnosisWeekAndTimeSections; // 在线诊断
    private List<CreateStudioTimeSections> OnlineConsultWeekAndTimeSections;// 在线咨询
    /**
     * The boolean flags default to false. Gson reads and writes them under the field names, such
     * as IsOnlineConsult, not under the accessor names.
     */
    @Expose
    private boolean IsOnlineConsult;
    @Expose
    private boolean IsRecoveryGuide;
    @Expose
    private boolean IsVideoConsult;
    @Expose
    private boolean IsFaceDiagnose;
    @Expose
    private boolean IsOutDiagnosis;
    @Expose
    private String SeniorityDate;
    @Expose
    private String AdeptField;
    /**
     * This starts as TYPE_WORK_ROOM_0. Gson builds objects through the implicit no-argument
     * constructor, which runs this initialiser, so parsed JSON that lacks WorkRoomTypeId leaves
     * the value at 0.
     */
    @Expose
    private int WorkRoomTypeId = TYPE_WORK_ROOM_0;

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

    public FileUploadResultBean.FileUploadInfo getPicture() {
        return Picture;
    }

    public void setPicture(FileUploadResultBean.FileUploadInfo picture) {
        Picture = picture;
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

    public int getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(int departmentId) {
        DepartmentId = departmentId;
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

    public int getSeniority() {
        return Seniority;
    }

    public void setSeniority(int seniority) {
        Seniority = seniority;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public double getOnlineConsultExpense() {
        return OnlineConsultExpense;
    }

    public void setOnlineConsultExpense(double onlineConsultExpense) {
        OnlineConsultExpense = onlineConsultExpense;
    }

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

    public double getOnlineDiagnoseExpense() {
        return OnlineDiagnoseExpense;
    }

    public void setOnlineDiagnoseExpense(double onlineDiagnoseExpense) {
        OnlineDiagnoseExpense = onlineDiagnoseExpense;
    }

    public double getTreatExpense() {
        return TreatExpense;
    }

    public void setTreatExpense(double treatExpense) {
        TreatExpense = treatExpense;
    }

    public String getPersonalExperience() {
        return PersonalExperience;
    }

    public void setPersonalExperience(String personalExperience) {
        PersonalExperience = personalExperience;
    }

    public String getPersonalShare() {
        return PersonalShare;
    }

    public void setPersonalShare(String personalShare) {
        PersonalShare = personalShare;
    }

    public String getPersonalIntro() {
        return PersonalIntro;
    }

    public void setPersonalIntro(String personalIntro) {
        PersonalIntro = personalIntro;
    }

    public int getMaxDiagnosisCount() {
        return MaxDiagnosisCount;
    }

    public void setMaxDiagnosisCount(int maxDiagnosisCount) {
        MaxDiagnosisCount = maxDiagnosisCount;
    }

    /**
     * The accessors drop the Is prefix, as in isOnlineConsult and setOnlineConsult, so bean-style
     * introspection sees a property named onlineConsult.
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

    public String getSeniorityDate() {
        return SeniorityDate;
    }

    public void setSeniorityDate(String seniorityDate) {
        SeniorityDate = seniorityDate;
    }

    public String getAdeptField() {
        return AdeptField;
    }

    public void setAdeptField(String adeptField) {
        AdeptField = adeptField;
    }

    /**
     * The getter returns the stored list itself, so a caller that edits it changes this object's
     * time sections directly.
     */
    public List<CreateStudioTimeSections> getLivingStreamWeekAndTimeSections() {
        return LivingStreamWeekAndTimeSections;
    }

    public void setLivingStreamWeekAndTimeSections(List<CreateStudioTimeSections> livingStreamWeekAndTimeSections) {
        LivingStreamWeekAndTimeSections = livingStreamWeekAndTimeSections;
    }

    public List<CreateStudioTimeSections> getDiagnosisWeekAndTimeSections() {
        return DiagnosisWeekAndTimeSections;
    }

    public void setDiagnosisWeekAndTimeSections(List<CreateStudioTimeSections> diagnosisWeekAndTimeSections) {
        DiagnosisWeekAndTimeSections = diagnosisWeekAndTimeSections;
    }

    public List<CreateStudioTimeSections> getOnlineConsultWeekAndTimeSections() {
        return OnlineConsultWeekAndTimeSections;
    }

    public void setOnlineConsultWeekAndTimeSections(List<CreateStudioTimeSections> onlineConsultWeekAndTimeSections) {
        OnlineConsultWeekAndTimeSections = onlineConsultWeekAndTimeSections;
    }

    public int getWorkRoomTypeId() {
        return WorkRoomTypeId;
    }

    /**
     * The setter stores any int without checking it against the TYPE_WORK_ROOM constants.
     */
    public void setWorkRoomTypeId(int workRoomTypeId) {
        WorkRoomTypeId = workRoomTypeId;
    }

}
