/*
 * Response wrapper that adds one PersonalInfo, read from the Data key, to the BaseResultBean
 * fields.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

/**
 * 个人信息返回Bean实体类
 */
public class PersonalInfoBean extends BaseResultBean{

    @Expose
    private PersonalInfo Data;

    public PersonalInfo getData() {
        return Data;
    }

    public void setData(PersonalInfo data) {
        Data = data;
    }
}
