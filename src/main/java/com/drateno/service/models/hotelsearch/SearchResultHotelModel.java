/*
 * Descriptive data for one hotel in a search result: names, location, description, image, dates,
 * star and rating values, child-age limits, provider and channel ids, and an optional nested
 * review summary. Each field is set and read independently, with no parsing or validation. Dates
 * stay strings, and coordinates are doubles that default to 0.0.
 */
package com.drateno.service.models.hotelsearch;

import java.io.Serializable;

public class SearchResultHotelModel implements Serializable {
    private static final long serialVersionUID = -2039204272219886791L;
    /**
     * Spelled autocompleteId here but autoCompleteId in HotelSearchRequestModel. Mapping between
     * the two by accessor name has to treat each spelling separately.
     */
    private String autocompleteId;
    private String chainName;
    private int channelId;
    private String cityName;
    private String districtName;
    /**
     * Kept as an unparsed string, like startDate. Nothing checks that it falls after startDate.
     */
    private String endDate;
    private String hotelDescription;
    private String hotelName;
    /**
     * A nested summary that stays null unless set. Callers must check it before reading review
     * counts or score.
     */
    private HotelReviewsModel hotelReviews;
    /**
     * An int star level kept apart from ratingPoint and from the review score. None of the three
     * is derived from another.
     */
    private int hotelStars;
    /**
     * Written in lower case, so the accessors are getHotelid and setHotelid. HotelReviewsModel and
     * HotelClosedModel use getHotelId.
     */
    private int hotelid;
    private String imageUrl;
    /**
     * Unset coordinates read as 0.0 and 0.0. This cannot be told apart from a real position at
     * those values.
     */
    private double lat;
    private double lon;
    /**
     * No check ties this to minChildAge. A pair such as min 12 and max 2 is stored as given.
     */
    private int maxChildAge;
    private int minChildAge;
    private String providerCode;
    private double ratingPoint;
    /**
     * The field and accessor names keep this spelling, isRecomendedHotel and setRecomendedHotel.
     * Any name-based mapping must use it exactly.
     */
    private boolean recomendedHotel;
    /**
     * A string id carried with each hotel. Nothing here compares it with the id field of
     * HotelSearchRequestModel.
     */
    private String searchId;
    private String startDate;

    public String getAutocompleteId() {
        return this.autocompleteId;
    }

    public String getChainName() {
        return this.chainName;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getDistrictName() {
        return this.districtName;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getHotelDescription() {
        return this.hotelDescription;
    }

    public String getHotelName() {
        return this.hotelName;
    }

    public HotelReviewsModel getHotelReviews() {
        return this.hotelReviews;
    }

    public int getHotelStars() {
        return this.hotelStars;
    }

    public int getHotelid() {
        return this.hotelid;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLon() {
        return this.lon;
    }

    public int getMaxChildAge() {
        return this.maxChildAge;
    }

    public int getMinChildAge() {
        return this.minChildAge;
    }

    public String getProviderCode() {
        return this.providerCode;
    }

    public double getRatingPoint() {
        return this.ratingPoint;
    }

    public String getSearchId() {
        return this.searchId;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public boolean isRecomendedHotel() {
        return this.recomendedHotel;
    }

    public void setAutocompleteId(String autocompleteId) {
        this.autocompleteId = autocompleteId;
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHotelDescription(String hotelDescription) {
        this.hotelDescription = hotelDescription;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setHotelReviews(HotelReviewsModel hotelReviewsModel) {
        this.hotelReviews = hotelReviewsModel;
    }

    public void setHotelStars(int hotelStars) {
        this.hotelStars = hotelStars;
    }

    public void setHotelid(int hotelid) {
        this.hotelid = hotelid;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMaxChildAge(int maxChildAge) {
        this.maxChildAge = maxChildAge;
    }

    public void setMinChildAge(int minChildAge) {
        this.minChildAge = minChildAge;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public void setRatingPoint(double ratingPoint) {
        this.ratingPoint = ratingPoint;
    }

    public void setRecomendedHotel(boolean recomendedHotel) {
        this.recomendedHotel = recomendedHotel;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
