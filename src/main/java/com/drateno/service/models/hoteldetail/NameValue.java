/*
 * Holds one serializable pair of strings, a name and its value, set and read without checks;
 * either may stay null.
 */
package com.drateno.service.models.hoteldetail;

import java.io.Serializable;

public class NameValue implements Serializable {
    /**
     * A fixed version keeps serialized pairs readable after the class is recompiled.
     */
    private static final long serialVersionUID = 3889521338961411446L;
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
