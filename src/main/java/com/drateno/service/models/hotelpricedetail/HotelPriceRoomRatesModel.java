package com.drateno.service.models.hotelpricedetail;

import java.io.Serializable;

/**
 * Carried in the hotel room answer. The app reads nothing from it, so it declares no fields.
 */
public class HotelPriceRoomRatesModel implements Serializable {
    private static final long serialVersionUID = 6488255561890694923L;
}
