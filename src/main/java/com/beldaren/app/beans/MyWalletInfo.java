/*
 * Holds wallet totals that Gson fills from @Expose fields and that MyWalletInfoBean carries as its
 * Data.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @title 我的钱包Bean
 */
public class MyWalletInfo implements Serializable {
    /**
     * status : 0
     * message : false
     * data : {"AvailableWithdrawAmount":"0.00","Balance":"累计0分","Total":"","Withdraw":"","Secdata":"","Id":6}
     */

    private static final long serialVersionUID = -6652349536934001358L;
    /**
     * AvailableWithdrawAmount is a String, so it keeps its formatting, such as two decimal places,
     * exactly as sent.
     */
    @Expose
    private String AvailableWithdrawAmount;
    /**
     * Balance is text and may carry wording beside the figure, as the sample above shows. Parsing
     * it straight as a decimal fails on such values.
     */
    @Expose
    private String Balance;
    @Expose
    private String Total;
    @Expose
    private String Withdraw;
    @Expose
    private String Secdata;
    /**
     * Id is a boxed Integer, so an absent Id reads as null, and unboxing it then throws.
     */
    @Expose
    private Integer Id;

    public String getAvailableWithdrawAmount() {
        return AvailableWithdrawAmount;
    }

    public void setAvailableWithdrawAmount(String AvailableWithdrawAmount) {
        this.AvailableWithdrawAmount = AvailableWithdrawAmount;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String getWithdraw() {
        return Withdraw;
    }

    public void setWithdraw(String Withdraw) {
        this.Withdraw = Withdraw;
    }

    public String getSecdata() {
        return Secdata;
    }

    public void setSecdata(String Secdata) {
        this.Secdata = Secdata;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }
}
