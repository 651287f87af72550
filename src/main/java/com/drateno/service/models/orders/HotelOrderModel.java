/*
 * Holds one hotel order as a summary: guest counts, stay dates, contact details, hotel name,
 * price, status and the list of booked rooms, as a serializable mutable bean with no logic. Its
 * rooms list holds HotelOrderRoomModel entries, which repeat hotel name, dates and counts per
 * room.
 */
package com.drateno.service.models.orders;

import java.io.Serializable;
import java.util.List;

public class HotelOrderModel implements Serializable {


    /**
     * Serialization checks this value on read; changing it stops previously written instances from
     * loading.
     */
    private static final long serialVersionUID = 3328814353910868441L;
    /**
     * adultCount, childCount and paxCount are set independently, and nothing checks that paxCount
     * equals adultCount plus childCount, so for example 2, 1 and 4 can all be stored together.
     */
    private int adultCount;
    private double agencyExtra;
    private String boardType;
    /**
     * checkInDate and checkOutDate are raw strings, never parsed, so nothing ensures check-out
     * follows check-in.
     */
    private String checkInDate;
    private String checkOutDate;
    private int childCount;
    /**
     * contactName, contactSurname, email and gsm are stored as given, with no format check.
     */
    private String contactName;
    private String contactSurname;
    private String creationDate;
    private String currency;
    private String email;
    private String gsm;
    private String hotelName;
    private int orderId;
    private int paxCount;
    private String pnr;
    /**
     * price and agencyExtra are separate doubles under one currency string; nothing adds or rounds
     * them.
     */
    private double price;
    /**
     * getRooms returns the stored list reference itself, so edits through it change this order; it
     * is null until setRooms is called.
     */
    private List<HotelOrderRoomModel> rooms;
    /**
     * status is an unrestricted int that defaults to 0.
     */
    private int status;


    public int getAdultCount() {
        return adultCount;
    }

    public double getAgencyExtra() {
        return agencyExtra;
    }

    public String getBoardType() {
        return boardType;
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

    public String getContactName() {
        return contactName;
    }

    public String getContactSurname() {
        return contactSurname;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEmail() {
        return email;
    }

    public String getGsm() {
        return gsm;
    }

    public String getHotelName() {
        return hotelName;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getPaxCount() {
        return paxCount;
    }

    public String getPnr() {
        return pnr;
    }

    public double getPrice() {
        return price;
    }

    public List<HotelOrderRoomModel> getRooms() {
        return rooms;
    }

    public int getStatus() {
        return status;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public void setAgencyExtra(double agencyExtra) {
        this.agencyExtra = agencyExtra;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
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

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactSurname(String contactSurname) {
        this.contactSurname = contactSurname;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPaxCount(int paxCount) {
        this.paxCount = paxCount;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRooms(List<HotelOrderRoomModel> rooms) {
        this.rooms = rooms;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
