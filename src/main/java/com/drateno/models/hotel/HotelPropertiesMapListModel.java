/*
 * Pairs a title with a list of string-to-string maps. Both fields start null, and the getter and
 * setter signatures require the concrete ArrayList and HashMap types, not the List or Map
 * interfaces.
 */
package com.drateno.models.hotel;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelPropertiesMapListModel {

    private String propertyTitle;
    private ArrayList<HashMap<String, String>> properties;

    public ArrayList<HashMap<String, String>> getProperties() {
        return properties;
    }

    public String getPropertyTitle() {
        return propertyTitle;
    }

    public void setProperties(ArrayList<HashMap<String, String>> properties) {
        this.properties = properties;
    }

    public void setPropertyTitle(String propertyTitle) {
        this.propertyTitle = propertyTitle;
    }
}
