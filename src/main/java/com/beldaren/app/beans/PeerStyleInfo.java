/*
 * Profile record for one peer member. Numeric ids for user, avatar, subject, title, hospital and
 * speciality sit beside display strings for names, title, hospital name, speciality name and
 * introduction, plus age and gender codes. Every data field is @Expose, so Gson both reads and
 * writes it when it is set to require the annotation.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 同侪成员Bean
 */
public class PeerStyleInfo implements Serializable {

    /**
     * Fixes the Java serialization version; Gson skips static fields, so it never appears in JSON.
     */
    private static final long serialVersionUID = -1309105109459813050L;
    /**
     * Under Gson's default naming each JSON key is the field name exactly, so NickName matches
     * only a key spelled NickName.
     */
    @Expose
    private String NickName;
    /**
     * An int id reads as 0 when its key is missing or null in the JSON, so 0 cannot be told apart
     * from an absent id.
     */
    @Expose
    private int UserId;
    @Expose
    private String RealName;
    /**
     * AvatarId and AvatarUrl are stored independently; setting one does not update the other.
     */
    @Expose
    private int AvatarId;
    @Expose
    private String AvatarUrl;
    @Expose
    private int SubjectId;
    /**
     * TitleId and Title, HospitalId and HospitalName, and SpecialityId and SpecialityName are
     * likewise separate pairs, with no check that they agree.
     */
    @Expose
    private int TitleId;
    @Expose
    private String Title;
    /**
     * A missing age reads as 0.
     */
    @Expose
    private int Age;
    @Expose
    private String HospitalName;
    @Expose
    private int HospitalId;
    @Expose
    private int SpecialityId;
    @Expose
    private String SpecialityName;
    @Expose
    private String Introduction;
    /**
     * Gender is a bare int code; the class defines no constants for its values.
     */
    @Expose
    private int Gender;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public int getAvatarId() {
        return AvatarId;
    }

    public void setAvatarId(int avatarId) {
        AvatarId = avatarId;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public int getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(int subjectId) {
        SubjectId = subjectId;
    }

    public int getTitleId() {
        return TitleId;
    }

    public void setTitleId(int titleId) {
        TitleId = titleId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public int getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(int hospitalId) {
        HospitalId = hospitalId;
    }

    public int getSpecialityId() {
        return SpecialityId;
    }

    public void setSpecialityId(int specialityId) {
        SpecialityId = specialityId;
    }

    public String getSpecialityName() {
        return SpecialityName;
    }

    public void setSpecialityName(String specialityName) {
        SpecialityName = specialityName;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }
}
