package com.drateno.service.models.dailytoursearch;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

/*
 * This class used for daily tour search service web service request object. It is have all fields for daily
 * tour search operation.
 */
public class DailyTourSearchRequestModel implements Serializable{
	
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6645276329001883325L;

	/**
	 * The three counts are primitive ints, 0 when never set; this class does not check that they
	 * are non-negative or that any is above zero.
	 */
	private int adultCount;
	
	/**
	 * Serializing this object also serializes baseRequest, so its runtime type must be
	 * Serializable when non-null, or writing fails with NotSerializableException.
	 */
	private BaseRequestModel baseRequest;
	
	private int childCount;
	
	private String cityId;
	
	private String countryId;
	
	/**
	 * Dates are kept as Strings, so no format is applied or checked here, and fromDate and toDate
	 * are not compared.
	 */
	private String fromDate;
	
	private int infantCount;
	
	private String nationality;
	
	/**
	 * A primitive boolean, false when never set; this class does not tie it to tourId or tourName
	 * being filled in.
	 */
	private boolean searchByTour;
	
	private String toDate;
	
	/**
	 * A String here, while TourInfoModel holds tourId as an int.
	 */
	private String tourId;
	
	private String tourName;

	/**
	 * Gets adult count for tour search info.
	 * 
	 * @return Count of adult persons for tour.
	 */
	public int getAdultCount() {
		return adultCount;
	}

	/**
	 * Gets service base request object.
	 * 
	 * @return BaseRequest
	 */
	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	/**
	 * Gets child count for tour search info.
	 * 
	 * @return Count of children for tour.
	 */
	public int getChildCount() {
		return childCount;
	}

	/**
	 * Gets city id value for tour search info.
	 * 
	 * @return City id value
	 */
	public String getCityId() {
		return cityId;
	}

	/**
	 * Gets country id for tour search info.
	 * 
	 * @return Country id value.
	 */
	public String getCountryId() {
		return countryId;
	}

	/**
	 * Gets from date for tour search.
	 * 
	 * @return From date value for tour search.
	 */
	public String getFromDate() {
		return fromDate;
	}

	/**
	 * Gets infant count for tour search service request.
	 * 
	 * @return Count of infant.
	 */
	public int getInfantCount() {
		return infantCount;
	}

	/**
	 * Gets nationality for tour search request model object.
	 * 
	 * @return Nationality for tour info
	 */
	public String getNationality() {
		return nationality;
	}

	/**
	 * Gets to date for tour search, it is period parameter.
	 * 
	 * @return To date for tour info request.
	 */
	public String getToDate() {
		return toDate;
	}

	/**
	 * Gets tour id for tour service request model.
	 * 
	 * @return Tour id value.
	 */
	public String getTourId() {
		return tourId;
	}

	/**
	 * Gets tour name for search request model object.
	 * 
	 * @return Tour name value.
	 */
	public String getTourName() {
		return tourName;
	}

	/**
	 * Is it search by the tour.
	 * 
	 * @return Search by tour value.
	 */
	public boolean isSearchByTour() {
		return searchByTour;
	}

	/**
	 * Sets adult count for service request info object.
	 * 
	 * @param adultCount
	 *            Count of adult.
	 */
	public void setAdultCount(int adultCount) {
		this.adultCount = adultCount;
	}

	/**
	 * Sets base request model.
	 * 
	 * @param baseRequest
	 */
	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	/**
	 * Sets child count for service request model.
	 * 
	 * @param childCount
	 *            Count of children.
	 */
	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	/**
	 * Sets city id for tour object request model.
	 * 
	 * @param cityId
	 *            City id value.
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * Sets country id for tour search request object.
	 * 
	 * @param countryId
	 *            Country id value.
	 */
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	/**
	 * Sets from date for tour search object.
	 * 
	 * @param fromDate
	 *            From date value.
	 */
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	/**
	 * Sets infant count for tour search service request. Infant count for tour.
	 * 
	 * @param infantCount
	 *            Count of infant.
	 */
	public void setInfantCount(int infantCount) {
		this.infantCount = infantCount;
	}

	/**
	 * Sets nationality code for tour search object.
	 * 
	 * @param nationality
	 *            Nationality code for tour.
	 */
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	/**
	 * Sets search by tour flag for tour search service request object.
	 * 
	 * @param searchByTour
	 *            True for search by tour, otherwise false.
	 */
	public void setSearchByTour(boolean searchByTour) {
		this.searchByTour = searchByTour;
	}

	/**
	 * Sets to date for tour search object.
	 * 
	 * @param toDate
	 *            To date for search object
	 */
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	/**
	 * Sets tour id for tour search service request object.
	 * 
	 * @param tourId
	 *            Tour id value.
	 */
	public void setTourId(String tourId) {
		this.tourId = tourId;
	}

	/**
	 * Sets tour name for tour search operation.
	 * 
	 * @param tourName
	 *            Tour name value.
	 */
	public void setTourName(String tourName) {
		this.tourName = tourName;
	}
}
