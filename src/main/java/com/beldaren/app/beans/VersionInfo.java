/*
 * Gson-mapped version-check reply: a version string, download URL, message, score-time string, an
 * int version type and a service phone number. Unlike most beans here it does not implement
 * Serializable, and toString prints all six fields.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

public class VersionInfo {

    @Expose
    private String Version;
    @Expose
    private String DownLoadUrl;
    @Expose
    private String Msg;
    @Expose
    private String AppScoreTime;
    /**
     * An int, so a missing VersionType key reads as 0, which callers cannot tell apart from an
     * explicit 0.
     */
    @Expose
    private int VersionType;
    @Expose
    private String ServiceTel;//客服电话

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        DownLoadUrl = downLoadUrl;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getAppScoreTime() {
        return AppScoreTime;
    }

    public void setAppScoreTime(String appScoreTime) {
        AppScoreTime = appScoreTime;
    }

    public int getVersionType() {
        return VersionType;
    }

    public void setVersionType(int versionType) {
        VersionType = versionType;
    }

    public String getServiceTel() {
        return ServiceTel;
    }

    public void setServiceTel(String serviceTel) {
        ServiceTel = serviceTel;
    }

    /**
     * With Version "a" and nothing else set this prints VersionInfo [Version=a, DownLoadUrl=null,
     * Msg=null, AppScoreTime=null, VersionType=0, ServiceTel=null].
     */
    @Override
    public String toString() {
        return "VersionInfo [Version=" + Version + ", DownLoadUrl=" + DownLoadUrl
                + ", Msg=" + Msg + ", AppScoreTime=" + AppScoreTime + ", VersionType="
                + VersionType + ", ServiceTel=" + ServiceTel + "]";
    }
}
