/*
 * Describes one facility of a hotel offer with its name, its group id and group name, and two
 * flags: whether it carries a fee and whether it is marked as a room facility. It is a plain bean
 * with no logic, and its instances fill the facilities list of HotelPriceDetailModel.
 */
package com.drateno.service.models.hotelpricedetail;

import java.io.Serializable;

public class HotelFacilitiesModel implements Serializable {
	
	private static final long serialVersionUID = -4460816206239222691L;

    private int facilityGroupId;
    private String facilityGroupName;
	private String facilityName;
	/**
	 * The accessors isFee()/setFee() give the bean property name "fee".
	 */
	private boolean fee;
	private boolean roomFacility;
	

	
	public int getFacilityGroupId() {
        return facilityGroupId;
    }

    public String getFacilityGroupName() {
        return facilityGroupName;
    }

    public String getFacilityName() {
		return facilityName;
	}

	public boolean isFee() {
		return fee;
	}

	public boolean isRoomFacility() {
		return roomFacility;
	}

	public void setFacilityGroupId(int facilityGroupId) {
        this.facilityGroupId = facilityGroupId;
    }

    public void setFacilityGroupName(String facilityGroupName) {
        this.facilityGroupName = facilityGroupName;
    }

    public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	public void setFee(boolean fee) {
		this.fee = fee;
	}

	public void setRoomFacility(boolean roomFacility) {
		this.roomFacility = roomFacility;
	}
	
}
