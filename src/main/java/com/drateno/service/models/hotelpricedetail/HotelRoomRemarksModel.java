/*
 * Holds one text remark tied to a hotel and a room: hotel and room ids and names, a language code,
 * a remark id, the remark text, and a validity window given by two Dates. It is a plain bean with
 * no logic, and its instances fill the hotelRoomRemarks list of HotelPriceDetailModel.
 */
package com.drateno.service.models.hotelpricedetail;

import java.util.Date;

public class HotelRoomRemarksModel {

    private int hotelId;
    private String hotelName;
    private String lang;
    private int remarkId;
    private String remarks;
    private int roomId;
    private String roomName;
    /**
     * The field and its getVaildTo/setVaildTo accessors use this exact spelling, so the bean
     * property is "vaildTo" and any mapping by name must use that key.
     */
    private Date vaildTo;
    /**
     * Start of the validity window; nothing checks it against vaildTo, and the Date is returned as
     * the same mutable instance.
     */
    private Date validFrom;

    public int getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getLang() {
        return lang;
    }

    public int getRemarkId() {
        return remarkId;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public Date getVaildTo() {
        return vaildTo;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRemarkId(int remarkId) {
        this.remarkId = remarkId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setVaildTo(Date vaildTo) {
        this.vaildTo = vaildTo;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }
}
