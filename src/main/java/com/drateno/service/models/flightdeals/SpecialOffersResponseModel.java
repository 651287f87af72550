/*
 * Wraps a list of CharterFlightModel offers. The nested Response puts that holder under result on
 * a ResultExtendsModel.
 */
package com.drateno.service.models.flightdeals;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;

public class SpecialOffersResponseModel implements Serializable {
	public static class Response extends ResultExtendsModel {
		private SpecialOffersResponseModel result;

		public SpecialOffersResponseModel getResult() {
			return result;
		}

		public void setResult(SpecialOffersResponseModel result) {
			this.result = result;
		}
	}

	private static final long serialVersionUID = 6431000704650089888L;
	/**
	 * The list stays null until set. The setter stores the caller's list without copying it, so
	 * later changes to that list show through here.
	 */
	private List<CharterFlightModel> charterList;

	public List<CharterFlightModel> getCharterList() {
		return charterList;
	}

	public void setCharterList(List<CharterFlightModel> charterList) {
		this.charterList = charterList;
	}
}
