/*
 * Autocomplete result as a list of HotelAutoCompleteModel rows. The nested Response class wraps it
 * as the result of a ResultExtendsModel subclass.
 */
package com.drateno.service.models.hotelautocomplete;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;

public class HotelAutoCompleteResponseModel implements Serializable {

    private static final long serialVersionUID = 6060343276581654527L;

    /**
     * Null until set; the setter keeps the caller's list reference, so later changes to that list
     * show through the getter.
     */
    private List<HotelAutoCompleteModel> autocompleteList;

    public List<HotelAutoCompleteModel> getAutocompleteList() {
        return autocompleteList;
    }

    public void setAutocompleteList(List<HotelAutoCompleteModel> autocompleteList) {
        this.autocompleteList = autocompleteList;
    }

    /**
     * Static nested, so it is created without an outer instance; result stays null until setResult
     * is called.
     */
    public static class Response extends ResultExtendsModel{
        private HotelAutoCompleteResponseModel result;

        public HotelAutoCompleteResponseModel getResult() {
            return result;
        }

        public void setResult(HotelAutoCompleteResponseModel result) {
            this.result = result;
        }
    }
}
