/*
 * Pairs a payment option type code with an amount. Declaring the two-argument constructor removes
 * Java's default one, so an instance can only be created by supplying both values.
 */
package com.drateno.service.models.hotelpricedetail;

import java.io.Serializable;

public class HotelPaymentModel implements Serializable {

    /**
     * The three option codes; neither the constructor nor setPaymentOptionType restricts the
     * stored value to them.
     */
    public static final int BOOK_NOW_PAY_LATER = 1;
    public static final int ADVANCE_PAYMENT = 2;
    public static final int FULL_PAYMENT = 3;

    private static final long serialVersionUID = -818245642904283478L;

    private int paymentOptionType;
    private double amount;


    public HotelPaymentModel(int paymentOptionType, double amount) {
        this.paymentOptionType = paymentOptionType;
        this.amount = amount;
    }


    public double getAmount() {
        return amount;
    }

    public int getPaymentOptionType() {
        return paymentOptionType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPaymentOptionType(int paymentOptionType) {
        this.paymentOptionType = paymentOptionType;
    }
}
