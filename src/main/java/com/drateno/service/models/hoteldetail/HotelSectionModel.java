package com.drateno.service.models.hoteldetail;

import java.io.Serializable;
import java.util.List;

/**
 * Groups a named hotel section with its list of HotelSectionFact entries. setFacts keeps the
 * caller's list reference, so later changes to that list show through getFacts; both fields read
 * null until set.
 */
public class HotelSectionModel implements Serializable {
    private static final long serialVersionUID = 9077926645179537627L;
    private List<HotelSectionFact> facts;
    private String name;

    public List<HotelSectionFact> getFacts() {
        return facts;
    }

    public String getName() {
        return name;
    }

    public void setFacts(List<HotelSectionFact> facts) {
        this.facts = facts;
    }

    public void setName(String name) {
        this.name = name;
    }
}
