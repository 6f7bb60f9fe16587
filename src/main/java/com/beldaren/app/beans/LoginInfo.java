/*
 * Holds the signed-in user's data as Gson fills it from a login response: session token, user ids
 * and names, header image URL, sign and authentication flags, hospital and subject ids, YunXin
 * credentials, and work room id, type and audit state. The int constants name the values that
 * WorkRoomAuditId and WorkRoomTypeId may take, but nothing in the class checks those fields
 * against them.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    /**
     * These four codes match the WorkRoomAuditId field; a response lacking that key leaves the int
     * at 0, which reads as AUDIT_WORK_ROOM_0.
     */
    public static final int AUDIT_WORK_ROOM_0 = 0; // 未提交
    public static final int AUDIT_WORK_ROOM_1 = 1; // 已提交
    public static final int AUDIT_WORK_ROOM_2 = 2; // 审核成功
    public static final int AUDIT_WORK_ROOM_3 = 3; // 审核失败

    //科室名称
    public static final int TYPE_WORK_ROOM_0 = 0; // 坐诊专家
    public static final int TYPE_WORK_ROOM_1 = 1; // 专病特色
    public static final int TYPE_WORK_ROOM_2 = 2; // 内科
    public static final int TYPE_WORK_ROOM_3 = 3; // 名老中医
    public static final int TYPE_WORK_ROOM_4 = 4; // 专科病区
    /**
     * TYPE_WORK_ROOM_0 to TYPE_WORK_ROOM_5 match WorkRoomTypeId; since a missing key leaves that
     * int at 0, such a user reads as TYPE_WORK_ROOM_0.
     */
    public static final int TYPE_WORK_ROOM_5 = 5; // 健康服务

    /**
     * With Gson's default naming, each JSON key is matched to the field name as spelled, capitals
     * included, so renaming a field changes which key fills it, while the accessors below play no
     * part in parsing.
     */
    @Expose
    private String Token;
    @Expose
    private String UserId;
    @Expose
    private String UserName;
    @Expose
    private String Nickname;
    @Expose
    private String UserHeaderImageUrl;
    /**
     * IsSign and IsAuthentication default to false when the response omits them.
     */
    @Expose
    private boolean IsSign;
    @Expose
    private boolean IsAuthentication;
    @Expose
    private String Secdata;
    @Expose
    private String Id;
    @Expose
    private String IntroducerCode;
    @Expose
    private String HospitalId;
    @Expose
    private String SubjectId;
    /**
     * The YunXin user name and token are kept as plain strings beside the app Token; this class
     * neither refreshes nor clears any of them.
     */
    @Expose
    private String YunXinUserName;
    @Expose
    private String YunXinToken;

    //科室认证（0-未提交 1-已提交 2-认证成功 3-认证失败）
    @Expose
    private int WorkRoomAuditId;
    //科室名称（0-坐诊专家 1-专病特色 2-内科 3-名老中医 4-专科病区 5-健康服务）
    @Expose
    private int WorkRoomTypeId;
    //工作室ID
    @Expose
    private int WorkRoomId;
    /**
     * WorkRoomId is an int, unlike the string ids above, so an absent key gives 0 rather than
     * null.
     */
    public int getWorkRoomId() {
        return WorkRoomId;
    }

    public void setWorkRoomId(int workRoomId) {
        WorkRoomId = workRoomId;
    }


    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public String getUserHeaderImageUrl() {
        return UserHeaderImageUrl;
    }

    public void setUserHeaderImageUrl(String UserHeaderImageUrl) {
        this.UserHeaderImageUrl = UserHeaderImageUrl;
    }

    public boolean isIsSign() {
        return IsSign;
    }

    public void setIsSign(boolean IsSign) {
        this.IsSign = IsSign;
    }

    public boolean isIsAuthentication() {
        return IsAuthentication;
    }

    public void setIsAuthentication(boolean IsAuthentication) {
        this.IsAuthentication = IsAuthentication;
    }

    public String getSecdata() {
        return Secdata;
    }

    public void setSecdata(String Secdata) {
        this.Secdata = Secdata;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIntroducerCode() {
        return IntroducerCode;
    }

    public void setIntroducerCode(String introducerCode) {
        IntroducerCode = introducerCode;
    }

    public String getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(String hospitalId) {
        HospitalId = hospitalId;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }

    public String getYunXinUserName() {
        return YunXinUserName;
    }

    public void setYunXinUserName(String yunXinUserName) {
        YunXinUserName = yunXinUserName;
    }

    public String getYunXinToken() {
        return YunXinToken;
    }

    public void setYunXinToken(String yunXinToken) {
        YunXinToken = yunXinToken;
    }

    public int getWorkRoomTypeId() {
        return WorkRoomTypeId;
    }

    public void setWorkRoomTypeId(int workRoomTypeId) {
        WorkRoomTypeId = workRoomTypeId;
    }

    public int getWorkRoomAuditId() {
        return WorkRoomAuditId;
    }

    public void setWorkRoomAuditId(int workRoomAuditId) {
        WorkRoomAuditId = workRoomAuditId;
    }
}
