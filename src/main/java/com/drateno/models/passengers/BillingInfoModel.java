/*
 * Invoice details of a passenger, with getters and no setters, so nothing in this class assigns a
 * field; city reuses CityModel and country is the nested Country type.
 */
package com.drateno.models.passengers;

import com.drateno.service.models.getCities.CityModel;

/**
 * Invoice details of a passenger. Every field is optional and null until set.
 */
public class BillingInfoModel {
    private String address;
    private CityModel city;
    private String company;
    private Country country;
    private String taxId;
    private String taxOffice;
    private String zipCode;

    /**
     * Carries only the country code; reach it through getCountry, which may return null, before
     * calling getCode.
     */
    public static class Country {
        private String code;

        public String getCode() {
            return code;
        }
    }

    public String getAddress() {
        return address;
    }

    public CityModel getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public Country getCountry() {
        return country;
    }

    public String getTaxId() {
        return taxId;
    }

    public String getTaxOffice() {
        return taxOffice;
    }

    public String getZipCode() {
        return zipCode;
    }
}
