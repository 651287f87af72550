/*
 * Holds the full detail of one flight order as a serializable mutable bean: prices, installment
 * terms, flags, notes and the nested lists of legs, passenger fares and baggages. The nested
 * Response wraps one instance as the result of a ResultExtendsModel envelope. No method computes
 * anything; each getter returns the field as stored and each setter overwrites it, so consumers
 * must derive any totals or checks themselves.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.flightmaketicket.ContactInfo;
import com.drateno.service.models.flightpricedetail.PriceDetailBaggageModel;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FlightOrderDetailResponse implements Serializable {

    /**
     * Java serialization compares this value when reading an instance back; changing it makes
     * previously serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 5447977643840984079L;
    /**
     * agencyExtra and totalPrice are independent doubles; nothing here adds one to the other or
     * rounds either.
     */
    private double agencyExtra;
    private String agencyNote;
    private List<PriceDetailBaggageModel> baggages;
    private boolean canCancel;
    private boolean card;
    private ContactInfo contactInfo;
    /**
     * currency and extraCurrency are separate strings with no check that they match, so code
     * pairing amounts with currencies must pick the field explicitly.
     */
    private String currency;
    private String extraCurrency;
    /**
     * installmentCount and installmentRate are stored as given with no range check; the count
     * reads 0 if never set.
     */
    private int installmentCount;
    private double installmentRate;
    /**
     * The list getters return the very list reference that was set, so adding or removing entries
     * through a getter changes this object; a list never set stays null.
     */
    private List<FlightLegModel> legs;
    private int orderId;
    private List<OrderPassengersFareModel> passengers;
    private String pnr;
    private String providerNote;
    private int providerOfficeId;
    private String referenceId;
    private int statusId;
    private double totalPrice;
    /**
     * validityDate is a mutable java.util.Date shared by reference with whoever set it or reads
     * it, so changes to that object show up here.
     */
    private Date validityDate;
    private boolean voidable;

    public double getAgencyExtra() {
        return agencyExtra;
    }

    public String getAgencyNote() {
        return agencyNote;
    }

    public List<PriceDetailBaggageModel> getBaggages() {
        return baggages;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtraCurrency() {
        return extraCurrency;
    }

    public int getInstallmentCount() {
        return installmentCount;
    }

    public double getInstallmentRate() {
        return installmentRate;
    }

    public List<FlightLegModel> getLegs() {
        return legs;
    }

    public int getOrderId() {
        return orderId;
    }

    public List<OrderPassengersFareModel> getPassengers() {
        return passengers;
    }

    public String getPnr() {
        return pnr;
    }

    public String getProviderNote() {
        return providerNote;
    }

    public int getProviderOfficeId() {
        return providerOfficeId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public int getStatusId() {
        return statusId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public Date getValidityDate() {
        return validityDate;
    }

    /**
     * Boolean getters use the is prefix, so bean-style tools see these properties as canCancel,
     * card and voidable.
     */
    public boolean isCanCancel() {
        return canCancel;
    }

    public boolean isCard() {
        return card;
    }

    public boolean isVoidable() {
        return voidable;
    }

    public void setAgencyExtra(double agencyExtra) {
        this.agencyExtra = agencyExtra;
    }

    public void setAgencyNote(String agencyNote) {
        this.agencyNote = agencyNote;
    }

    public void setBaggages(List<PriceDetailBaggageModel> baggages) {
        this.baggages = baggages;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setCard(boolean card) {
        this.card = card;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtraCurrency(String extraCurrency) {
        this.extraCurrency = extraCurrency;
    }

    public void setInstallmentCount(int installmentCount) {
        this.installmentCount = installmentCount;
    }

    public void setInstallmentRate(double installmentRate) {
        this.installmentRate = installmentRate;
    }

    public void setLegs(List<FlightLegModel> legs) {
        this.legs = legs;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPassengers(List<OrderPassengersFareModel> passengers) {
        this.passengers = passengers;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setProviderNote(String providerNote) {
        this.providerNote = providerNote;
    }

    public void setProviderOfficeId(int providerOfficeId) {
        this.providerOfficeId = providerOfficeId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setValidityDate(Date validityDate) {
        this.validityDate = validityDate;
    }

    public void setVoidable(boolean voidable) {
        this.voidable = voidable;
    }

    /**
     * Static nested wrapper, so it can be created without an outer instance; getResult() returns
     * null until setResult is called.
     */
    public static class Response extends ResultExtendsModel {
        private FlightOrderDetailResponse result;

        public FlightOrderDetailResponse getResult() {
            return result;
        }

        public void setResult(FlightOrderDetailResponse result) {
            this.result = result;
        }
    }
}
