package com.drateno.models.flight;

/**
 * A service of a branded fare. serviceType 1 is included, 2 is charged and 3 is not offered.
 */
public class CustomFlightServicesModel {
    private String description;
    private int serviceType;

    public String getDescription() {
        return description;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
