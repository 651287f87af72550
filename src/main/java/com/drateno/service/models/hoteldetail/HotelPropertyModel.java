/*
 * Holds the name of a single hotel property. It does not override equals, so two objects with the
 * same name are still different.
 */
package com.drateno.service.models.hoteldetail;

import java.io.Serializable;

public class HotelPropertyModel implements Serializable {
    private static final long serialVersionUID = 3017375220482498139L;
    private String propertyName;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
