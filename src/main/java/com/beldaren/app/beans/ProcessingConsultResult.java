/*
 * Pairs an OnlineConsultInfoBean with a NeedRemind flag, both read by Gson from the same JSON
 * object.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 从保存获取当前正在进行的图文咨询信息的实体类
 */
public class ProcessingConsultResult implements Serializable{

    /**
     * This is a primitive boolean, so a missing or null key reads as false.
     */
    @Expose
    private boolean NeedRemind;
    /**
     * Null when the payload has no ConsultInfo, so check it before use.
     */
    @Expose
    private OnlineConsultInfoBean ConsultInfo;

    public boolean isNeedRemind() {
        return NeedRemind;
    }

    public void setNeedRemind(boolean needRemind) {
        NeedRemind = needRemind;
    }

    public OnlineConsultInfoBean getConsultInfo() {
        return ConsultInfo;
    }

    public void setConsultInfo(OnlineConsultInfoBean consultInfo) {
        ConsultInfo = consultInfo;
    }
}
