/*
 * Mutable holder for the flight and pickup timing of one transfer leg: flight numbers, from/to
 * time strings, and separate hour and minute ints for departure, arrival and pickup. The string
 * times and the int hour/minute pairs are stored independently. No method derives one from the
 * other, so callers must set both to keep them in step.
 */
package com.drateno.models.transfer;

public class TransferDetailInfoModel {
    private String depFlightNo;
    private String arrFlightNo;
    private String depFromTime;
    private String depToTime;
    private String arrFromTime;
    private String arrToTime;
    /**
     * Hour and minute ints default to 0 and are not range-checked, so a time of 0:00 cannot be
     * told apart from one that was never set.
     */
    private int dephour;
    private int depmin;
    private int arrhour;
    private int arrmin;
    /**
     * Pickup time is kept as text alongside pickuphour and pickupmin, with no link between them.
     */
    private String strPickupTime;
    private int pickuphour;
    private int pickupmin;

    /**
     * Only the two flight numbers start as empty strings. The time strings and strPickupTime stay
     * null until set, so readers must guard those against null.
     */
    public TransferDetailInfoModel() {
        depFlightNo = "";
        arrFlightNo = "";
    }

    public String getArrFlightNo() {
        return arrFlightNo;
    }

    public String getArrFromTime() {
        return arrFromTime;
    }

    public String getArrToTime() {
        return arrToTime;
    }

    public int getArrhour() {
        return arrhour;
    }

    public int getArrmin() {
        return arrmin;
    }

    public String getDepFlightNo() {
        return depFlightNo;
    }

    public String getDepFromTime() {
        return depFromTime;
    }

    public String getDepToTime() {
        return depToTime;
    }

    public int getDephour() {
        return dephour;
    }

    public int getDepmin() {
        return depmin;
    }

    public int getPickuphour() {
        return pickuphour;
    }

    public int getPickupmin() {
        return pickupmin;
    }

    public String getStrPickupTime() {
        return strPickupTime;
    }

    public void setArrFlightNo(String arrFlightNo) {
        this.arrFlightNo = arrFlightNo;
    }

    public void setArrFromTime(String arrFromTime) {
        this.arrFromTime = arrFromTime;
    }

    public void setArrToTime(String arrToTime) {
        this.arrToTime = arrToTime;
    }

    public void setArrhour(int arrhour) {
        this.arrhour = arrhour;
    }

    public void setArrmin(int arrmin) {
        this.arrmin = arrmin;
    }

    public void setDepFlightNo(String depFlightNo) {
        this.depFlightNo = depFlightNo;
    }

    public void setDepFromTime(String depFromTime) {
        this.depFromTime = depFromTime;
    }

    public void setDepToTime(String depToTime) {
        this.depToTime = depToTime;
    }

    public void setDephour(int dephour) {
        this.dephour = dephour;
    }

    public void setDepmin(int depmin) {
        this.depmin = depmin;
    }

    public void setPickuphour(int pickuphour) {
        this.pickuphour = pickuphour;
    }

    public void setPickupmin(int pickupmin) {
        this.pickupmin = pickupmin;
    }

    public void setStrPickupTime(String strPickupTime) {
        this.strPickupTime = strPickupTime;
    }
}
