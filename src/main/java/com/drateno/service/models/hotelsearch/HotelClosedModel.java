/*
 * A plain holder for a hotel's closed period: hotel id and name, zone name, a free-text note, and
 * a from and to date. Nothing is validated, and nothing forces fromDate to come before toDate.
 */
package com.drateno.service.models.hotelsearch;

import java.util.Date;

public class HotelClosedModel {
    private Date fromDate;
    private int hotelId;
    private String hotelName;
    private String note;
    private Date toDate;
    private String zoneName;

    public Date getFromDate() {
        return this.fromDate;
    }

    public int getHotelId() {
        return this.hotelId;
    }

    public String getHotelName() {
        return this.hotelName;
    }

    public String getNote() {
        return this.note;
    }

    public Date getToDate() {
        return this.toDate;
    }

    public String getZoneName() {
        return this.zoneName;
    }

    /**
     * Keeps the caller's Date object itself. java.util.Date is mutable, so a later change to that
     * object shows up here. The same holds for setToDate and for both getters.
     */
    public void setFromDate(Date date) {
        this.fromDate = date;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setToDate(Date date) {
        this.toDate = date;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
