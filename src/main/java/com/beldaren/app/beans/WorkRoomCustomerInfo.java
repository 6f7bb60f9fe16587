/*
 * Holds profile strings for one work room customer: real name, header image URL, introduction,
 * experience, share text, hospital, department and technical title. It has no logic beyond getters
 * and setters.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Gson reads superclass fields too, so the keys BaseResultBean declares and these eight strings
 * are filled from the same JSON object. Any absent key leaves its string null.
 */
public class WorkRoomCustomerInfo extends BaseResultBean implements Serializable{

    @Expose
    private String CustomerRealName;
    @Expose
    private String HeaderImgUrl;
    @Expose
    private String PersonalIntro;
    @Expose
    private String PersonalExperience;
    @Expose
    private String PersonalShare;
    @Expose
    private String Hospital;//医院
    @Expose
    private String Department;
    @Expose
    private String Technical;

    public String getCustomerRealName() {
        return CustomerRealName;
    }

    public void setCustomerRealName(String customerRealName) {
        CustomerRealName = customerRealName;
    }

    /**
     * Holds the URL text only; nothing here loads or checks the image.
     */
    public String getHeaderImgUrl() {
        return HeaderImgUrl;
    }

    public void setHeaderImgUrl(String headerImgUrl) {
        HeaderImgUrl = headerImgUrl;
    }

    public String getPersonalIntro() {
        return PersonalIntro;
    }

    public void setPersonalIntro(String personalIntro) {
        PersonalIntro = personalIntro;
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

    public String getTechnical() {
        return Technical;
    }

    public void setTechnical(String technical) {
        Technical = technical;
    }
}
