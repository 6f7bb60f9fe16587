/*
 * Holds three on/off user settings as strings, with the meaning of each value noted beside its
 * field.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 系统设置Bean
 */
public class SettingInfo implements Serializable{

    /**
     * Static, so Gson leaves it out of the JSON.
     */
    private static final long serialVersionUID = -2430119437493616368L;

    /**
     * The values are Strings, not ints, so test them with "1".equals(value); a missing key gives
     * null, and calling equals on that null throws NullPointerException.
     */
    @Expose
    private String IsHIdeRealName;//是否隐藏真实姓名0不隐藏，1隐藏
    @Expose
    private String IsHIdeAvatar;//是否隐藏头像0不隐藏，1隐藏
    @Expose
    private String IsDisablePushMes;//禁用手机推送 0不隐藏，1隐藏

    public String getIsHIdeRealName() {
        return IsHIdeRealName;
    }

    public void setIsHIdeRealName(String isHIdeRealName) {
        IsHIdeRealName = isHIdeRealName;
    }

    public String getIsHIdeAvatar() {
        return IsHIdeAvatar;
    }

    public void setIsHIdeAvatar(String isHIdeAvatar) {
        IsHIdeAvatar = isHIdeAvatar;
    }

    public String getIsDisablePushMes() {
        return IsDisablePushMes;
    }

    public void setIsDisablePushMes(String isDisablePushMes) {
        IsDisablePushMes = isDisablePushMes;
    }
}
