/*
 * One tour entry with a key, a name, a free-text type and a sale type, held as mutable fields
 * behind getter and setter pairs.
 */
package com.drateno.service.models.dailytourautocomplete;

public class TourModel {

	private String tourKey;

	private String tourName;

	/**
	 * Typed as the enum, so only DAILY, PACKAGE, CRUISE or null can be stored here.
	 */
	private TourSaleType tourSaleType;

	private String tourType;

	public String getTourKey(){
		return tourKey;
	}

	public String getTourName(){
		return tourName;
	}

	public TourSaleType getTourSaleType(){
		return tourSaleType;
	}

	public String getTourType(){
		return tourType;
	}

	public void setTourKey(String tourKey){
		this.tourKey = tourKey;
	}

	public void setTourName(String tourName){
		this.tourName = tourName;
	}
	
	public void setTourSaleType(TourSaleType tourSaleType){
		this.tourSaleType = tourSaleType;
	}

	public void setTourType(String tourType){
		this.tourType = tourType;
	}

}
