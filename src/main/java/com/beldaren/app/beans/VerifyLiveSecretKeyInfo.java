/*
 * Holds one Gson-mapped flag, IsSucceed, which stays false when the JSON omits it.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class VerifyLiveSecretKeyInfo implements Serializable
{
    @Expose
    private boolean IsSucceed;

    public boolean isSucceed()
    {
        return IsSucceed;
    }

    public void setSucceed(boolean succeed)
    {
        IsSucceed = succeed;
    }
}
