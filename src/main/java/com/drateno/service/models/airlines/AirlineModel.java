package com.drateno.service.models.airlines;

/**
 * needFOID and needSSR are plain ints, and their setters accept any value. These three constants
 * are the only named values, and nothing here restricts the fields to them.
 */
public class AirlineModel {

    /**
     * An unset int field reads as 0, so a model whose needFOID or needSSR was never set reports
     * the same value as NOT_NEEDED.
     */
    public static final int NOT_NEEDED = 0;
    public static final int NEEDED = 1;
    public static final int MUST_NOT_ENTER = 2;

    /* Code of Airline */
    private String code;
    /* Name of Airline */
    private String name;
    /* UPPERCASE of Name */
    private String nameUpper;
    /* Whether FOID is needed for Passenger */
    private int needFOID;
    /* Whether SSR is needed for Passenger */
    private int needSSR;
    /* Short Name of Airline */
    private String shortName;
    /* UPPERCASE of ShortName */
    private String shortNameUpper;

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the nameUpper
     */
    public String getNameUpper() {
        return nameUpper;
    }

    /**
     * @return the needFOID
     */
    public int getNeedFOID() {
        return needFOID;
    }

    /**
     * @return the needSSR
     */
    public int getNeedSSR() {
        return needSSR;
    }

    /**
     * @return the shortName
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * @return the shortNameUpper
     */
    public String getShortNameUpper() {
        return shortNameUpper;
    }

    /**
     * @param code
     *            the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param nameUpper
     *            the nameUpper to set
     */
    public void setNameUpper(String nameUpper) {
        // Stored independently of name; setName never updates this field, so the two can disagree
        // unless the caller sets both.
        this.nameUpper = nameUpper;
    }

    /**
     * @param needFOID
     *            the needFOID to set
     */
    public void setNeedFOID(int needFOID) {
        this.needFOID = needFOID;
    }

    /**
     * @param needSSR
     *            the needSSR to set
     */
    public void setNeedSSR(int needSSR) {
        this.needSSR = needSSR;
    }

    /**
     * @param shortName
     *            the shortName to set
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * @param shortNameUpper
     *            the shortNameUpper to set
     */
    public void setShortNameUpper(String shortNameUpper) {
        // Stored independently of shortName; setShortName never updates this field.
        this.shortNameUpper = shortNameUpper;
    }

}
