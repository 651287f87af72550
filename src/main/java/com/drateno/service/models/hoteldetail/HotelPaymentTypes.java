/*
 * Holds one payment type name for a hotel as plain text. The name reads null until it is set.
 */
package com.drateno.service.models.hoteldetail;

import java.io.Serializable;

public class HotelPaymentTypes implements Serializable {
    private static final long serialVersionUID = -3196725921109904760L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
