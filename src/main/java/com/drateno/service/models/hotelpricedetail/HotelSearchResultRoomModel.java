/*
 * Describes one room offer inside a price detail: key, name, price and currency, a list of rates,
 * adult and child counts, a count of rooms, an available count and an on-request flag. Values pass
 * through plain accessors with no arithmetic, so roomPrice is never multiplied by count here. The
 * count field starts at 1 rather than 0; everything else starts at Java defaults.
 */
package com.drateno.service.models.hotelpricedetail;

import java.io.Serializable;
import java.util.List;

public class HotelSearchResultRoomModel implements Serializable {

    private static final long serialVersionUID = 8739238404123789531L;

    /**
     * A room key string; RoomRequestModel also has a roomKey field.
     */
    private String roomKey;
    private String roomName;
    /**
     * Stored as given; for example count 2 and roomPrice 100.0 still reads back 100.0.
     */
    private double roomPrice;
    private String currency;
    private List<HotelPriceRoomRatesModel> rates;
    private int childCount;
    private int adultCount;
    /**
     * A new instance stands for one room until setCount replaces it; the setter accepts any int,
     * including 0 or negatives, and nothing compares it with availableCount.
     */
    private int count = 1;
    private int availableCount;
    /**
     * Independent of the onRequest flag on MakeBookingRequestModel; each is set separately.
     */
    private boolean onRequest;


    public int getAdultCount() {
        return adultCount;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getCount() {
        return count;
    }

    public String getCurrency() {
        return currency;
    }

    public List<HotelPriceRoomRatesModel> getRates() {
        return rates;
    }

    public String getRoomKey() {
        return roomKey;
    }

    public String getRoomName() {
        return roomName;
    }

    public double getRoomPrice() {
        return roomPrice;
    }

    public boolean isOnRequest() {
        return onRequest;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOnRequest(boolean onRequest) {
        this.onRequest = onRequest;
    }

    public void setRates(List<HotelPriceRoomRatesModel> rates) {
        this.rates = rates;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomPrice(double roomPrice) {
        this.roomPrice = roomPrice;
    }
}
