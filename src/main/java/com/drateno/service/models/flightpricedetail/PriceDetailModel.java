/*
 * Collects everything known about one priced itinerary: outbound and return legs, total price and
 * currency, per-passenger fares, branded-fare options keyed in several maps, baggage, stop and
 * connection airports, passenger requirements and restrictions, and provider warnings. It is a
 * mutable bean with no logic of its own. Each setter stores the reference it receives and each
 * getter returns that same reference, so a caller that modifies a returned list or map changes
 * this object's state too.
 */
package com.drateno.service.models.flightpricedetail;

import com.drateno.models.enums.IdentityType;
import com.drateno.models.enums.PassengerType;
import com.drateno.service.models.flightExtraSpecial.ExtraSpecialRequestTypeModel;
import com.drateno.service.models.flightsearch.FlightLegModel;

import java.util.List;
import java.util.Map;

/**
 * информацию о полном направлении следования и цене
 */
public class PriceDetailModel {
	/**
	 * Null until setProviderWarnings is called; no collection field is initialised here, so
	 * callers must handle null as well as empty.
	 */
	private List<WarningModel> providerWarnings;
	/**
	 * Stored independently of fares; setting fares does not recompute it, so the two stay
	 * consistent only if the caller sets both.
	 */
	private double totalPrice;

	/**
	 * Starts true, so an itinerary counts as bookable unless setCanBook(false) is called.
	 */
	private boolean canBook = true;
	/**
	 * Starts false, the opposite of canBook, so reservation must be switched on explicitly.
	 */
	private boolean canReserve = false;
	private boolean domestic;
	/**
	 * Outbound and return legs live in separate lists; a caller that sets only departureLegs
	 * leaves returnLegs null, not empty.
	 */
	private List<FlightLegModel> departureLegs;
	private List<FlightLegModel> returnLegs;
	private String currency;
	private String providerKey;
	private String classCode;
	private boolean itinChanged;
	private boolean timeChanged;
	private String searchId;
	private IdentityType identityType;
	/**
	 * A List, so nothing here stops the same PassengerType from appearing twice; uniqueness
	 * depends on whoever calls setUniquePersonTypes.
	 */
	private List<PassengerType> uniquePersonTypes;
	private List<BrandedFareModel> brandedFares;
	/**
	 * Keyed by Integer, unlike the String-keyed branded-fare maps below, and each key maps to a
	 * list of fare options rather than one.
	 */
	private Map<Integer, List<BrandedFareModel>> segmentBrandedFares;
	/**
	 * Keyed by PassengerType, whereas brandedFarePrices uses String keys; the maps are filled
	 * separately and nothing ties their keys together.
	 */
	private Map<PassengerType, BrandedFarePriceModel> defaultPrices;
	private List<TotalPersonFareModel> fares;
	/**
	 * brandedFarePrices, brandedFareBaggages and brandedFareClasses share the String key type, but
	 * a lookup by one key finds entries in all three only if the caller filled them with matching
	 * keys.
	 */
	private Map<String, BrandedFarePriceModel> brandedFarePrices;
	private List<PassengerInfoRequirementModel> passengerRequirements;
	private Map<String, BrandedFareBaggageModel> brandedFareBaggages;
	/**
	 * Like domestic, itinChanged, timeChanged and the other flags except canBook, this defaults to
	 * false until its setter runs.
	 */
	private boolean srrAvailable;
	private Map<String, BrandedFareClassModel> brandedFareClasses;
	/**
	 * Starts at -1 instead of Java's default 0, so until setBaggage runs getBaggage returns -1,
	 * which callers can tell apart from a real 0.
	 */
	private int baggage = -1;
	private boolean brandNotFound;
	private double recommendedExtra;
	/**
	 * Separate from the baggage int above; setting one does not change the other.
	 */
	private List<PriceDetailBaggageModel> baggages;
	private List<ArrivalDepartureAirportConnectingModel> diffConnectionAirports;
	private List<StopAirportModel> stopAirports;
	private List<PassengerTypeRestriction> passengerTypeRestrictions;
	private List<ExtraSpecialRequestTypeModel> vipPassengerTypes;
	/**
	 * String-keyed, while defaultPrices is keyed by PassengerType, so the same price cannot be
	 * looked up with one key across both maps.
	 */
	private Map<String, BrandedFarePriceModel> segmentDefaultPrices;
	private String id;
	private String fareSearchKey;
	private String priceType;
	private boolean nonRefundable;
	/**
	 * An int, so it reads as 0 when never set.
	 */
	private int providerOfficeId;
	private boolean cip;

