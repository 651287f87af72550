/*
 * One board option within a hotel result: a code, description, currency, a reference price and the
 * available rooms under that board. Indexes are kept as a plain int array. Fields are stored as
 * given.
 */
package com.drateno.service.models.hotelsearch;

import java.io.Serializable;
import java.util.List;

public class SearchResultBoardModel implements Serializable {
    private static final long serialVersionUID = -7917034435228210787L;
    private String code;
    /**
     * Defaults to true, unlike the other booleans in this package, which start false. A new board
     * counts as changeable until setChangeable(false) is called.
     */
    private boolean changeable = true;
    private String currency;
    private String description;
    /**
     * Stored as given, not computed from the rooms list. A board whose cheapest room is 80.0 can
     * still report any minRefPrice.
     */
    private double minRefPrice;
    /**
     * The array is stored and returned by reference, so writes by any holder are seen by every
     * other holder. Null until set.
     */
    private int[] refIndexes;
    private List<AvailableRoomModel> rooms;

    public String getCode() {
        return this.code;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getDescription() {
        return this.description;
    }

    public double getMinRefPrice() {
        return this.minRefPrice;
    }

    public int[] getRefIndexes() {
        return this.refIndexes;
    }

    public List<AvailableRoomModel> getRooms() {
        return this.rooms;
    }

    public boolean isChangeable() {
        return this.changeable;
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMinRefPrice(double minRefPrice) {
        this.minRefPrice = minRefPrice;
    }

    public void setRefIndexes(int[] refIndexes) {
        this.refIndexes = refIndexes;
    }

    public void setRooms(List<AvailableRoomModel> list) {
        this.rooms = list;
    }
}
