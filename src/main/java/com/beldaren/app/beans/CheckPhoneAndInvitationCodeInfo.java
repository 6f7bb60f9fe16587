/*
 * Holds two boolean results from a check, one for a verification code and one for an invite code,
 * read from JSON by Gson.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape, and any change to the
 * fields breaks older serialized copies.
 */
public class CheckPhoneAndInvitationCodeInfo implements Serializable {

    @Expose
    private boolean IsVerifyCodeRight;

    @Expose
    private boolean IsInviteCodeRight;

    public boolean isVerifyCodeRight() {
        return IsVerifyCodeRight;
    }

    public void setVerifyCodeRight(boolean verifyCodeRight) {
        IsVerifyCodeRight = verifyCodeRight;
    }

    public boolean isInviteCodeRight() {
        return IsInviteCodeRight;
    }

    public void setInviteCodeRight(boolean inviteCodeRight) {
        IsInviteCodeRight = inviteCodeRight;
    }
}
