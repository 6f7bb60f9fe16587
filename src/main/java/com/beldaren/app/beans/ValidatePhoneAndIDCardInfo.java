/*
 * Two Gson-mapped flags for phone and ID-card checks. With the fields named isPhone and isIdCard,
 * Gson's default mapping expects JSON keys with those exact names, not the getter names.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ValidatePhoneAndIDCardInfo implements Serializable
{

	@Expose
    private boolean isPhone;
    @Expose
    private boolean isIdCard;

    public boolean isPhone()
    {
        return isPhone;
    }

    public void setPhone(boolean isPhone)
    {
        this.isPhone = isPhone;
    }

    public boolean isIdCard()
    {
        return isIdCard;
    }

    public void setIdCard(boolean isIdCard)
    {
        this.isIdCard = isIdCard;
    }
}
