/*
 * Fixed age and count limits for hotel guests and rooms, held as compile-time int constants with
 * no checking logic.
 */
package com.drateno.models.hotel;

public class HotelConstants {

    public static final int HOTEL_MAX_ADULT_AGE         = 150;
    /**
     * Adult and child age ranges overlap from 12 to 16, so such an age fits both bounds.
     */
    public static final int HOTEL_MIN_ADULT_AGE         = 12;
    public static final int HOTEL_MAX_CHILD_AGE         = 16;
    public static final int HOTEL_MIN_CHILD_AGE         = 0;
    public static final int HOTEL_MAX_ADULT_COUNT       = 4;
    public static final int HOTEL_MAX_CHILD_COUNT       = 3;
    public static final int HOTEL_MAX_ROOM_NUM          = 4;

}
