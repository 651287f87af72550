/*
 * Plain holder for one fare class: carrier, class code, cabin class, a type string and an integer
 * amount.
 */
package com.drateno.service.models.flightpricedetail;

public class BrandedFareClassModel {
	/**
	 * An int, unlike the double prices in the other branded-fare models, so fractional amounts
	 * cannot be stored here.
	 */
	private int amount;
	private String cabinClass;
	private String carrier;
	private String classCode;
	private String type;
	
	public int getAmount() {
		return amount;
	}
	
	public String getCabinClass() {
		return cabinClass;
	}
	
	public String getCarrier() {
		return carrier;
	}
	
	public String getClassCode() {
		return classCode;
	}
	
	public String getType() {
		return type;
	}
	
	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	public void setCabinClass(String cabinClass) {
		this.cabinClass = cabinClass;
	}
	
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}
	
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	
	public void setType(String type) {
		this.type = type;
	}
}
