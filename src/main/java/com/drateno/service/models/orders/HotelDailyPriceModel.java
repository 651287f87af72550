/*
 * Holds one priced day for a room in a hotel order, linking to the order and the room by their
 * integer ids, as a serializable mutable bean with no logic.
 */
package com.drateno.service.models.orders;

import java.io.Serializable;
import java.util.Date;

public class HotelDailyPriceModel implements Serializable{

    private static final long serialVersionUID = -8510479272695663667L;
    /**
     * Both a currency string and a currencyId are held and set independently; nothing keeps them
     * in step.
     */
    private String currency;
    private int currencyId;
    /**
     * date is a mutable java.util.Date kept by reference, so changing the object passed to setDate
     * or returned by getDate changes this entry.
     */
    private Date date;
    private int orderId;
    private int orderRoomId;
    private double price;
    private int priceId;

    public String getCurrency() {
        return currency;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public Date getDate() {
        return date;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderRoomId() {
        return orderRoomId;
    }

    public double getPrice() {
        return price;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderRoomId(int orderRoomId) {
        this.orderRoomId = orderRoomId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }
}
