/*
 * Extends the base price-detail request with a CharterKey, so that a price detail can be requested
 * for one charter offer.
 */
package com.drateno.service.models.flightdealspricedetail;

import com.drateno.service.models.flightdeals.CharterKey;
import com.drateno.service.models.flightpricedetail.BasePriceDetailRequestModel;

import java.io.Serializable;

public class CharterPriceDetailRequestModel extends BasePriceDetailRequestModel implements Serializable {
	private static final long serialVersionUID = 8025897285273661891L;
	private CharterKey charterKey;

	public CharterPriceDetailRequestModel() {
	}

	/**
	 * Lets the super constructor take over the base fields from an existing request. charterKey
	 * stays null and must be set afterwards.
	 */
	public CharterPriceDetailRequestModel(BasePriceDetailRequestModel basePriceDetailRequestModel) {
		super(basePriceDetailRequestModel);
	}

	public CharterKey getCharterKey() {
		return charterKey;
	}

	public void setCharterKey(CharterKey charterKey) {
		this.charterKey = charterKey;
	}
}
