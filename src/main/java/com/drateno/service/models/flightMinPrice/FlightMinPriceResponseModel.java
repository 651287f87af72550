/*
 * Holds the result of a minimum-price lookup as two lists, one for departures and one for returns.
 * The nested Response places it under result on a ResultExtendsModel.
 */
package com.drateno.service.models.flightMinPrice;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class FlightMinPriceResponseModel {

	public static class Response extends ResultExtendsModel {
		private FlightMinPriceResponseModel result;

		public FlightMinPriceResponseModel getResult() {
			return result;
		}

		public void setResult(FlightMinPriceResponseModel result) {
			this.result = result;
		}
	}

	private List<MinPriceModel> departures;
	/**
	 * Either list stays null until its setter is called, and each setter keeps the list it is
	 * given without copying it.
	 */
	private List<MinPriceModel> returns;

	public List<MinPriceModel> getDepartures() {
		return departures;
	}

	public List<MinPriceModel> getReturns() {
		return returns;
	}

	public void setDepartures(List<MinPriceModel> departures) {
		this.departures = departures;
	}

	public void setReturns(List<MinPriceModel> returns) {
		this.returns = returns;
	}
}
