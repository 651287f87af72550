/*
 * Groups the branded fares of one flight as an ItemFlight entry that always reports itself as a
 * brand and never as a section, with a flag marking whether the fares belong to the departure
 * flight.
 */
package com.drateno.models.flight;

import com.drateno.models.sectionitem.ItemFlight;
import com.drateno.service.models.flightpricedetail.BrandedFareModel;

import java.util.List;

public class CustomFlightBrandModel implements ItemFlight {
    /**
     * Null until set; the setter stores the given list itself, not a copy.
     */
    private List<BrandedFareModel> brandedFareList;
    private boolean departureFlight;

    public List<BrandedFareModel> getBrandedFareList() {
        return this.brandedFareList;
    }

    @Override // com.drateno.models.sectionitem.ItemFlight
    public boolean isBrand() {
        return true;
    }

    public boolean isDepartureFlight() {
        return this.departureFlight;
    }

    @Override // com.drateno.models.sectionitem.ItemFlight
    public boolean isSection() {
        return false;
    }

    public void setBrandedFareList(List<BrandedFareModel> brandedFareList) {
        this.brandedFareList = brandedFareList;
    }

    public void setDepartureFlight(boolean departureFlight) {
        this.departureFlight = departureFlight;
    }
}
