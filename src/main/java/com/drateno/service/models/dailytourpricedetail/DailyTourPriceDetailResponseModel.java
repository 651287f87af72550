package com.drateno.service.models.dailytourpricedetail;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;
import java.util.Map;

/*
 * This class used for tour price detail service response object.
 */
public class DailyTourPriceDetailResponseModel {

	/**
	 * Null until set; holds the fee percents, dates and notes of TourCancelPolicySRVModel.
	 */
	private TourCancelPolicySRVModel cancelPolicy;

	/**
	 * A primitive boolean, so an unset value reads as false and cannot be told apart from an
	 * explicit false.
	 */
	private boolean international;

	/**
	 * Same map shape as the notes of TourCancelPolicySRVModel; stored as given, not copied, and
	 * null until set.
	 */
	private Map<String, List<String>> pickupNotes;

	/**
	 * Null until set; each entry keeps its own id, name and time.
	 */
	private List<TourPickupPointModel> pickupPoints;

	/**
	 * A primitive int, so an unset value reads as 0; this class gives no meaning to any particular
	 * value.
	 */
	private int pickupType;

	private String priceDetailId;

	/**
	 * Each entry carries its own tourPriceKey, currency and dates; the list is null until set.
	 */
	private List<TourPriceInfoModel> prices;

	private List<TourRequiredInfoModel> requiredInfos;

	/**
	 * Defaults to false when never set, which matches the setter's note that false means not
	 * required.
	 */
	private boolean requiredTcNo;

	private String tourDescription;

	/**
	 * Held as a String here, while TourInfoModel holds tourId as an int, so values moving between
	 * them need converting, e.g. 42 becomes "42".
	 */
	private String tourId;

	private String tourMeetingPlace;

	private String tourName;

	/**
	 * Gets cancel policy for tour, including cancel fee percents and other
	 * properties for cancel processes.
	 * 
	 * @return TourCancelPolicy object
	 */
	public TourCancelPolicySRVModel getCancelPolicy() {
		return cancelPolicy;
	}

	/**
	 * Gets pickup note texts for tour price info.
	 * 
	 * @return Pickup note object.
	 */
	public Map<String, List<String>> getPickupNotes() {
		// Returns the stored map itself, so edits made through it change this response.
		return pickupNotes;
	}

	/**
	 * Gets pickup point list for tour pickup point information.
	 * 
	 * @return PickupPoint list.
	 */
	public List<TourPickupPointModel> getPickupPoints() {
		return pickupPoints;
	}

	/**
	 * Gets pickup type for tour.
	 * 
	 * @return Pickup type value.
	 */
	public int getPickupType() {
		return pickupType;
	}

	/**
	 * Gets price detail id for tour price detail object.
	 * 
	 * @return Price detail id, tour price detail id.
	 */
	public String getPriceDetailId() {
		return priceDetailId;
	}

	/**
	 * Gets price info list for daily tour price detail.
	 * 
	 * @return Price info list, tour price info objects.
	 */
	public List<TourPriceInfoModel> getPrices() {
		// Returns the stored list itself; an empty list and null are both passed through
		// unchanged.
		return prices;
	}

	/**
	 * Gets required info list.
	 * 
	 * @return Required info list.
	 */
	public List<TourRequiredInfoModel> getRequiredInfos() {
		return requiredInfos;
	}

	/**
	 * Gets tour description.
	 * 
	 * @return Tour description, tour description value.
	 */
	public String getTourDescription() {
		return tourDescription;
	}

	/**
	 * Gets tour id for tour object, it is tour price detail object property.
	 * 
	 * @return Tour id, tour id value.
	 */
	public String getTourId() {
		return tourId;
	}

	/**
	 * Gets meeting place for tour.
	 * 
	 * @return Meeting place, tour meeting place.
	 */
	public String getTourMeetingPlace() {
		return tourMeetingPlace;
	}

	/**
	 * Gets tour name for tour detail object, it is tour name property.
	 * 
	 * @return Tour name information.
	 */
	public String getTourName() {
		return tourName;
	}

	/**
	 * Is it international tour information.
	 * 
	 * @return True indicates international tour, otherwise false.
	 */
	public boolean isInternational() {
		return international;
	}

