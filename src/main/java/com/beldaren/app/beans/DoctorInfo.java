/*
 * Holds a doctor's profile: identity, avatar, title category and title, age, hospital, price,
 * gender, specialty, mobile, available times and messaging account. Exposed fields travel through
 * Gson under their capitalised names. isChoosed and Address have no @Expose, so a Gson that keeps
 * only exposed fields leaves them at their defaults when parsing. The fixed serialVersionUID keeps
 * Java-serialised copies readable after fields are edited.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class DoctorInfo implements Serializable {
    private static final long serialVersionUID = 7951710044801483974L;
    @Expose
    private int Id; // 医生Id
    @Expose
    private String Name; // 姓名
    @Expose
    private String AvatarUrl; // 显示头像Url
    /**
     * SubjectId is a code whose meanings are listed in the trailing comment. Title and TitleId are
     * separate fields, and nothing here derives one from another.
     */
    @Expose
    private int SubjectId; // 职称分类 1:主任医生 2:副主任医生 3:主治医师 4:住院医师 5:医生助理
    @Expose
    private String Title; // 职称
    @Expose
    private int TitleId; // 职称id
    @Expose
    private int Age; // 年龄
    @Expose
    private int HospitalId; // 医院Id
    @Expose
    private String HospitalName; // 医院
    /**
     * Price is a String, so it is stored and serialised exactly as given; "120" stays the text
     * 120, with no rounding or number check.
     */
    @Expose
    private String Price; // 价格
    @Expose
    private int Gender;
    @Expose
    private int SpecialityId;
    @Expose
    private String Mobile; // 手机号
    @Expose
    private String Remark;
    /**
     * Available times are plain strings, and the getter returns the stored list itself.
     */
    @Expose
    private List<String> TimeArray; // 可用时间
    /**
     * This flag starts false through its initialiser, which runs because Gson uses the implicit
     * no-argument constructor. It changes only through setChoosed.
     */
    private boolean isChoosed = false;
    private String Address;// 地址
    @Expose
    private String YunXinUserName;// 云信账号
    @Expose
    private String YunXinToken;//云信密码
    @Expose
    private String NickName;// 昵称


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getTitleId() {
        return TitleId;
    }

    /**
     * This setter writes through this.TitleId while the others assign the field directly. Both
     * forms set the same field, because the parameter name differs in case.
     */
    public void setTitleId(int titleId) {
        this.TitleId = titleId;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public int getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(int hospitalId) {
        HospitalId = hospitalId;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public int getSpecialityId() {
        return SpecialityId;
    }

    public void setSpecialityId(int specialityId) {
        SpecialityId = specialityId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public List<String> getTimeArray() {
        return TimeArray;
    }

    public void setTimeArray(List<String> timeArray) {
        TimeArray = timeArray;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
