/*
 * One hotel's entry in a search response. It pairs a SearchResultHotelModel with its board
 * options, each holding its own rooms, and adds an agency commission and two hotel-level flags.
 * HotelSearchResponseModel holds a list of these, so data runs from response to hotel and boards
 * to AvailableRoomModel rooms.
 */
package com.drateno.service.models.hotelsearch;

import java.io.Serializable;
import java.util.List;

public class SearchResultModel implements Serializable {
    /**
     * Fixed so that Java serialization can match the stream to this class. Changing it breaks
     * deserialization of objects written under the old value.
     */
    private static final long serialVersionUID = -5435740071561777738L;
    /**
     * A double stored as given. No unit or range is applied here.
     */
    private double agencyCommission;
    /**
     * Null until setBoards is called. The list passed in is kept itself, so later changes by the
     * caller show here.
     */
    private List<SearchResultBoardModel> boards;
    /**
     * A hotel-level flag set apart from the per-room nonRefundable and roomAvailable values in
     * AvailableRoomModel. Nothing here derives either custom flag from the rooms.
     */
    private boolean customNonRefundable;
    private boolean customRoomAvailable;
    private SearchResultHotelModel hotel;

    public double getAgencyCommission() {
        return this.agencyCommission;
    }

    public List<SearchResultBoardModel> getBoards() {
        return this.boards;
    }

    public SearchResultHotelModel getHotel() {
        return this.hotel;
    }

    public boolean isCustomNonRefundable() {
        return this.customNonRefundable;
    }

    public boolean isCustomRoomAvailable() {
        return this.customRoomAvailable;
    }

    public void setAgencyCommission(double agencyCommission) {
        this.agencyCommission = agencyCommission;
    }

    public void setBoards(List<SearchResultBoardModel> list) {
        this.boards = list;
    }

    public void setCustomNonRefundable(boolean customNonRefundable) {
        this.customNonRefundable = customNonRefundable;
    }

    public void setCustomRoomAvailable(boolean customRoomAvailable) {
        this.customRoomAvailable = customRoomAvailable;
    }

    public void setHotel(SearchResultHotelModel searchResultHotelModel) {
        this.hotel = searchResultHotelModel;
    }
}
