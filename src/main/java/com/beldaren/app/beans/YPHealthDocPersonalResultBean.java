/*
 * Wraps a list of YPHealthDocPersonalInfoBean under the JSON key Data next to the fields of
 * BaseResultBean. Data stays null when that key is absent.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 健康档案个人信息列表
 */
public class YPHealthDocPersonalResultBean extends BaseResultBean implements Serializable {

    @Expose
    private List<YPHealthDocPersonalInfoBean> Data;

    public List<YPHealthDocPersonalInfoBean> getData() {
        return Data;
    }

    public void setData(List<YPHealthDocPersonalInfoBean> Data) {
        this.Data = Data;
    }

}
