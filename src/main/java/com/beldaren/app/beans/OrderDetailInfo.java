/*
 * Order detail record that adds to the inherited OrderInfo fields a phone number, a service
 * remark, one DoctorInfo and a list of InsuranceInfo, all read and written through plain getters
 * and setters.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OrderDetailInfo extends OrderInfo {

    @Expose
    private String Mobile;
    @Expose
    private String ServiceRemark;
    @Expose
    private DoctorInfo Doctor;
    @Expose
    private List<InsuranceInfo> Insurances;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getServiceRemark() {
        return ServiceRemark;
    }

    public void setServiceRemark(String serviceRemark) {
        ServiceRemark = serviceRemark;
    }

    public DoctorInfo getDoctor() {
        return Doctor;
    }

    public void setDoctor(DoctorInfo doctor) {
        Doctor = doctor;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up here; it
     * is null when the JSON had no Insurances key.
     */
    public List<InsuranceInfo> getInsurances() {
        return Insurances;
    }

    public void setInsurances(List<InsuranceInfo> insurances) {
        Insurances = insurances;
    }
}
