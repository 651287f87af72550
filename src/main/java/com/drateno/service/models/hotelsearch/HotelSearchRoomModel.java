/*
 * The occupancy of one requested room: adult and child counts plus three fixed child-age slots.
 * Nothing ties childCount to the slots. With childCount 2, childAge3 keeps whatever value it was
 * given, 0 by default, and a fourth child's age has no field.
 */
package com.drateno.service.models.hotelsearch;

import java.io.Serializable;

public class HotelSearchRoomModel implements Serializable {
    private static final long serialVersionUID = -7067394945037431864L;
    private int adultCount;
    /**
     * An int with no unit or range checked. An unset slot reads as 0, the same as an age of 0.
     */
    private int childAge1;
    private int childAge2;
    private int childAge3;
    private int childCount;

    public int getAdultCount() {
        return this.adultCount;
    }

    public int getChildAge1() {
        return this.childAge1;
    }

    public int getChildAge2() {
        return this.childAge2;
    }

    public int getChildAge3() {
        return this.childAge3;
    }

    public int getChildCount() {
        return this.childCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public void setChildAge1(int childAge1) {
        this.childAge1 = childAge1;
    }

    public void setChildAge2(int childAge2) {
        this.childAge2 = childAge2;
    }

    public void setChildAge3(int childAge3) {
        this.childAge3 = childAge3;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }
}
