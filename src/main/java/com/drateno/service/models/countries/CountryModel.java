/*
 * Describes one country as plain get/set pairs: two int ids, several text codes and two display
 * names, with no checks on any of them.
 */
package com.drateno.service.models.countries;

public class CountryModel {
    private String countryCode;
    /**
     * countryId and numcode are primitive ints, so a country lacking either reads 0, not null.
     */
    private int countryId;
    private String iso3;
    private String name;
    private int numcode;
    /**
     * phoneCode is text, so leading zeros or symbols stay exactly as they were set.
     */
    private String phoneCode;
    /**
     * name and printableName are separate fields, and neither is derived from the other here.
     */
    private String printableName;

    public String getCountryCode() {
        return this.countryCode;
    }

    public int getCountryId() {
        return this.countryId;
    }

    public String getIso3() {
        return this.iso3;
    }

    public String getName() {
        return this.name;
    }

    public int getNumcode() {
        return this.numcode;
    }

    public String getPhoneCode() {
        return this.phoneCode;
    }

    public String getPrintableName() {
        return this.printableName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setIso3(String iso3) {
        this.iso3 = iso3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumcode(int numcode) {
        this.numcode = numcode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPrintableName(String printableName) {
        this.printableName = printableName;
    }
}
