/*
 * Serializable holder for a payment encryption result: a data string and an integer RanNo, both
 * exposed to Gson.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AliPayEncryptResult implements Serializable {
    @Expose private String Data;

    @Expose private int RanNo;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        this.Data = data;
    }

    public int getRanNo() {
        return RanNo;
    }

    public void setRanNo(int ranNo) {
        this.RanNo = ranNo;
    }
}