	/**
	 * Returns -1 when setBaggage was never called, because of the field's initial value.
	 */
	public int getBaggage() {
		return this.baggage;
	}

	public List<PriceDetailBaggageModel> getBaggages() {
		return this.baggages;
	}

	public Map<String, BrandedFareBaggageModel> getBrandedFareBaggages() {
		return this.brandedFareBaggages;
	}

	public Map<String, BrandedFareClassModel> getBrandedFareClasses() {
		return this.brandedFareClasses;
	}

	public Map<String, BrandedFarePriceModel> getBrandedFarePrices() {
		return this.brandedFarePrices;
	}

	public List<BrandedFareModel> getBrandedFares() {
		return this.brandedFares;
	}

	public String getClassCode() {
		return this.classCode;
	}

	public String getCurrency() {
		return this.currency;
	}

	public Map<PassengerType, BrandedFarePriceModel> getDefaultPrices() {
		return this.defaultPrices;
	}

	public List<FlightLegModel> getDepartureLegs() {
		return this.departureLegs;
	}

	public List<ArrivalDepartureAirportConnectingModel> getDiffConnectionAirports() {
		return this.diffConnectionAirports;
	}

	public String getFareSearchKey() {
		return this.fareSearchKey;
	}

	public List<TotalPersonFareModel> getFares() {
		return this.fares;
	}

	public String getId() {
		return this.id;
	}

	public IdentityType getIdentityType() {
		return this.identityType;
	}

	public List<PassengerInfoRequirementModel> getPassengerRequirements() {
		return this.passengerRequirements;
	}

	public List<PassengerTypeRestriction> getPassengerTypeRestrictions() {
		return this.passengerTypeRestrictions;
	}

	public String getPriceType() {
		return this.priceType;
	}

	public String getProviderKey() {
		return this.providerKey;
	}

	public int getProviderOfficeId() {
		return this.providerOfficeId;
	}

	public List<WarningModel> getProviderWarnings() {
		return this.providerWarnings;
	}

	public double getRecommendedExtra() {
		return this.recommendedExtra;
	}

	public List<FlightLegModel> getReturnLegs() {
		return this.returnLegs;
	}

	public String getSearchId() {
		return this.searchId;
	}

	public Map<Integer, List<BrandedFareModel>> getSegmentBrandedFares() {
		return this.segmentBrandedFares;
	}

	public Map<String, BrandedFarePriceModel> getSegmentDefaultPrices() {
		return this.segmentDefaultPrices;
	}

	public List<StopAirportModel> getStopAirports() {
		return this.stopAirports;
	}

	public double getTotalPrice() {
		return this.totalPrice;
	}

	public List<PassengerType> getUniquePersonTypes() {
		return this.uniquePersonTypes;
	}

	public List<ExtraSpecialRequestTypeModel> getVipPassengerTypes() {
		return this.vipPassengerTypes;
	}

	public boolean isBrandNotFound() {
		return this.brandNotFound;
	}

	/**
	 * Returns true on a fresh instance because of the field initialiser.
	 */
	public boolean isCanBook() {
		return this.canBook;
	}

	public boolean isCanReserve() {
		return this.canReserve;
	}

	public boolean isCip() {
		return this.cip;
	}

	public boolean isDomestic() {
		return this.domestic;
	}

	public boolean isItinChanged() {
		return this.itinChanged;
	}

	public boolean isNonRefundable() {
		return this.nonRefundable;
	}
	
	public boolean isSrrAvailable() {
		return this.srrAvailable;
	}

	public boolean isTimeChanged() {
		return this.timeChanged;
	}

	/**
	 * Passing -1 makes the value indistinguishable from never having been set.
	 */
	public void setBaggage(int baggage) {
		this.baggage = baggage;
	}

	public void setBaggages(List<PriceDetailBaggageModel> baggages) {
		this.baggages = baggages;
	}

