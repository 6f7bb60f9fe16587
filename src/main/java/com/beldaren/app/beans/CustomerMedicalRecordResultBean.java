/*
 * Wraps a list of CustomerMedicalRecordInfo entries as the Data payload of a BaseResultBean
 * response; Data stays null until it is set or parsed.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CustomerMedicalRecordResultBean extends BaseResultBean implements Serializable {
    @Expose
    private List<CustomerMedicalRecordInfo> Data;

    public List<CustomerMedicalRecordInfo> getData() {
        return Data;
    }

    public void setData(List<CustomerMedicalRecordInfo> data) {
        Data = data;
    }
}
