/*
 * Holds a user's profile page data mapped by Gson: identity and avatar, hospital and speciality,
 * education, seniority, text sections, image strings and videos, plus several flags. Fields are
 * public and also have getters and setters, so callers may use either and both see the same value.
 * It is not Serializable, so it cannot go through Java serialization.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 主页
 */
public class HomePageInfo {
    @Expose
    public boolean IsCertificate;
    @Expose
    public boolean IsContract;
    /**
     * Title, Gender and Education are int codes whose meanings are not defined here. Each defaults
     * to 0 when its key is absent, so 0 cannot be told apart from a missing value.
     */
    @Expose
    public int Title;
    @Expose
    public String RealName;
    @Expose
    public int Age;
    @Expose
    public String HospitalName;
    @Expose
    public int SubjectId;
    @Expose
    public String SpecialityName;
    @Expose
    public int SpecialityId;
    /**
     * This is only a stored flag. getAvatarUrl and getAvatarId return their values whatever
     * HideAvatar holds, so any hiding must be done by the caller.
     */
    @Expose
    public boolean HideAvatar;
    /**
     * PracticingCount and Seniority are plain ints stored without range checks, so a negative
     * value from JSON is kept.
     */
    @Expose
    public int PracticingCount;
    @Expose
    public int Gender;
    /**
     * UserId is filled from JSON. A 0 means the key was absent or actually held 0.
     */
    @Expose
    public int UserId;
    @Expose
    public int Education;
    @Expose
    public String College;
    @Expose
    public String Major;
    @Expose
    public int Seniority;
    @Expose
    public String AvatarUrl;
    /**
     * AvatarId and AvatarUrl are separate fields; setting one does not update the other.
     */
    @Expose
    public int AvatarId;
    /**
     * Under Gson's default naming, this field is filled only by a JSON key spelled NikeName;
     * renaming the field would leave it null after parsing.
     */
    @Expose
    public String NikeName;
    @Expose
    public String Introduction;
    @Expose
    public String Experience;
    @Expose
    public String Achievement;
    /**
     * Lists are null, not empty, when the key is missing or null in the JSON, so callers must
     * check before iterating.
     */
    @Expose
    public List<String> ImageArray;
    /**
     * Holds VideoInfo objects, and the JSON key must be spelled VedioArray for this list to be
     * filled.
     */
    @Expose
    public List<VideoInfo> VedioArray;
    @Expose
    public boolean IsFollow;
    /**
     * Like HideAvatar, this flag is not applied by getRealName, which returns RealName unchanged.
     */
    @Expose
    public boolean HideRealName;
    @Expose
    public String YunXinUserName;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getNikeName() {
        return NikeName;
    }

    public void setNikeName(String nikeName) {
        NikeName = nikeName;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public int getAvatarId() {
        return AvatarId;
    }

    public void setAvatarId(int avatarId) {
        AvatarId = avatarId;
    }

    public int getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(int subjectId) {
        SubjectId = subjectId;
    }

    public int getTitle() {
        return Title;
    }

    public void setTitle(int title) {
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

    public String getSpecialityName() {
        return SpecialityName;
    }

    public void setSpecialityName(String specialityName) {
        SpecialityName = specialityName;
    }

    public int getSpecialityId() {
        return SpecialityId;
    }

    public void setSpecialityId(int specialityId) {
        SpecialityId = specialityId;
    }

    public int getPracticingCount() {
        return PracticingCount;
    }

    public void setPracticingCount(int practicingCount) {
        PracticingCount = practicingCount;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getEducation() {
        return Education;
    }

    public void setEducation(int education) {
        Education = education;
    }

    public String getCollege() {
        return College;
    }

    public void setCollege(String college) {
        College = college;
    }

    public String getMajor() {
        return Major;
    }

    public void setMajor(String major) {
        Major = major;
    }

    public int getSeniority() {
        return Seniority;
    }

    public void setSeniority(int seniority) {
        Seniority = seniority;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getExperience() {
        return Experience;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    public String getAchievement() {
        return Achievement;
    }

    public void setAchievement(String achievement) {
        Achievement = achievement;
    }

    public List<String> getImageArray() {
        return ImageArray;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setImageArray(List<String> imageArray) {
        ImageArray = imageArray;
    }

    public List<VideoInfo> getVedioArray() {
        return VedioArray;
    }

    public void setVedioArray(List<VideoInfo> vedioArray) {
        VedioArray = vedioArray;
    }

    public boolean isIsCertificate() {
        return IsCertificate;
    }

    public void setIsCertificate(boolean isCertificate) {
        IsCertificate = isCertificate;
    }

    public boolean isIsContract() {
        return IsContract;
    }

    public void setIsContract(boolean isContract) {
        IsContract = isContract;
    }

    /**
     * Changes only this object's flag; nothing in this class contacts a server.
     */
    public boolean isIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(boolean isFollow) {
        IsFollow = isFollow;
    }

    public boolean isHideAvatar() {
        return HideAvatar;
    }

    public void setHideAvatar(boolean hideAvatar) {
        HideAvatar = hideAvatar;
    }

    public boolean isHideRealName() {
        return HideRealName;
    }

    public void setHideRealName(boolean hideRealName) {
        HideRealName = hideRealName;
    }

    public String getYunXinUserName() {
        return YunXinUserName;
    }

    public void setYunXinUserName(String yunXinUserName) {
        YunXinUserName = yunXinUserName;
    }
}
