/*
 * Keeps one shared, lazily created store of hotel-booking state, such as the search summary, room
 * lists, filters and filtered results, exposed through plain getters and setters. It also offers
 * helpers: one joins a city and country into a label, one turns an image address into an https
 * form, and one builds the passenger forms for a booking. That builder walks the rooms of the
 * price detail held by ApplicationModel and uses the adult and child totals from the stored
 * hotelInfo as caps. Hence hotelInfo and the price-detail response need to be set before it runs.
 */
package com.drateno.controller;

import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.PassengerType;
import com.drateno.models.hotel.HotelAgencyCommisionModel;
import com.drateno.models.hotel.HotelFilterModel;
import com.drateno.models.hotel.HotelInfoModel;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.service.models.hoteldetail.HotelDistanceModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailModel;
import com.drateno.service.models.hotelpricedetail.HotelSearchResultRoomModel;
import com.drateno.service.models.hotelpricedetail.RoomRequestModel;
import com.drateno.service.models.hotelsearch.HotelSearchRoomModel;
import com.drateno.service.models.hotelsearch.SearchResultBoardModel;
import com.drateno.service.models.hotelsearch.SearchResultModel;
import com.drateno.util.general.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ControllerHotel {

    /**
     * Filled on the first getInstance call; the constructor is public, so new gives a separate
     * store.
     */
    private static ControllerHotel instance;

    private HotelInfoModel hotelInfo;
    private List<HotelSearchRoomModel> roomsInfo;
    private List<SearchResultBoardModel> selectedHotelRoomsPrices;
    /**
     * Stays null until its setter runs, as do agencyCommisionModel, filteredSearchResultHotelList
     * and hotelDistanceModels; the constructor creates only the other fields.
     */
    private List<RoomRequestModel> hotelSelectedRooms;

    private HotelAgencyCommisionModel agencyCommisionModel;

    /**
     * Two separate models created in the constructor, so changing the selected filter does not
     * alter the other.
     */
    private HotelFilterModel filterHotel;
    private HotelFilterModel filterHotelSelected;

    private List<SearchResultModel> filteredSearchResultHotelList;
    private List<HotelDistanceModel> hotelDistanceModels;

    public ControllerHotel() {
        hotelInfo = new HotelInfoModel();
        filterHotel = new HotelFilterModel();
        filterHotelSelected = new HotelFilterModel();
        roomsInfo = new ArrayList<>();
        selectedHotelRoomsPrices = new ArrayList<>();
    }

    public static ControllerHotel getInstance() {
        if (instance == null) {
            instance = new ControllerHotel();
        }
        return instance;
    }

    /**
     * A null city gives just the country; a null country leaves the separator, so "Rome" with null
     * gives "Rome, ", and two nulls give "".
     */
    public String getHotelPlace(String city, String country) {
        String place = "";
        if (city != null)
            place = city + ", ";
        if (country != null)
            place = place + country;
        return place;
    }

    public String getImagePathUrl(String url) {
        if (StringUtils.isEmpty(url) || url.contains("http")) {
            if (!StringUtils.isEmpty(url) && !url.contains("https")) {
                url = url.replace("http","https");
            }
        } else {
            url = "https://" + url;
        }
        return url;
    }

    /**
     * Walks the priced rooms in order and creates adult forms, then child forms, for each room
     * until the hotelInfo totals run out. With totals of 3 adults and 1 child and rooms of 2
     * adults and 2 adults plus 1 child, room 1 gets 2 adults and room 2 gets 1 adult and 1 child.
     * A null price detail yields an empty list.
     */
    public List<PassengerModel> getHotelPassengersList() {
        List<PassengerModel> totalPassengerList = new ArrayList<>();
        int adultCount = hotelInfo.getTotalAdultCount();
        int childCount = hotelInfo.getTotalChildCount();
        HotelPriceDetailModel hotelPriceDetailModel = ApplicationModel.getInstance().getHotelPriceDetailResponse().getPriceDetail();
        if (hotelPriceDetailModel != null) {
            // Room numbers start at 1 because the index is raised before the room is used.
            int roomIndex = 0;
            for (HotelSearchResultRoomModel room : hotelPriceDetailModel.getRooms()) {
                roomIndex++;
                // Only the first form made for a room carries the room name. If a room gets no
                // forms because the totals are used up, no form carries its name.
                boolean isFirst = true;
                if (adultCount > 0) {
                    for (int i = 0; i < room.getAdultCount(); i++) {
                        PassengerModel passenger = new PassengerModel();
                        passenger.setPersontype(PassengerType.ADULT);
                        passenger.setGender(GenderType.MALE);
                        passenger.setMaximumAge(150);
                        passenger.setMinimumAge(12);
                        passenger.setRoomIndex(roomIndex);
                        if (isFirst) {
                            isFirst = false;
                            passenger.setRoomTitle(room.getRoomName());
                        }
                        totalPassengerList.add(passenger);
                        // The running total limits across all rooms, so a room asking for more
                        // adults than remain gets only the rest. Once the total hits 0, the next
                        // rooms skip the adult loop.
                        adultCount--;
                        if (adultCount == 0)
                            break;
                    }
                }
                // Checked after the adult loop, so in a room with no adult forms the first child
                // form takes the room name.
                if (childCount > 0) {
                    for (int i = 0; i < room.getChildCount(); i++) {
                        PassengerModel passenger = new PassengerModel();
                        passenger.setPersontype(PassengerType.CHILD);
                        passenger.setGender(GenderType.MALE);
                        // Child forms here accept ages 0 to 16, a different range from the flight
                        // child template in ControllerFlight.
                        passenger.setMaximumAge(16);
                        passenger.setMinimumAge(0);
                        passenger.setRoomIndex(roomIndex);
                        if (isFirst) {
                            isFirst = false;
                            passenger.setRoomTitle(room.getRoomName());
                        }
                        totalPassengerList.add(passenger);
                        childCount--;
                        if (childCount == 0)
                            break;
                    }
                }
            }
        }
        return totalPassengerList;
    }

    public HotelAgencyCommisionModel getAgencyCommisionModel() {
        return agencyCommisionModel;
    }

    public HotelFilterModel getFilterHotel() {
        return filterHotel;
    }

    public HotelFilterModel getFilterHotelSelected() {
        return filterHotelSelected;
    }

    public List<SearchResultModel> getFilteredSearchResultHotelList() {
        return filteredSearchResultHotelList;
    }

    public List<HotelDistanceModel> getHotelDistanceModels () {
        return hotelDistanceModels;
    }

    public HotelInfoModel getHotelInfo() {
        return hotelInfo;
    }

    public List<RoomRequestModel> getHotelSelectedRooms() {
        return hotelSelectedRooms;
    }

    public List<HotelSearchRoomModel> getRoomsInfo() {
        return roomsInfo;
    }

    public List<SearchResultBoardModel> getSelectedHotelRoomsPrices() {
        return selectedHotelRoomsPrices;
    }

    public void setAgencyCommisionModel(HotelAgencyCommisionModel agencyCommisionModel) {
        this.agencyCommisionModel = agencyCommisionModel;
    }

    public void setFilterHotel(HotelFilterModel filterHotel) {
        this.filterHotel = filterHotel;
    }

    public void setFilterHotelSelected(HotelFilterModel filterHotelSelected) {
        this.filterHotelSelected = filterHotelSelected;
    }

    public void setFilteredSearchResultHotelList(List<SearchResultModel> filteredSearchResultHotelList) {
        this.filteredSearchResultHotelList = filteredSearchResultHotelList;
    }

    public void setHotelDistanceModels(List<HotelDistanceModel> hotelDistanceModels) {
        this.hotelDistanceModels = hotelDistanceModels;
    }

    public void setHotelInfo(HotelInfoModel hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public void setHotelSelectedRooms(List<RoomRequestModel> hotelSelectedRooms) {
        this.hotelSelectedRooms = hotelSelectedRooms;
    }

    public void setRoomsInfo(List<HotelSearchRoomModel> roomsInfo) {
        this.roomsInfo = roomsInfo;
    }

    public void setSelectedHotelRoomsPrices(List<SearchResultBoardModel> selectedHotelRoomsPrices) {
        this.selectedHotelRoomsPrices = selectedHotelRoomsPrices;
    }
}