	public void setBrandNotFound(boolean brandNotFound) {
		this.brandNotFound = brandNotFound;
	}

	public void setBrandedFareBaggages(Map<String, BrandedFareBaggageModel> brandedFareBaggages) {
		this.brandedFareBaggages = brandedFareBaggages;
	}

	public void setBrandedFareClasses(Map<String, BrandedFareClassModel> brandedFareClasses) {
		this.brandedFareClasses = brandedFareClasses;
	}

	public void setBrandedFarePrices(Map<String, BrandedFarePriceModel> brandedFarePrices) {
		this.brandedFarePrices = brandedFarePrices;
	}

	public void setBrandedFares(List<BrandedFareModel> brandedFares) {
		this.brandedFares = brandedFares;
	}

	public void setCanBook(boolean canBook) {
		this.canBook = canBook;
	}

	public void setCanReserve(boolean canReserve) {
		this.canReserve = canReserve;
	}

	public void setCip(boolean cip) {
		this.cip = cip;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDefaultPrices(Map<PassengerType, BrandedFarePriceModel> defaultPrices) {
		this.defaultPrices = defaultPrices;
	}

	public void setDepartureLegs(List<FlightLegModel> departureLegs) {
		this.departureLegs = departureLegs;
	}

	public void setDiffConnectionAirports(List<ArrivalDepartureAirportConnectingModel> diffConnectionAirports) {
		this.diffConnectionAirports = diffConnectionAirports;
	}

	public void setDomestic(boolean domestic) {
		this.domestic = domestic;
	}

	public void setFareSearchKey(String fareSearchKey) {
		this.fareSearchKey = fareSearchKey;
	}

	/**
	 * Stores the list reference itself; totalPrice is not recalculated from it.
	 */
	public void setFares(List<TotalPersonFareModel> fares) {
		this.fares = fares;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdentityType(IdentityType identityType) {
		this.identityType = identityType;
	}

	public void setItinChanged(boolean itinChanged) {
		this.itinChanged = itinChanged;
	}

	public void setNonRefundable(boolean nonRefundable) {
		this.nonRefundable = nonRefundable;
	}

	public void setPassengerRequirements(List<PassengerInfoRequirementModel> passengerRequirements) {
		this.passengerRequirements = passengerRequirements;
	}

	public void setPassengerTypeRestrictions(List<PassengerTypeRestriction> passengerTypeRestrictions) {
		this.passengerTypeRestrictions = passengerTypeRestrictions;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public void setProviderKey(String providerKey) {
		this.providerKey = providerKey;
	}

	public void setProviderOfficeId(int providerOfficeId) {
		this.providerOfficeId = providerOfficeId;
	}

	public void setProviderWarnings(List<WarningModel> providerWarnings) {
		this.providerWarnings = providerWarnings;
	}

	public void setRecommendedExtra(double recommendedExtra) {
		this.recommendedExtra = recommendedExtra;
	}

	public void setReturnLegs(List<FlightLegModel> returnLegs) {
		this.returnLegs = returnLegs;
	}

	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}

	public void setSegmentBrandedFares(Map<Integer, List<BrandedFareModel>> segmentBrandedFares) {
		this.segmentBrandedFares = segmentBrandedFares;
	}

	public void setSegmentDefaultPrices(Map<String, BrandedFarePriceModel> segmentDefaultPrices) {
		this.segmentDefaultPrices = segmentDefaultPrices;
	}

	public void setSrrAvailable(boolean srrAvailable) {
		this.srrAvailable = srrAvailable;
	}

	public void setStopAirports(List<StopAirportModel> stopAirports) {
		this.stopAirports = stopAirports;
	}

	public void setTimeChanged(boolean timeChanged) {
		this.timeChanged = timeChanged;
	}

	/**
	 * Overwrites the stored total without checking it against fares or currency.
	 */
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setUniquePersonTypes(List<PassengerType> uniquePersonTypes) {
		this.uniquePersonTypes = uniquePersonTypes;
	}

	public void setVipPassengerTypes(List<ExtraSpecialRequestTypeModel> vipPassengerTypes) {
		this.vipPassengerTypes = vipPassengerTypes;
	}



}
