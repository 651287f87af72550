/*
 * Plain holder with getters and setters for a single branded fare id, a list of
 * SegmentBrandedFareId entries and a segmentBrand flag; nothing here ties the three together or
 * checks them against each other.
 */
package com.drateno.models.flight;

import com.drateno.service.models.flightmaketicket.SegmentBrandedFareId;

import java.util.List;

public class FlightSelectedBrandsModel {
    private String brandedFareId;
    private List<SegmentBrandedFareId> brandedFareIds;
    /**
     * Defaults to false until set.
     */
    private boolean segmentBrand;

    public String getBrandedFareId() {
        return brandedFareId;
    }

    public List<SegmentBrandedFareId> getBrandedFareIds() {
        return brandedFareIds;
    }

    public boolean isSegmentBrand() {
        return segmentBrand;
    }


    public void setBrandedFareId(String brandedFareId) {
        this.brandedFareId = brandedFareId;
    }

    public void setBrandedFareIds(List<SegmentBrandedFareId> brandedFareIds) {
        this.brandedFareIds = brandedFareIds;
    }

    public void setSegmentBrand(boolean segmentBrand) {
        this.segmentBrand = segmentBrand;
    }
}
