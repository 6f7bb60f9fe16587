/*
 * Holds the decrypted payment parameters, filled by Gson from the decrypted JSON. Every field is
 * marked @Expose, so each one is read even when Gson skips fields without that annotation. There
 * are getters only, so values come from deserialization alone.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 解密后的微信支付参数（WechatPayEncryptResult.Data 解密所得 JSON），用于调起微信支付
 */
public class WechatPayDecryptResult implements Serializable {
    @Expose
    private String appid;
    @Expose
    private String partnerid;
    @Expose
    private String prepayid;
    @Expose
    @SerializedName("package")
    private String packageValue;
    @Expose
    private String noncestr;
    @Expose
    private String timestamp;
    @Expose
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
