/*
 * Response holding a list of flight rules. The nested Response places it under getResult() of a
 * ResultExtendsModel subclass.
 */
package com.drateno.service.models.flightpricedetail;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class FlightRulesResponseModel {
	/**
	 * Null until set, so readers should check before iterating.
	 */
	private List<FlightRuleModel> flightRules;

	public List<FlightRuleModel> getFlightRules() {
		return flightRules;
	}

	public void setFlightRules(List<FlightRuleModel> flightRules) {
		this.flightRules = flightRules;
	}

	public static class Response extends ResultExtendsModel {
		private FlightRulesResponseModel result;

		public FlightRulesResponseModel getResult() {
			return result;
		}

		public void setResult(FlightRulesResponseModel result) {
			this.result = result;
		}
	}
}
