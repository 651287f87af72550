package com.drateno.service.models.dailytoursearch;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;

/*
 * This class used for daily tour search web service response object.
 * Serializable
 */
public class DailyTourSearchResponseModel implements Serializable {

	/**
	 * Must stay the same for instances serialized earlier to deserialize.
	 */
	private static final long serialVersionUID = -4791274703927027362L;

	/**
	 * Per DailyTourPriceDetailRequestModel, this value is passed on as its searchId.
	 */
	private String searchId;

	/**
	 * Serializing needs the list's runtime class to be Serializable too; TourInfoModel itself is.
	 */
	private List<TourInfoModel> tours;

	/**
	 * Gets search id value for tour service.
	 * 
	 * @return Search id value.
	 */
	public String getSearchId() {
		return searchId;
	}

	/**
	 * Gets tours of the search response.
	 * 
	 * @return Tour info list
	 * @see TourInfoModel
	 */
	public List<TourInfoModel> getTours() {
		return tours;
	}

	/**
	 * Sets search id value for tour search response.
	 * 
	 * @param searchId
	 *            Search id value.
	 */
	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}

	/**
	 * Sets tours list for service response object.
	 * 
	 * @param tours
	 *            Tour info list
	 * @see TourInfoModel
	 */
	public void setTours(List<TourInfoModel> tours) {
		this.tours = tours;
	}

	/**
	 * This class used for service response object holding the result.
	 */
	public static class Response extends ResultExtendsModel {

		/**
		 * Null until setResult is called.
		 */
		private DailyTourSearchResponseModel result;

		/**
		 * Gets tour search response.
		 * 
		 * @return Result, tour search response object.
		 */
		public DailyTourSearchResponseModel getResult() {
			return result;
		}

		/**
		 * Sets tour search response object.
		 * 
		 * @param result
		 *            Tour search response object.
		 */
		public void setResult(DailyTourSearchResponseModel result) {
			this.result = result;
		}
	}
}
