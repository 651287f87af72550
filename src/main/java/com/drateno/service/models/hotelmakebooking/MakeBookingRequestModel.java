/*
 * Carries the input of a hotel booking call as a mutable serializable bean, with one getter and
 * setter per field and no validation or derived values. Callers fill it field by field: the guest
 * list, contact and card details, a chosen HotelPaymentModel, agency markup and notes, a response
 * id string, the shared BaseRequestModel and several independent boolean switches. No setter
 * checks another field, so combinations such as payFromCC with a null creditCard are stored
 * exactly as given.
 */
package com.drateno.service.models.hotelmakebooking;

import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.service.models.flightmaketicket.ContactInfo;
import com.drateno.service.models.flightmaketicket.CreditCardInfo;
import com.drateno.service.models.hotelpricedetail.HotelPaymentModel;

import java.io.Serializable;
import java.util.List;

public class MakeBookingRequestModel implements Serializable {

    /**
     * Fixed stream version id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -818245642904283478L;

    /**
     * The extra amount is a double with its currency kept as a separate string; nothing here
     * converts or rounds it.
     */
    private double agencyExtra;
    private String agencyExtraCurrency;
    /**
     * Held as a whole-number int, so a fractional rate cannot be stored in this field.
     */
    private int agencyCommRate;
    private String agencyNotes;
    private int installmentId;
    private boolean sendSms;
    private List<HotelPerson> people;
    private ContactInfo contactInfo;
    /**
     * The explicit null equals the Java default; the card stays null unless setCreditCard is
     * called.
     */
    private CreditCardInfo creditCard = null;
    private HotelPaymentModel paymentType;
    private String responseId;
    private BaseRequestModel baseRequest;
    private boolean use3d;
    /**
     * Both payment flags start false and are set independently, so both may be true at once.
     */
    private boolean payFromCC = false;
    private boolean payFromOvernight = false;
    private boolean onRequest;
    /**
     * The getter isRecommended() and setter setRecommended() make the bean property name
     * "recommended", not "isRecommended".
     */
    private boolean isRecommended;
    private boolean useRealPostbackUrl;


    /**
     * Does nothing; fields start at Java defaults (0, false, null) apart from the explicit
     * initializers above.
     */
    public MakeBookingRequestModel() {

    }


    public int getAgencyCommRate() {
        return agencyCommRate;
    }

    public double getAgencyExtra() {
        return agencyExtra;
    }

    public String getAgencyExtraCurrency() {
        return agencyExtraCurrency;
    }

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

    public int getInstallmentId() {
        return installmentId;
    }

    public HotelPaymentModel getPaymentType() {
        return paymentType;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this model.
     */
    public List<HotelPerson> getPeople() {
        return people;
    }

    public String getResponseId() {
        return responseId;
    }

    public boolean isOnRequest() {
        return onRequest;
    }

    public boolean isPayFromCC() {
        return payFromCC;
    }

    public boolean isPayFromOvernight() {
        return payFromOvernight;
    }

    public boolean isRecommended() {
        return isRecommended;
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

    public void setAgencyCommRate(int agencyCommRate) {
        this.agencyCommRate = agencyCommRate;
    }

    public void setAgencyExtra(double agencyExtra) {
        this.agencyExtra = agencyExtra;
    }

    public void setAgencyExtraCurrency(String agencyExtraCurrency) {
        this.agencyExtraCurrency = agencyExtraCurrency;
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

    public void setInstallmentId(int installmentId) {
        this.installmentId = installmentId;
    }

    public void setOnRequest(boolean onRequest) {
        this.onRequest = onRequest;
    }

    public void setPayFromCC(boolean payFromCC) {
        this.payFromCC = payFromCC;
    }

    public void setPayFromOvernight(boolean payFromOvernight) {
        this.payFromOvernight = payFromOvernight;
    }

    public void setPaymentType(HotelPaymentModel paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Stores the reference as given, without copying; passing null leaves the guest list null.
     */
    public void setPeople(List<HotelPerson> people) {
        this.people = people;
    }

    public void setRecommended(boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setSendSms(boolean sendSms) {
        this.sendSms = sendSms;
    }

    public void setUse3d(boolean use3d) {
        this.use3d = use3d;
    }

    public void setUseRealPostbackUrl(boolean useRealPostbackUrl) {
        this.useRealPostbackUrl = useRealPostbackUrl;
    }
}
