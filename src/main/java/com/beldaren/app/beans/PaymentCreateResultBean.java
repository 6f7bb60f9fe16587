/*
 * Response wrapper that adds a single PaymentCreateInfo, read from the Data key, to the
 * BaseResultBean fields.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

/**
 * 付款信息返回Bean实体类
 */
public class PaymentCreateResultBean extends BaseResultBean{

    @Expose
    private PaymentCreateInfo Data;

    public PaymentCreateInfo getData() {
        return Data;
    }

    public void setData(PaymentCreateInfo data) {
        Data = data;
    }
}
