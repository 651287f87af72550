/*
 * Defines the short string names used as lookup keys for values the app saves for the user,
 * grouped loosely by flight, hotel and transfer. Only the string values matter at run time. Two
 * constants that shared a value would read and overwrite one slot, so every value must stay
 * distinct, and all 29 currently are. Changing a value means anything already saved under the old
 * string is no longer found through that constant. Some later keys, such as the airport, country
 * and agency ones, sit outside the three section headers.
 */
package com.drateno.constants.storeddata;

public class StoredUserDataKey {
    /**
     * Key for the current menu; it is not tied to any of the sections below.
     */
    public static final String CURRENT_MENU = "CMENU";

    /**
     * FLIGHT
     **/
    public static final String FLIGHT_FROM_DATE = "FFD";
    public static final String FLIGHT_TO_DATE = "FTD";
    public static final String FLIGHT_PRICE_DETAIL = "FPD";
    /**
     * This daily tour key is listed in the flight block, but its value is still separate from the
     * flight keys.
     */
    public static final String DAILY_TOUR_USER_SELECTION = "DTUS";
    public static final String FLIGHT_ORDER_DETAIL = "FOD";
    public static final String FLIGHT_MAKE_TICKET_RESPONSE = "FMTR";
    public static final String FLIGHT_MAKE_RESERVATION_RESPONSE = "FMRR";
    public static final String FLIGHT_DEAL_SCREEN = "FDS";

    /**
     * HOTEL
     **/
    public static final String HOTEL_SELECTED_INFO = "HSI";
    public static final String HOTEL_ROOM_INFO = "HRI";
    public static final String HOTEL_RECENT_SEARCHES = "HRS";
    public static final String HOTEL_ROOM_BOARDS = "HRB";
    public static final String HOTEL_PRICE_DETAIL = "HPD";

    /**
     * TRANSFER
     **/
    public static final String TRANSFER_DESTINATION = "TD";
    /**
     * The constant name is spelled "SEARCED"; references must use that exact spelling.
     */
    public static final String TRANSFER_LAST_SEARCED_POINTS = "TLSP";
    public static final String TRANSFER_AUTOCOMPLETE_DELETED = "TAD";

    /**
     * From here on the keys have no section header, and their values follow no shared prefix
     * scheme.
     */
    public static final String LAST_AIRPORTS_LIST = "LAL";
    public static final String AIRPORT_FROM_DESTINATION = "AFROMD";
    public static final String AIRPORT_TO_DESTINATION = "ATOD";
    public static final String LAST_COUNTRIES_LIST = "LCM";
    public static final String PASSENGERS_INFORMATIONS = "P_INFORMATIONS";
    /**
     * Key for an app hash value; the string is used as it stands.
     */
    public static final String APP_HASH = "APPHASH";
    public static final String CUSTOM_AGENCY_USER_MODEL = "AGENCYUSERMODEL";
    public static final String FLIGHT_CURRENT_SEARCH_GROUP = "FCSG";
    /**
     * Note the values FDAC, AGENCYCOM and HOTEL_COMMISION are distinct, so flight, general and
     * hotel agency commission data are kept apart.
     */
    public static final String FLIGHT_DEFINED_AGENCY_COMM ="FDAC";
    public static final String AGENCY_COMMISSION ="AGENCYCOM";
    public static final String HOTEL_AGENCY_COMMISION ="HOTEL_COMMISION";
    public static final String BUS_DESTINATION = "BUSDEST";
}
