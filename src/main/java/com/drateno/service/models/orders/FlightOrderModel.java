/*
 * Holds one flight order as a summary row: contact name and phone, first and last leg endpoints,
 * passenger count, price, provider and status, as a serializable mutable bean with no logic.
 * Unlike FlightOrderDetailResponse, it keeps all its dates as strings and carries no nested lists.
 */
package com.drateno.service.models.orders;

import java.io.Serializable;

public class FlightOrderModel implements Serializable {

    /**
     * Serialization checks this value on read; altering it breaks loading of instances written
     * before the change.
     */
    private static final long serialVersionUID = 4157201018925483834L;
    private double agencyExtra;
    /**
     * creationDate, dueDate and the leg dates are raw strings, never parsed or validated here, so
     * their format is whatever was set.
     */
    private String creationDate;
    private String currency;
    private String dueDate;
    /**
     * Only two endpoints are held: the departure of the first leg and the arrival of the last,
     * each as an airport string and a date string.
     */
    private String firstLegDepartureAirport;
    private String firstLegDepartureDate;
    private String gsm;
    private String lastLegArrivalAirport;
    private String lastLegArrivalDate;
    private String name;
    private int orderId;
    /**
     * pax is a plain int count with no bound; it reads 0 if never set.
     */
    private int pax;
    private String pnr;
    /**
     * price and agencyExtra are separate doubles that share the single currency field; nothing
     * combines or rounds them.
     */
    private double price;
    private String provider;
    private String referenceId;
    /**
     * status is an unrestricted int; any value set is returned unchanged.
     */
    private int status;
    private String surname;
    /**
     * changed defaults to false and is read through isChanged, so bean-style tools name the
     * property changed.
     */
    private boolean changed;

    public double getAgencyExtra() {
        return agencyExtra;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getFirstLegDepartureAirport() {
        return firstLegDepartureAirport;
    }

    public String getFirstLegDepartureDate() {
        return firstLegDepartureDate;
    }

    public String getGsm() {
        return gsm;
    }

    public String getLastLegArrivalAirport() {
        return lastLegArrivalAirport;
    }

    public String getLastLegArrivalDate() {
        return lastLegArrivalDate;
    }

    public String getName() {
        return name;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getPax() {
        return pax;
    }

    public String getPnr() {
        return pnr;
    }

    public double getPrice() {
        return price;
    }

    public String getProvider() {
        return provider;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public int getStatus() {
        return status;
    }

    public String getSurname() {
        return surname;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setAgencyExtra(double agencyExtra) {
        this.agencyExtra = agencyExtra;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setFirstLegDepartureAirport(String firstLegDepartureAirport) {
        this.firstLegDepartureAirport = firstLegDepartureAirport;
    }

    public void setFirstLegDepartureDate(String firstLegDepartureDate) {
        this.firstLegDepartureDate = firstLegDepartureDate;
    }

    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    public void setLastLegArrivalAirport(String lastLegArrivalAirport) {
        this.lastLegArrivalAirport = lastLegArrivalAirport;
    }

    public void setLastLegArrivalDate(String lastLegArrivalDate) {
        this.lastLegArrivalDate = lastLegArrivalDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPax(int pax) {
        this.pax = pax;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }
}
