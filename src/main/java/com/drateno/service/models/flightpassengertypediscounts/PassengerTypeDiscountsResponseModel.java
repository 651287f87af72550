/*
 * Result of a passenger-type discount lookup: a list of per-type restriction entries plus a single
 * set of passenger-type flags. The nested Response places this object under getResult() of a
 * ResultExtendsModel subclass.
 */
package com.drateno.service.models.flightpassengertypediscounts;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class PassengerTypeDiscountsResponseModel {
	private List<ProviderPeopleRestrictionModel> passengerTypeRestrictions;
	/**
	 * A single flag set rather than a list, even though the restrictions arrive as a list.
	 */
	private PassengerTypeDefinitionModel passengertTypeDefinitions;
	
	public List<ProviderPeopleRestrictionModel> getPassengerTypeRestrictions() {
		return passengerTypeRestrictions;
	}
	
	public PassengerTypeDefinitionModel getPassengertTypeDefinitions() {
		return passengertTypeDefinitions;
	}
	
	public void setPassengerTypeRestrictions(List<ProviderPeopleRestrictionModel> passengerTypeRestrictions) {
		this.passengerTypeRestrictions = passengerTypeRestrictions;
	}

	public void setPassengertTypeDefinitions(PassengerTypeDefinitionModel passengertTypeDefinitions) {
		this.passengertTypeDefinitions = passengertTypeDefinitions;
	}
	
	/**
	 * Wrapper whose result stays null until setResult is called, so readers must handle a missing
	 * payload.
	 */
	public static class Response extends ResultExtendsModel {
		private PassengerTypeDiscountsResponseModel result;

		public PassengerTypeDiscountsResponseModel getResult() {
			return result;
		}

		public void setResult(PassengerTypeDiscountsResponseModel result) {
			this.result = result;
		}
	}
}
