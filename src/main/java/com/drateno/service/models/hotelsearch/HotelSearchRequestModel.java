/*
 * The search criteria for a hotel search: the free-text autocomplete id, check-in and check-out
 * dates, nationality, currency, a night count and one occupancy entry per room. The object is
 * Java-serializable, so every non-transient field must hold serializable values. The base request
 * and the rooms list are stored by reference.
 */
package com.drateno.service.models.hotelsearch;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;
import java.util.List;

public class HotelSearchRequestModel implements Serializable {
    /**
     * Fixed so that Java serialization can match the stream to this class. Changing it makes
     * objects serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 6181012226398146408L;
    private String autoCompleteId;
    private BaseRequestModel baseRequest;
    /**
     * The dates are raw strings that are never parsed here. nightCount is stored on its own, so a
     * check-in and check-out one night apart can still carry nightCount 3 unless the caller keeps
     * them in step.
     */
    private String checkInDate;
    private String checkOutDate;
    private String clientNationality;
    private String currency;
    /**
     * A plain flag with a false default. This class sets it only through setHasMore.
     */
    private boolean hasMore;
    private String id;
    private int nightCount;
    /**
     * Null until setRooms is called. The list passed in is kept itself, not copied, so later
     * additions by the caller change this request.
     */
    private List<HotelSearchRoomModel> rooms;

    public String getAutoCompleteId() {
        return this.autoCompleteId;
    }

    public BaseRequestModel getBaseRequest() {
        return this.baseRequest;
    }

    public String getCheckInDate() {
        return this.checkInDate;
    }

    public String getCheckOutDate() {
        return this.checkOutDate;
    }

    public String getClientNationality() {
        return this.clientNationality;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getId() {
        return this.id;
    }

    public int getNightCount() {
        return this.nightCount;
    }

    public List<HotelSearchRoomModel> getRooms() {
        return this.rooms;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setAutoCompleteId(String autoCompleteId) {
        this.autoCompleteId = autoCompleteId;
    }

    public void setBaseRequest(BaseRequestModel baseRequestModel) {
        this.baseRequest = baseRequestModel;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setClientNationality(String clientNationality) {
        this.clientNationality = clientNationality;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNightCount(int nightCount) {
        this.nightCount = nightCount;
    }

    public void setRooms(List<HotelSearchRoomModel> list) {
        this.rooms = list;
    }
}
