/*
 * Gathers what a tour booking call sends: the base request, contact and credit card details, the
 * passenger list, ids for the order, hotel, pickup point and installment, the search and price
 * detail keys, and boolean switches for payment source, reservation, SMS and 3D handling. Nothing
 * here validates or links the fields: the caller fills them through the setters and a consumer
 * reads them back through the getters. Any field left unset reads as its default, so ints come
 * back as 0, booleans as false and object references as null.
 */
package com.drateno.service.models.dailytourmakebooking;

import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.service.models.flightmaketicket.ContactInfo;
import com.drateno.service.models.flightmaketicket.CreditCardInfo;

import java.util.List;

public class TourBookRequestModel {

    private BaseRequestModel baseRequest;

    private ContactInfo contactInfo;

    /**
     * Card data type shared with the flight ticketing models; it stays null until setCreditCard is
     * called.
     */
    private CreditCardInfo creditCard;

    private int hotelId;

    /**
     * Defaults to 0 when never set, so an unset id cannot be told apart from an explicit zero.
     */
    private int iatiOrderId;

    private int installmentId;

    /**
     * Holds the caller's own list reference, so later changes to that list show through
     * getPassengers.
     */
    private List<TourPassengerModel> passengers;

    /**
     * payFromCC and payFromOvernight are independent flags; nothing here stops both being true or
     * both false.
     */
    private boolean payFromCC;

    /**
     * The explicit false only restates the default every boolean field already gets.
     */
    private boolean payFromOvernight = false;

    private int pickupPointId;

    /**
     * Kept as a string, unlike the int ids around it, so it is passed through unparsed.
     */
    private String priceDetailId;

    private boolean reserve;

    private String searchId;

    private boolean sendSms;

    private String agencyNotes;

    /**
     * A plain string with no format check here; whatever form the caller sets is what the consumer
     * receives.
     */
    private String tourDate;

    private boolean use3d;

    private boolean useRealPostbackUrl;

    public String getAgencyNotes() {
        return agencyNotes;
    }

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public CreditCardInfo getCreditCard() {
        return creditCard;
    }

    public int getHotelId() {
        return hotelId;
    }

    public int getIatiOrderId() {
        return iatiOrderId;
    }

    public int getInstallmentId() {
        return installmentId;
    }

    public List<TourPassengerModel> getPassengers() {
        return passengers;
    }

    public int getPickupPointId() {
        return pickupPointId;
    }

    public String getPriceDetailId() {
        return priceDetailId;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getTourDate() {
        return tourDate;
    }

    public boolean isPayFromCC() {
        return payFromCC;
    }

    public boolean isPayFromOvernight() {
        return payFromOvernight;
    }

    public boolean isReserve() {
        return reserve;
    }

    public boolean isSendSms() {
        return sendSms;
    }

    public boolean isUse3d() {
        return use3d;
    }

    public boolean isUseRealPostbackUrl() {
        return useRealPostbackUrl;
    }

    public void setAgencyNotes(String agencyNotes) {
        this.agencyNotes = agencyNotes;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setCreditCard(CreditCardInfo creditCard) {
        this.creditCard = creditCard;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setIatiOrderId(int iatiOrderId) {
        this.iatiOrderId = iatiOrderId;
    }

    public void setInstallmentId(int installmentId) {
        this.installmentId = installmentId;
    }

    public void setPassengers(List<TourPassengerModel> passengers) {
        this.passengers = passengers;
    }

    public void setPayFromCC(boolean payFromCC) {
        this.payFromCC = payFromCC;
    }

    public void setPayFromOvernight(boolean payFromOvernight) {
        this.payFromOvernight = payFromOvernight;
    }

    public void setPickupPointId(int pickupPointId) {
        this.pickupPointId = pickupPointId;
    }

    public void setPriceDetailId(String priceDetailId) {
        this.priceDetailId = priceDetailId;
    }

    public void setReserve(boolean reserve) {
        this.reserve = reserve;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setSendSms(boolean sendSms) {
        this.sendSms = sendSms;
    }

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    public void setUse3d(boolean use3d) {
        this.use3d = use3d;
    }

    public void setUseRealPostbackUrl(boolean useRealPostbackUrl) {
        this.useRealPostbackUrl = useRealPostbackUrl;
    }
}
