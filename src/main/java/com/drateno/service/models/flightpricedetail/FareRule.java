package com.drateno.service.models.flightpricedetail;

/**
 * Carried in the price detail answer. The app reads nothing from it, so it declares no fields.
 * The rules it shows come from the fare rules call as FlightRuleModel.
 */
public class FareRule {
}
