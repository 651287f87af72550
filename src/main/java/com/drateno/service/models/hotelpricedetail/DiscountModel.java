package com.drateno.service.models.hotelpricedetail;

import java.io.Serializable;

/**
 * Carried in the hotel price and order answers. The app reads nothing from it, so it declares no fields.
 */
public class DiscountModel implements Serializable {
    private static final long serialVersionUID = 631200871636111610L;
}
