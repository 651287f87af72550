/*
 * Carries the input of a price detail call: a search id, a client nationality string, the shared
 * BaseRequestModel, and the rooms chosen, each a RoomRequestModel with a key, a unit count and a
 * price. Callers fill it field by field; nothing checks that the room list is non-null or
 * non-empty.
 */
package com.drateno.service.models.hotelpricedetail;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;
import java.util.List;

public class HotelPriceDetailRequestModel implements Serializable {

    private static final long serialVersionUID = 5160033372714036813L;

    /**
     * Stores the list reference as given; later changes to the caller's list show up here.
     */
    private List<RoomRequestModel> rooms;
    private String searchId;
    private String clientNationality;
    private BaseRequestModel baseRequest;


    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public String getClientNationality() {
        return clientNationality;
    }

    public List<RoomRequestModel> getRooms() {
        return rooms;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setClientNationality(String clientNationality) {
        this.clientNationality = clientNationality;
    }

    public void setRooms(List<RoomRequestModel> rooms) {
        this.rooms = rooms;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }
}
