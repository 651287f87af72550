/*
 * Holds the input of a tour autocomplete lookup, held in mutable fields: the shared base request,
 * the query text and a sale type kept as a plain int.
 */
package com.drateno.service.models.dailytourautocomplete;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class TourAutoCompleteRequestModel implements Serializable {
	
	private static final long serialVersionUID = -2042321694319116847L;
	
	private BaseRequestModel baseRequest;
	
	private String query;
	
	/**
	 * Not typed as TourSaleType here, so no mapping to that enum happens in this class and an
	 * unset value reads as 0.
	 */
	private int saleType;

	public BaseRequestModel getBaseRequest(){
		return baseRequest;
	}

	public String getQuery(){
		return query;
	}
	
	public int getSaleType(){
		return saleType;
	}

	public void setBaseRequest(BaseRequestModel baseRequest){
		this.baseRequest = baseRequest;
	}

	public void setQuery(String query){
		this.query = query;
	}
	
	public void setSaleType(int saleType){
		this.saleType = saleType;
	}

}
