package com.drateno.service.models.autenticate;

import java.io.Serializable;

/**
 * Keep serialVersionUID fixed, or stored instances no longer deserialize. The UID value matches
 * UserApplicationModel's, which is harmless because UIDs are compared per class.
 */
public class SalesRepresentativeModel implements Serializable {

    private static final long serialVersionUID = -2755506881671366112L;
    /**
     * Kept as a free-form string; no format is checked.
     */
    private String gsm;
    private String name;
    private String surname;

    /**
     * @return the gsm
     */
    public String getGsm() {
        return gsm;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the surname
     */
    public String getSurname() {
        return surname;
    }

    /**
     * @param gsm the gsm to set
     */
    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param surname the surname to set
     */
    public void setSurname(String surname) {
        this.surname = surname;
    }

}
