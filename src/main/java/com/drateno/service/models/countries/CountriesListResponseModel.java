/*
 * Wraps the list of CountryModel entries; the nested Response, which extends ResultExtendsModel,
 * carries it as result.
 */
package com.drateno.service.models.countries;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class CountriesListResponseModel {
    private List<CountryModel> countries;

    public static class Response extends ResultExtendsModel {
        private CountriesListResponseModel result;

        public CountriesListResponseModel getResult() {
            return result;
        }
    }

    /**
     * Hands back the stored list itself, so edits change this model.
     */
    public List<CountryModel> getCountries() {
        return countries;
    }
}
