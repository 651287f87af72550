/*
 * Holds the text of one fact within a hotel section; HotelSectionModel keeps these in its facts
 * list.
 */
package com.drateno.service.models.hoteldetail;

import java.io.Serializable;

public class HotelSectionFact implements Serializable {
    private static final long serialVersionUID = -3692030070762553288L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
