/*
 * Describes, for one passenger type and provider key, an age range, whether the birth date may be
 * left empty, whether the passenger may fly alone, and three discount flags (dom, int, ecn). Only
 * dom and int have their own airport lists. All fields are independent: nothing here checks that
 * minimumAge is below maximumAge, or that an airport list matches its discount flag.
 */
package com.drateno.service.models.flightpassengertypediscounts;

import com.drateno.models.enums.PassengerType;

import java.util.List;

public class ProviderPeopleRestrictionModel {
	private boolean allowEmptyBirthdate;
	private boolean canFlyAlone;
	/**
	 * Airport list that goes with domDiscount. It is null when never set, so check for null as
	 * well as empty.
	 */
	private List<String> domAirportList;
	/**
	 * ecnDiscount has no airport list of its own, unlike domDiscount and intDiscount.
	 */
	private boolean domDiscount;
	private boolean ecnDiscount;
	private List<String> intAirportList;
	private boolean intDiscount;
	/**
	 * Both ages are primitive ints that default to 0, so an unset range reads as 0 to 0.
	 */
	private int maximumAge;
	private int minimumAge;
	private PassengerType passengerType;
	/**
	 * Identifies the provider by a string key, while the definition and request models use an int
	 * providerId.
	 */
	private String providerKey;
	
	/**
	 * Codes 1, 2 and 3, which line up by name with the dom, int and ecn discount flags. No field
	 * here stores such a code, so callers map a code to its flag.
	 */
	public static final int DOM_FLIGHT = 1;
	public static final int INT_FLIGHT = 2;
	public static final int ECN_FLIGHT = 3;
	/**
	 * Same value, 0, as the constant of the same name in PassengerTypeDefinitionModel.
	 */
	public static final int DEFAULT_PROVIDER_ID = 0;
	
	public List<String> getDomAirportList() {
		return domAirportList;
	}
	
	public List<String> getIntAirportList() {
		return intAirportList;
	}
	
	public int getMaximumAge() {
		return maximumAge;
	}
	
	public int getMinimumAge() {
		return minimumAge;
	}
	
	public PassengerType getPassengerType() {
		return passengerType;
	}

	public String getProviderKey() {
		return providerKey;
	}

	public boolean isAllowEmptyBirthdate() {
		return allowEmptyBirthdate;
	}

	public boolean isCanFlyAlone() {
		return canFlyAlone;
	}

	public boolean isDomDiscount() {
		return domDiscount;
	}

	public boolean isEcnDiscount() {
		return ecnDiscount;
	}

	public boolean isIntDiscount() {
		return intDiscount;
	}

	public void setAllowEmptyBirthdate(boolean allowEmptyBirthdate) {
		this.allowEmptyBirthdate = allowEmptyBirthdate;
	}

	public void setCanFlyAlone(boolean canFlyAlone) {
		this.canFlyAlone = canFlyAlone;
	}

	public void setDomAirportList(List<String> domAirportList) {
		this.domAirportList = domAirportList;
	}

	public void setDomDiscount(boolean domDiscount) {
		this.domDiscount = domDiscount;
	}

	public void setEcnDiscount(boolean ecnDiscount) {
		this.ecnDiscount = ecnDiscount;
	}
	
	public void setIntAirportList(List<String> intAirportList) {
		this.intAirportList = intAirportList;
	}

	public void setIntDiscount(boolean intDiscount) {
		this.intDiscount = intDiscount;
	}

	public void setMaximumAge(int maximumAge) {
		this.maximumAge = maximumAge;
	}
	
	public void setMinimumAge(int minimumAge) {
		this.minimumAge = minimumAge;
	}
	
	public void setPassengerType(PassengerType passengerType) {
		this.passengerType = passengerType;
	}

	public void setProviderKey(String providerKey) {
		this.providerKey = providerKey;
	}
}
