/*
 * Holds a single hotel concept name as Serializable text, with a fixed serial version so written
 * copies stay readable.
 */
package com.drateno.service.models.hoteldetail;

import java.io.Serializable;

public class HotelConcept implements Serializable {
    private static final long serialVersionUID = 1876632572181650306L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
