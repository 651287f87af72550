/*
 * Holds the name of a single hotel facility. The serial version is fixed so serialized copies stay
 * readable.
 */
package com.drateno.service.models.hoteldetail;

import java.io.Serializable;

public class HotelFacilities implements Serializable {
    private static final long serialVersionUID = -6921692654056874783L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
