/*
 * A mutable bean describing one bookable room offer: occupancy, board, price, currency,
 * availability and cancellation flags. Callers fill it through the setters and read it back
 * through the getters; nothing is computed or checked. It implements Item and always reports
 * itself as a non-section entry. Fields start at 0, false or null until set.
 */
package com.drateno.service.models.hotelsearch;

import com.drateno.models.sectionitem.Item;

public class AvailableRoomModel implements Item {
    private int adultCount;
    private int availableCount;
    private int boardId;
    private String boardName;
    private int childCount;
    private String currency;
    private boolean freeCancellation;
    /**
     * Held apart from roomPrice; no rule here links the two. A room with roomPrice 120.0 may carry
     * minSalePrice 95.0 or any other value. Both are doubles, so amounts can round, and both are
     * read together with the separate currency string.
     */
    private double minSalePrice;
    /**
     * Independent of freeCancellation: nothing stops both flags from being true, or both false, at
     * once.
     */
    private boolean nonRefundable;
    private boolean onRequest;
    /**
     * A second key kept beside roomKey. Neither is derived from the other, and neither is checked
     * for null or empty.
     */
    private String providerRoomKey;
    /**
     * Not derived from availableCount. A value of true with availableCount 0 is stored as given.
     */
    private boolean roomAvailable;
    private int roomCount;
    private String roomKey;
    private String roomName;
    private double roomPrice;

    public int getAdultCount() {
        return this.adultCount;
    }

    public int getAvailableCount() {
        return this.availableCount;
    }

    public int getBoardId() {
        return this.boardId;
    }

    public String getBoardName() {
        return this.boardName;
    }

    public int getChildCount() {
        return this.childCount;
    }

    public String getCurrency() {
        return this.currency;
    }

    public double getMinSalePrice() {
        return this.minSalePrice;
    }

    public String getProviderRoomKey() {
        return this.providerRoomKey;
    }

    public int getRoomCount() {
        return this.roomCount;
    }

    public String getRoomKey() {
        return this.roomKey;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public double getRoomPrice() {
        return this.roomPrice;
    }

    public boolean isFreeCancellation() {
        return this.freeCancellation;
    }

    public boolean isNonRefundable() {
        return this.nonRefundable;
    }

    public boolean isOnRequest() {
        return this.onRequest;
    }

    public boolean isRoomAvailable() {
        return this.roomAvailable;
    }

    /**
     * Returns false on every call, so any code that splits Item entries into sections and rows
     * through this method always treats a room as a row.
     */
    public boolean isSection() {
        return false;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFreeCancellation(boolean freeCancellation) {
        this.freeCancellation = freeCancellation;
    }

    public void setMinSalePrice(double minSalePrice) {
        this.minSalePrice = minSalePrice;
    }

    public void setNonRefundable(boolean nonRefundable) {
        this.nonRefundable = nonRefundable;
    }

    public void setOnRequest(boolean onRequest) {
        this.onRequest = onRequest;
    }

    public void setProviderRoomKey(String providerRoomKey) {
        this.providerRoomKey = providerRoomKey;
    }

    public void setRoomAvailable(boolean roomAvailable) {
        this.roomAvailable = roomAvailable;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomPrice(double roomPrice) {
        this.roomPrice = roomPrice;
    }
}
