package com.drateno.service.models.dailytourpricedetail;

import com.drateno.service.models.base.BaseRequestModel;

import java.util.List;

/*
 * This class used for daily tour price detail service request object.
 */
public class DailyTourPriceDetailRequestModel {

	/**
	 * Null until set; nothing in this class fills it in or checks it.
	 */
	private BaseRequestModel baseRequest;
	
	/**
	 * Stored as given, not copied, so later changes to the caller's list show up here; null when
	 * never set.
	 */
	private List<TourPersonModel> personList;
	
	/**
	 * Kept as a String, like the searchId of DailyTourSearchResponseModel.
	 */
	private String searchId;
	
	/**
	 * Same name as the tourPriceKey field of TourPriceInfoModel; this class does not check the two
	 * against each other.
	 */
	private String tourPriceKey;

	/**
	 * Gets service base request object.
	 * 
	 * @return BaseRequest
	 */
	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	/**
	 * Gets person list for tour price detail request.
	 * 
	 * @return List of TourPerson, person list for pax type and count.
	 */
	public List<TourPersonModel> getPersonList() {
		return personList;
	}

	/**
	 * Gets search id taken from daily tour search response model.
	 * 
	 * @return Search id value.
	 */
	public String getSearchId() {
		return searchId;
	}

	/**
	 * Gets tour price key for tour price detail request.
	 * 
	 * @return Tour price key for tour.
	 */
	public String getTourPriceKey() {
		return tourPriceKey;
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
	 * Sets person list for request.
	 * 
	 * @param personList
	 *            Person list for tour price detail request.
	 */
	public void setPersonList(List<TourPersonModel> personList) {
		this.personList = personList;
	}

	/**
	 * Sets search id, taken from daily tour search response model.
	 * 
	 * @param searchId
	 *            Search id value.
	 */
	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}

	/**
	 * Sets tour price key.
	 * 
	 * @param tourPriceKey
	 *            Tour price key for tour.
	 */
	public void setTourPriceKey(String tourPriceKey) {
		this.tourPriceKey = tourPriceKey;
	}
}
