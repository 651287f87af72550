package com.drateno.service.models.dailytourpricedetail;

/**
 * Carried in the price detail answer. The app reads nothing from it, so it declares no fields.
 */
public class TourRequiredInfoModel {
}
