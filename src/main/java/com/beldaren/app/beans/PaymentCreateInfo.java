/*
 * Carries a created payment's numeric id, its pre-order number and its real amount as Gson maps
 * them from the response.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 付款信息Bean
 */
public class PaymentCreateInfo implements Serializable{

    /**
     * A missing PaymentId reads as 0.
     */
    @Expose
    private int PaymentId;
    @Expose
    private String PreOrderNumber;
    /**
     * This is a boxed Double, so it is null when the key is missing, and unboxing that null throws
     * NullPointerException.
     */
    @Expose
    private Double RealAmount;

    public int getPaymentId() {
        return PaymentId;
    }

    public void setPaymentId(int paymentId) {
        PaymentId = paymentId;
    }

    public String getPreOrderNumber() {
        return PreOrderNumber;
    }

    public void setPreOrderNumber(String preOrderNumber) {
        PreOrderNumber = preOrderNumber;
    }

    public Double getRealAmount() {
        return RealAmount;
    }

    public void setRealAmount(Double realAmount) {
        RealAmount = realAmount;
    }
}
