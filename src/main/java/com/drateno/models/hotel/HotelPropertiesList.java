/*
 * Pairs a title string with a list of name strings. Both fields start null, and the list reference
 * is stored and returned as given.
 */
package com.drateno.models.hotel;

import java.util.List;

public class HotelPropertiesList {

    private String propertyTitle;
    private List<String> propertyName;


    public List<String> getPropertyName() {
        return propertyName;
    }

    public String getPropertyTitle() {
        return propertyTitle;
    }

    public void setPropertyName(List<String> propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyTitle(String propertyTitle) {
        this.propertyTitle = propertyTitle;
    }
}
