/*
 * Gson-mapped pair of a String Data and an int RanNo; nothing here decodes Data, so callers get
 * the raw string from the JSON.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class WechatPayEncryptResult implements Serializable
{
    @Expose
    private String Data;
    @Expose
    private int RanNo;

    public String getData()
    {
        return Data;
    }

    public void setData(String data)
    {
        Data = data;
    }

    public int getRanNo()
    {
        return RanNo;
    }

    public void setRanNo(int ranNo)
    {
        RanNo = ranNo;
    }
}
