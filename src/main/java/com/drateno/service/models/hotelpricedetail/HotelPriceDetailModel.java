/*
 * Holds the priced detail of one hotel offer: hotel, city and district names, check-in and
 * check-out dates, board name, one currency with a total amount and minimum payment, agency
 * commission, and lists of rooms, cancellation policies, discounts, reservation info, issues, room
 * remarks and facilities. It travels as the priceDetail of HotelPriceDetailResponseModel, next to
 * the payment options. Every accessor passes the stored value or reference straight through, with
 * no derived totals, so nothing here checks that room prices add up to totalAmount. A list stays
 * null until its setter is called.
 */
package com.drateno.service.models.hotelpricedetail;

import com.drateno.service.models.hoteldetail.ReservationInfoModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class HotelPriceDetailModel implements Serializable {

    private static final long serialVersionUID = 1898127160725044253L;
    /**
     * Commission is a double here, while the rate fields in HotelPriceDetailResponseModel and
     * MakeBookingRequestModel are ints.
     */
    private double agencyCommission;
    private String boardName;
    private List<CancellationPolicyModel> cancellationPolicy;
    private List<DiscountModel> discounts;
    private String cityName;
    private List<ReservationInfoModel> reservationInfo;
    /**
     * A single currency for the offer; rooms and cancellation policies each carry their own
     * currency string, and nothing here reconciles them.
     */
    private String currency;
    private String hotelName;
    private String districtName;
    /**
     * The lower-case name gives accessors getHotelid/setHotelid and the bean property "hotelid".
     */
    private int hotelid;
    /**
     * Mutable Date objects are returned as stored, so callers that change them change this model.
     */
    private Date checkin;
    private Date checkout;
    /**
     * A string of the same name is carried by MakeBookingRequestModel; this class only stores it.
     */
    private String responseId;
    /**
     * Two separate cancellation dates; either may be null and neither is compared with the
     * cancellationPolicy list.
     */
    private Date freeCancellationDate;
    private double minPayment;
    /**
     * Exposed as isCanChangePaymentRatio(), so the bean property is "canChangePaymentRatio".
     */
    private boolean canChangePaymentRatio;
    private Date iatiCancellationDate;
    private List<HotelIssueModel> issues;
    private List<HotelSearchResultRoomModel> rooms;
    private double totalAmount;
    /**
     * Set independently of the cancellationPolicy list, so the flag and the policies are not
     * cross-checked here.
     */
    private boolean nonrefundable;
    private List<HotelRoomRemarksModel> hotelRoomRemarks;
    private List<HotelFacilitiesModel> facilities;
    /**
     * Channel id and key are kept side by side with no link enforced between them.
     */
    private int channelId;
    private String channelKey;



    public double getAgencyCommission() {
        return agencyCommission;
    }

    public String getBoardName() {
        return boardName;
    }

    public List<CancellationPolicyModel> getCancellationPolicy() {
        return cancellationPolicy;
    }

    /**
     * Plain read of the stored int; 0 when never set.
     */
    public int getChannelId() {
        return channelId;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public Date getCheckin() {
        return checkin;
    }

    public Date getCheckout() {
        return checkout;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCurrency() {
        return currency;
    }

    public List<DiscountModel> getDiscounts() {
        return discounts;
    }

    public String getDistrictName() {
        return districtName;
    }

    public List<HotelFacilitiesModel> getFacilities() {
        return facilities;
    }

    public Date getFreeCancellationDate() {
        return freeCancellationDate;
    }

    public String getHotelName() {
        return hotelName;
    }

    public List<HotelRoomRemarksModel> getHotelRoomRemarks() {
        return hotelRoomRemarks;
    }

    public int getHotelid() {
        return hotelid;
    }

    public boolean isCanChangePaymentRatio() {
        return canChangePaymentRatio;
    }

    public Date getIatiCancellationDate() {
        return iatiCancellationDate;
    }

    public List<HotelIssueModel> getIssues() {
        return issues;
    }

    public double getMinPayment() {
        return minPayment;
    }

    public boolean isNonrefundable() {
        return nonrefundable;
    }

    public List<ReservationInfoModel> getReservationInfo() {
        return reservationInfo;
    }

    public String getResponseId() {
        return responseId;
    }

    public List<HotelSearchResultRoomModel> getRooms() {
        return rooms;
    }

    /**
     * Returned as stored; not recomputed from rooms, discounts or minPayment.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public void setAgencyCommission(double agencyCommission) {
        this.agencyCommission = agencyCommission;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setCanChangePaymentRatio(boolean canChangePaymentRatio) {
        this.canChangePaymentRatio = canChangePaymentRatio;
    }

    public void setCancellationPolicy(List<CancellationPolicyModel> cancellationPolicy) {
        this.cancellationPolicy = cancellationPolicy;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setCheckin(Date checkin) {
        this.checkin = checkin;
    }

    public void setCheckout(Date checkout) {
        this.checkout = checkout;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscounts(List<DiscountModel> discounts) {
        this.discounts = discounts;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setFacilities(List<HotelFacilitiesModel> facilities) {
        this.facilities = facilities;
    }

    public void setFreeCancellationDate(Date freeCancellationDate) {
        this.freeCancellationDate = freeCancellationDate;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setHotelRoomRemarks(List<HotelRoomRemarksModel> hotelRoomRemarks) {
        this.hotelRoomRemarks = hotelRoomRemarks;
    }

    public void setHotelid(int hotelid) {
        this.hotelid = hotelid;
    }

    public void setIatiCancellationDate(Date iatiCancellationDate) {
        this.iatiCancellationDate = iatiCancellationDate;
    }

    public void setIssues(List<HotelIssueModel> issues) {
        this.issues = issues;
    }

    public void setMinPayment(double minPayment) {
        this.minPayment = minPayment;
    }

    public void setNonrefundable(boolean nonrefundable) {
        this.nonrefundable = nonrefundable;
    }

    public void setReservationInfo(List<ReservationInfoModel> reservationInfo) {
        this.reservationInfo = reservationInfo;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setRooms(List<HotelSearchResultRoomModel> rooms) {
        this.rooms = rooms;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
