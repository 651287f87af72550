/*
 * Bundles a PriceDetailModel with its list of FareRule entries, and nests Response, which wraps
 * that pair as the result of a ResultExtendsModel.
 */
package com.drateno.service.models.flightpricedetail;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class PriceDetailResponseModel {
	
	private List<FareRule> fareRules;
	private PriceDetailModel priceDetail;
	
	public List<FareRule> getFareRules() {
		return this.fareRules;
	}
	
	public PriceDetailModel getPriceDetail() {
		return this.priceDetail;
	}
	
	public void setFareRules(List<FareRule> fareRules) {
		this.fareRules = fareRules;
	}
	
	public void setPriceDetail(PriceDetailModel priceDetail) {
		this.priceDetail = priceDetail;
	}
	
	
	/**
	 * Static, so a Response can be created without an outer PriceDetailResponseModel instance; its
	 * result stays null until setResult is called.
	 */
	public static class Response extends ResultExtendsModel {
		private PriceDetailResponseModel result;

		public PriceDetailResponseModel getResult() {
			return result;
		}

		public void setResult(PriceDetailResponseModel result) {
			this.result = result;
		}
	}
	
}
