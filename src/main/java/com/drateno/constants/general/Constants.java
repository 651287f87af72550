/*
 * Holds app-wide defaults: a currency code, kilometers as the distance unit, a notification key
 * string and two integer limits.
 */
package com.drateno.constants.general;

import com.drateno.models.enums.DistanceUnit;

public class Constants {
    public static final String DEFAULT_CURRENCY = "TL";
    public static final DistanceUnit DEFAULT_DISTANCE_UNIT = DistanceUnit.KILOMETER;
    public static final String NEW_NOTIFICATION = "NEW_NOTIFICATION";
    public static final int RESULT_REFRESH_TIME = 420;
    public static final int NEAR_AIRPORTS_KM = 200;
}