	/**
	 * Is it required TC no.
	 * 
	 * @return True indicates this parameter is required, otherwise false.
	 */
	public boolean isRequiredTcNo() {
		return requiredTcNo;
	}

	/**
	 * Sets cancel policy for daily tour price detail response.
	 * 
	 * @param cancelPolicy
	 *            Cancel policy, TourCancelPolicy value.
	 */
	public void setCancelPolicy(TourCancelPolicySRVModel cancelPolicy) {
		this.cancelPolicy = cancelPolicy;
	}

	/**
	 * Sets international indicator value for tour price detail. True indicates
	 * international tour, otherwise false.
	 * 
	 * @param international
	 *            Indicator for tour is international tour or not.
	 */
	public void setInternational(boolean international) {
		this.international = international;
	}

	/**
	 * Sets pickup note texts.
	 * 
	 * @param pickupNotes
	 *            Pickup note texts for tour.
	 */
	public void setPickupNotes(Map<String, List<String>> pickupNotes) {
		this.pickupNotes = pickupNotes;
	}

	/**
	 * Sets pickup point list for daily tour price detail. Pickup point list for
	 * tour pickup information.
	 * 
	 * @param pickupPoints
	 *            Pickup point list for tour.
	 */
	public void setPickupPoints(List<TourPickupPointModel> pickupPoints) {
		this.pickupPoints = pickupPoints;
	}

	/**
	 * Sets pickup type for tour price detail information.
	 * 
	 * @param pickupType
	 *            Pickup type value.
	 */
	public void setPickupType(int pickupType) {
		this.pickupType = pickupType;
	}

	/**
	 * Sets price detail id, it is tour price detail information.
	 * 
	 * @param priceDetailId
	 *            Price detail id, identity id value.
	 */
	public void setPriceDetailId(String priceDetailId) {
		this.priceDetailId = priceDetailId;
	}

	/**
	 * Sets price info list, tour price info list.
	 * 
	 * @param prices
	 *            Price info list for tour.
	 */
	public void setPrices(List<TourPriceInfoModel> prices) {
		this.prices = prices;
	}

	/**
	 * Sets required info list.
	 * 
	 * @param requiredInfos
	 *            Required info list for tour.
	 */
	public void setRequiredInfos(List<TourRequiredInfoModel> requiredInfos) {
		this.requiredInfos = requiredInfos;
	}

	/**
	 * Sets required tcno flag.
	 * 
	 * @param requiredTcNo
	 *            False for not required tcno
	 */
	public void setRequiredTcNo(boolean requiredTcNo) {
		this.requiredTcNo = requiredTcNo;
	}

	/**
	 * Sets tour description value in tour detail.
	 * 
	 * @param tourDescription
	 *            Tour description value for tour object.
	 */
	public void setTourDescription(String tourDescription) {
		this.tourDescription = tourDescription;
	}

	/**
	 * Sets tour id, it is tour detail property.
	 * 
	 * @param tourId
	 *            Tour id value.
	 */
	public void setTourId(String tourId) {
		this.tourId = tourId;
	}

	/**
	 * Sets meeting place for tour detail information.
	 * 
	 * @param tourMeetingPlace
	 *            Meeting place, tour meeting place name.
	 */
	public void setTourMeetingPlace(String tourMeetingPlace) {
		this.tourMeetingPlace = tourMeetingPlace;
	}

	/**
	 * Sets tour name information for tour detail.
	 * 
	 * @param tourName
	 *            Tour name value
	 */
	public void setTourName(String tourName) {
		this.tourName = tourName;
	}

	/**
	 * This class used for service response object holding the result.
	 */
	public static class Response extends ResultExtendsModel {

		/**
		 * Null until setResult is called.
		 */
		private DailyTourPriceDetailResponseModel result;

		/**
		 * Gets tour price detail response object.
		 * 
		 * @return Result, tour price detail response object.
		 */
		public DailyTourPriceDetailResponseModel getResult() {
			return result;
		}

		/**
		 * Sets result object for service response object.
		 * 
		 * @param result
		 *            Tour price detail response object.
		 */
		public void setResult(DailyTourPriceDetailResponseModel result) {
			this.result = result;
		}
	}
}
