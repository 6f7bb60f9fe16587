/*
 * Holds per-kind consultation counts and a Total, read by Gson from @Expose fields. It is itself
 * the response object, with the BaseResultBean status fields, rather than a Data payload.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @title 在线咨询统计信息
 */

public class OnlineConsultCountInfo extends BaseResultBean implements Serializable {

    /**
     * OnlineConsultCount : 0
     * VideoConsultCount : 0
     * OnlineDiagnoseCount : 0
     * RehabilitationGuidanceCount : 0
     * Total : 0
     */
    @Expose
    private int OnlineConsultCount;
    /**
     * Every count is an int, so a missing key reads as 0 and cannot be told apart from a real
     * zero.
     */
    @Expose
    private int VideoConsultCount;
    @Expose
    private int OnlineDiagnoseCount;
    @Expose
    private int RehabilitationGuidanceCount;
    /**
     * Total is stored as sent. Nothing here checks it against the sum of the four counts.
     */
    @Expose
    private int Total;

    public int getOnlineConsultCount() {
        return OnlineConsultCount;
    }

    public void setOnlineConsultCount(int OnlineConsultCount) {
        this.OnlineConsultCount = OnlineConsultCount;
    }

    public int getVideoConsultCount() {
        return VideoConsultCount;
    }

    public void setVideoConsultCount(int VideoConsultCount) {
        this.VideoConsultCount = VideoConsultCount;
    }

    public int getOnlineDiagnoseCount() {
        return OnlineDiagnoseCount;
    }

    public void setOnlineDiagnoseCount(int OnlineDiagnoseCount) {
        this.OnlineDiagnoseCount = OnlineDiagnoseCount;
    }

    public int getRehabilitationGuidanceCount() {
        return RehabilitationGuidanceCount;
    }

    public void setRehabilitationGuidanceCount(int RehabilitationGuidanceCount) {
        this.RehabilitationGuidanceCount = RehabilitationGuidanceCount;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }
}
