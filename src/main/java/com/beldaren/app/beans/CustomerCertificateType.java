/*
 * Holds a user's certification type and review status as two ints, with constants that name the
 * codes for each. Both fields default to 0, which reads as CERTIFICATETYPE_NONE and
 * CERTIFICATESTATUS_AUDIT_NONE. The setters store any int without checking it.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CustomerCertificateType implements Serializable {
    // 未设置
    public static final int CERTIFICATETYPE_NONE = 0;
    // 医生
    public static final int CERTIFICATETYPE_DOCTOR = 1;
    // 护士
    public static final int CERTIFICATETYPE_NURSE = 2;

    /**
     * 已提交认证申请，待处理
     */
    public static final int CERTIFICATESTATUS_AUDIT_NONE = 0;
    /**
     * 审核中
     */
    public static final int CERTIFICATESTATUS_AUDIT_ING = 1;
    /**
     * 已通过认证
     */
    public static final int CERTIFICATESTATUS_AUDIT_PASS = 2;
    /**
     * 已拒绝认证
     */
    public static final int CERTIFICATESTATUS_AUDIT_REJECT = 3;

    /**
     * Only these two instance fields are exposed; the constants are static, so they are never
     * serialised.
     */
    @Expose
    private int CertificateType; // 认证类型，0未设置、1医生、2护士
    @Expose
    private int CertificateStatus; // 0已提交认证申请，待处理、1审核中、2已通过认证、3已拒绝认证

    public int getCertificateType() {
        return CertificateType;
    }

    public void setCertificateType(int certificateType) {
        CertificateType = certificateType;
    }

    public int getCertificateStatus() {
        return CertificateStatus;
    }

    public void setCertificateStatus(int certificateStatus) {
        CertificateStatus = certificateStatus;
    }

}
