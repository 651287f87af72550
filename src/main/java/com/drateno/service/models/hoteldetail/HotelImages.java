/*
 * Holds the address of a single hotel image as plain text; the setter stores whatever string it is
 * given.
 */
package com.drateno.service.models.hoteldetail;

import java.io.Serializable;

public class HotelImages implements Serializable {
    private static final long serialVersionUID = -1566622676683807415L;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
