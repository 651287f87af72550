package com.drateno.service.models.dailytoursearch;

import java.io.Serializable;
import java.util.List;

/*
 * This class used for tours info service response object.
 * Serializable
 */
public class TourInfoModel implements Serializable {

	/**
	 * Changing this value breaks deserialization of instances written with the old one.
	 */
	private static final long serialVersionUID = 3596682489829348026L;

	/**
	 * Kept as a String, so this class applies no unit or format to the duration.
	 */
	private String duration;

	/**
	 * Stored as a plain String; not parsed or checked as a URL here.
	 */
	private String imageUrl;

	/**
	 * A primitive boolean, false when never set, which cannot be told apart from a tour marked not
	 * international.
	 */
	private boolean international;

	private String location;

	/**
	 * Serializing a TourInfoModel also serializes this list and each TourPriceModel in it, so
	 * those must be Serializable when non-null.
	 */
	private List<TourPriceModel> prices;

	/**
	 * This and the other int ids read as 0 when never set.
	 */
	private int providerOfficeId;

	private String tourDescription;

	/**
	 * An int here but a String in DailyTourSearchRequestModel and
	 * DailyTourPriceDetailResponseModel, so e.g. 42 must become "42" when passed on.
	 */
	private int tourId;

	private String tourName;

	private int tourProviderId;

	private String tourProviderName;

	private String tourType;

	/**
	 * Gets duration value for tour info.
	 * 
	 * @return Duration of tour
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * Gets image url for tour information.
	 * 
	 * @return Image url of tour.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Gets location of tour for daily tours service.
	 * 
	 * @return Location value of daily tour service.
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * Gets prices list for daily tour card.
	 * 
	 * @return Price info list
	 */
	public List<TourPriceModel> getPrices() {
		return prices;
	}

	/**
	 * Gets provider office id for tours vendor.
	 * 
	 * @return Provider office id value.
	 */
	public int getProviderOfficeId() {
		return providerOfficeId;
	}

	/**
	 * Gets description of tour.
	 * 
	 * @return Tour description
	 */
	public String getTourDescription() {
		return tourDescription;
	}

	/**
	 * Gets tour id value for search result.
	 * 
	 * @return Tour id value.
	 */
	public int getTourId() {
		return tourId;
	}

	/**
	 * Gets tour name value.
	 * 
	 * @return Tour name value.
	 */
	public String getTourName() {
		return tourName;
	}

	/**
	 * Gets tours vendor id, tour provider id value.
	 * 
	 * @return Tour provider id value.
	 */
	public int getTourProviderId() {
		return tourProviderId;
	}

	/**
	 * Gets tour provider name value.
	 * 
	 * @return Tour provider name value.
	 */
	public String getTourProviderName() {
		return tourProviderName;
	}

	/**
	 * Gets type of tour service.
	 * 
	 * @return Type value of tour.
	 */
	public String getTourType() {
		return tourType;
	}

	/**
	 * Is it international tour.
	 * 
	 * @return True indicates international tour, otherwise false.
	 */
	public boolean isInternational() {
		return international;
	}

	/**
	 * Sets duration value for tour info object.
	 * 
	 * @param duration
	 *            Duration of tour.
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Sets image url for tour info object.
	 * 
	 * @param imageUrl
	 *            Tour's image url.
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Sets international flag value.
	 * 
	 * @param international
	 *            Set true for international tour, otherwise false.
	 */
	public void setInternational(boolean international) {
		this.international = international;
	}

	/**
	 * Sets location of tour, it describes location of tour
	 * 
	 * @param location
	 *            Location of tour string value.
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Sets prices list of daily tour service response.
	 * 
	 * @param prices
	 *            Price info list.
	 */
	public void setPrices(List<TourPriceModel> prices) {
		this.prices = prices;
	}

	/**
	 * Sets provider office id of tours.
	 * 
	 * @param providerOfficeId
	 *            Provider office id value.
	 */
	public void setProviderOfficeId(int providerOfficeId) {
		this.providerOfficeId = providerOfficeId;
	}

	/**
	 * Sets description of tour for daily tours service response object.
	 * 
	 * @param tourDescription
	 *            Description of tour object
	 */
	public void setTourDescription(String tourDescription) {
		this.tourDescription = tourDescription;
	}

	/**
	 * Sets tour id value for response object.
	 * 
	 * @param tourId
	 *            Tour id value.
	 */
	public void setTourId(int tourId) {
		this.tourId = tourId;
	}

	/**
	 * Sets tour name of tour.
	 * @param tourName
	 *            Name of tour
	 */
	public void setTourName(String tourName) {
		this.tourName = tourName;
	}

	/**
	 * Sets provider id value of tour.
	 * 
	 * @param tourProviderId
	 *            Provider id number value.
	 */
	public void setTourProviderId(int tourProviderId) {
		this.tourProviderId = tourProviderId;
	}

	/**
	 * Sets provider name of tour.
	 * 
	 * @param tourProviderName
	 *            Provider name value.
	 */
	public void setTourProviderName(String tourProviderName) {
		this.tourProviderName = tourProviderName;
	}

	/**
	 * Sets tour type of daily tours, type value
	 * 
	 * @param tourType
	 *            Tour type string value
	 */
	public void setTourType(String tourType) {
		this.tourType = tourType;
	}
}
