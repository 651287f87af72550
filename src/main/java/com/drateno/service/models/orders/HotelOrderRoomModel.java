/*
 * Holds one booked room of a hotel order: hotel and room ids and names, stay dates, guest counts,
 * price, note and status, as a serializable mutable bean with no logic. HotelOrderModel and
 * HotelOrderDetailResponseModel hold lists of these, and orderRoomId is the key that
 * HotelDailyPriceModel entries share.
 */
package com.drateno.service.models.orders;

import java.io.Serializable;

public class HotelOrderRoomModel implements Serializable {

    /**
     * Serialization compares this value when reading an instance back; it must stay fixed for
     * stored instances to load.
     */
    private static final long serialVersionUID = 3328814353910868441L;
    private int adultCount;
    /**
     * Stay dates are raw strings here while HotelDailyPriceModel uses java.util.Date, so matching
     * a room's stay to its day prices needs parsing outside this class.
     */
    private String checkInDate;
    private String checkOutDate;
    private int childCount;
    /**
     * currency and currencyId are stored separately and can disagree; neither setter updates the
     * other.
     */
    private String currency;
    private int currencyId;
    private int hotelId;
    private String hotelName;
    private int hotelRoomId;
    private String hotelRoomName;
    private String note;
    /**
     * orderId and orderRoomId are plain ints defaulting to 0, so an entry never given ids reads as
     * id 0.
     */
    private int orderId;
    private int orderRoomId;
    /**
     * price is a double with no rounding, scale or sign check.
     */
    private double price;
    private int status;


    public int getAdultCount() {
        return adultCount;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public int getChildCount() {
        return childCount;
    }

    public String getCurrency() {
        return currency;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public int getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public int getHotelRoomId() {
        return hotelRoomId;
    }

    public String getHotelRoomName() {
        return hotelRoomName;
    }

    public String getNote() {
        return note;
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

    public int getStatus() {
        return status;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setHotelRoomId(int hotelRoomId) {
        this.hotelRoomId = hotelRoomId;
    }

    public void setHotelRoomName(String hotelRoomName) {
        this.hotelRoomName = hotelRoomName;
    }

    public void setNote(String note) {
        this.note = note;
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

    public void setStatus(int status) {
        this.status = status;
    }
}
