/*
 * Mutable record of a hotel booking's search identifiers, stay dates, guest counts, chosen hotel,
 * room and board names, total price and an attached HotelPaymentModel. Every field is independent
 * and no setter derives or checks another. So bookingNightCount against the two dates, or the
 * guest totals against totalGuestInfo, agree only if callers set them together. Only
 * totalAdultCount starts with a non-zero value.
 */
package com.drateno.models.hotel;

import com.drateno.service.models.hotelpricedetail.HotelPaymentModel;

public class HotelInfoModel {

    /**
     * Starts at 2, so a model whose setter is never called reports two adults, while
     * totalChildCount and roomCount start at 0.
     */
    private int totalAdultCount = 2;
    private int totalChildCount;
    private String providerCode;
    private int roomCount;
    /**
     * Dates are plain strings with no parsing or format check here, so comparing or ordering them
     * is left to the code that reads them.
     */
    private String checkinDate;
    private String checkoutDate;
    private String searchId;
    /**
     * Defaults to 0, so an unset value cannot be told apart from an explicit 0.
     */
    private int boardIndex;
    private String hotelAddress;
    private int bookingNightCount;
    private String hotelDistrictCityName;
    private String guid;
    private String bookingHotelName;
    private String bookingRoomName;
    private String bookingBoardName;
    /**
     * Defaults to 0 until setStars is called.
     */
    private int stars;
    private int channelId;
    /**
     * A double, so it carries binary floating-point rounding, and nothing here rounds it.
     */
    private double hotelBookingTotalPrice;
    private String paymentGuid;
    private String autocompleteId;
    private String totalGuestInfo;
    /**
     * Held by reference: the getter returns the same instance that was set, so changes made
     * through it show through this model. Null until set.
     */
    private HotelPaymentModel hotelPaymentModel;
    /**
     * Defaults to false.
     */
    private boolean recomendedHotel;
    /**
     * Not linked to bookingHotelName, so setting one leaves the other unchanged.
     */
    private String selectedHotelName;


    public String getAutocompleteId() {
        return autocompleteId;
    }

    public int getBoardIndex() {
        return boardIndex;
    }

    public String getBookingBoardName() {
        return bookingBoardName;
    }

    public String getBookingHotelName() {
        return bookingHotelName;
    }

    public int getBookingNightCount() {
        return bookingNightCount;
    }

    public String getBookingRoomName() {
        return bookingRoomName;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getCheckinDate() {
        return checkinDate;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    public String getGuid() {
        return guid;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public double getHotelBookingTotalPrice() {
        return hotelBookingTotalPrice;
    }

    public String getHotelDistrictCityName() {
        return hotelDistrictCityName;
    }

    public HotelPaymentModel getHotelPaymentModel() {
        return hotelPaymentModel;
    }

    public String getPaymentGuid() {
        return paymentGuid;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSelectedHotelName() {
        return selectedHotelName;
    }

    public int getStars() {
        return stars;
    }

    public int getTotalAdultCount() {
        return totalAdultCount;
    }

    public int getTotalChildCount() {
        return totalChildCount;
    }

    public String getTotalGuestInfo() {
        return totalGuestInfo;
    }

    public boolean isRecomendedHotel() {
        return recomendedHotel;
    }

    public void setAutocompleteId(String autocompleteId) {
        this.autocompleteId = autocompleteId;
    }

    public void setBoardIndex(int boardIndex) {
        this.boardIndex = boardIndex;
    }

    public void setBookingBoardName(String bookingBoardName) {
        this.bookingBoardName = bookingBoardName;
    }

    public void setBookingHotelName(String bookingHotelName) {
        this.bookingHotelName = bookingHotelName;
    }

    public void setBookingNightCount(int bookingNightCount) {
        this.bookingNightCount = bookingNightCount;
    }

    public void setBookingRoomName(String bookingRoomName) {
        this.bookingRoomName = bookingRoomName;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCheckinDate(String checkinDate) {
        this.checkinDate = checkinDate;
    }

    public void setCheckoutDate(String checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public void setHotelBookingTotalPrice(double hotelBookingTotalPrice) {
        this.hotelBookingTotalPrice = hotelBookingTotalPrice;
    }

    public void setHotelDistrictCityName(String hotelDistrictCityName) {
        this.hotelDistrictCityName = hotelDistrictCityName;
    }

    public void setHotelPaymentModel(HotelPaymentModel hotelPaymentModel) {
        this.hotelPaymentModel = hotelPaymentModel;
    }

    public void setPaymentGuid(String paymentGuid) {
        this.paymentGuid = paymentGuid;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public void setRecomendedHotel(boolean recomendedHotel) {
        this.recomendedHotel = recomendedHotel;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setSelectedHotelName(String selectedHotelName) {
        this.selectedHotelName = selectedHotelName;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    /**
     * Replaces the default of 2 with any int, and no HotelConstants limit is applied here.
     */
    public void setTotalAdultCount(int totalAdultCount) {
        this.totalAdultCount = totalAdultCount;
    }

    public void setTotalChildCount(int totalChildCount) {
        this.totalChildCount = totalChildCount;
    }

    public void setTotalGuestInfo(String totalGuestInfo) {
        this.totalGuestInfo = totalGuestInfo;
    }
}
