/*
 * Captures limits a provider places on one PassengerType: an age range, whether the type may fly
 * alone, and whether it may be left empty. Unlike several neighbouring models, it is not
 * Serializable.
 */
package com.drateno.service.models.flightpricedetail;

import com.drateno.models.enums.PassengerType;

public class PassengerTypeRestriction {
	
	/** может полетать один? */
    private boolean canFlyAlone;	
	private boolean allowEmpty;
	/**
	 * Both ages default to 0, and the setters store whatever is given, so nothing here checks that
	 * minimumAge is at most maximumAge.
	 */
	private int minimumAge;
	private int maximumAge;
	private PassengerType passengerType;
    private String providerKey;
    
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
    public boolean isAllowEmpty() {
		return allowEmpty;
	}
    public boolean isCanFlyAlone() {
		return canFlyAlone;
	}
    public void setAllowEmpty(boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}
    public void setCanFlyAlone(boolean canFlyAlone) {
		this.canFlyAlone = canFlyAlone;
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
