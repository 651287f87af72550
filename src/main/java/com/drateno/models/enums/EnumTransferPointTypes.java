/*
 * Six kinds of transfer point, from city to airport, without data.
 */
package com.drateno.models.enums;

public enum EnumTransferPointTypes {
    CITY,
    HOTEL,
    DESTINATION,
    ZONE,
    LANDMARK,
    AIRPORT
}
