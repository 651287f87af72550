/*
 * Response wraps this result with the shared result fields, and callers reach the cities through
 * getResult().getCities(). There are no setters, so both stay null unless filled from outside.
 */
package com.drateno.service.models.getCities;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class CitiesOfCountryResponseModel {
    private List<CityModel> cities;

    public static class Response extends ResultExtendsModel {
        private CitiesOfCountryResponseModel result;

        public CitiesOfCountryResponseModel getResult() {
            return result;
        }
    }

    public List<CityModel> getCities() {
        return cities;
    }
}
