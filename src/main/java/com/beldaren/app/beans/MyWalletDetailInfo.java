/*
 * Holds one wallet transaction entry that Gson reads from @Expose fields. Every value, Balance and
 * Amount included, is a String, so the class does no number handling itself.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MyWalletDetailInfo implements Serializable {

    /**
     * Fixed so serialized copies stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 6658599302346296433L;

    @Expose
    private String Balance;
    @Expose
    private String Amount;
    @Expose
    private String AmountID;
    /**
     * Time and DealTime are stored as the text received. No date parsing happens here.
     */
    @Expose
    private String Time;
    @Expose
    private String DealTime;
    /**
     * Status and ChangeType are also free text, and nothing here limits them to known values.
     */
    @Expose
    private String Status;
    @Expose
    private String ChangeType;

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getAmountID() {
        return AmountID;
    }

    public void setAmountID(String AmountID) {
        this.AmountID = AmountID;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getDealTime() {
        return DealTime;
    }

    public void setDealTime(String DealTime) {
        this.DealTime = DealTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getChangeType() {
        return ChangeType;
    }

    public void setChangeType(String ChangeType) {
        this.ChangeType = ChangeType;
    }
}
