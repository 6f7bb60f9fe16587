/*
 * Five Gson-mapped flags named for paying five kinds of expense: live video, apply, ticket, speak
 * and appointment. Each has an isPay getter and setPay setter that drop the field's Is prefix, and
 * a key absent from the JSON leaves its flag false.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape and
 * changing its members alters that id.
 */
public class UserLivePayInfo implements Serializable
{
    @Expose
    private boolean IsPayLsVideoExpense;
    @Expose
    private boolean IsPayApplyExpense;
    @Expose
    private boolean IsPayTicketExpense;
    @Expose
    private boolean IsPaySpeakExpense;
    @Expose
    private boolean IsPayAppointmentExpense;

    public boolean isPayLsVideoExpense()
    {
        return IsPayLsVideoExpense;
    }

    public void setPayLsVideoExpense(boolean IsPayLsVideoExpense)
    {
        this.IsPayLsVideoExpense = IsPayLsVideoExpense;
    }

    public boolean isPayApplyExpense()
    {
        return IsPayApplyExpense;
    }

    public void setPayApplyExpense(boolean IsPayApplyExpense)
    {
        this.IsPayApplyExpense = IsPayApplyExpense;
    }

    public boolean isPayTicketExpense()
    {
        return IsPayTicketExpense;
    }

    public void setPayTicketExpense(boolean IsPayTicketExpense)
    {
        this.IsPayTicketExpense = IsPayTicketExpense;
    }

    public boolean isPaySpeakExpense()
    {
        return IsPaySpeakExpense;
    }

    public void setPaySpeakExpense(boolean IsPaySpeakExpense)
    {
        this.IsPaySpeakExpense = IsPaySpeakExpense;
    }

    public boolean isPayAppointmentExpense()
    {
        return IsPayAppointmentExpense;
    }

    public void setPayAppointmentExpense(boolean IsPayAppointmentExpense)
    {
        this.IsPayAppointmentExpense = IsPayAppointmentExpense;
    }
}
