/*
 * Provides reflective Type objects for Gson, one per kind of stored value, so JSON text can be
 * turned back into the right model classes. Each constant is built once, when the class loads. It
 * makes an anonymous subclass of Gson's TypeToken with the wanted type argument and reads
 * getType() from it. Because the subclass keeps its full generic signature, list constants also
 * carry their element type, which a plain Class object loses to erasure. The fields are public and
 * static, so callers pass them straight to Gson's fromJson(String, Type).
 */
package com.drateno.constants.storeddata;

import com.drateno.models.dailytour.DailyTourUserSelectionModel;
import com.drateno.models.hotel.HotelAgencyCommisionModel;
import com.drateno.models.hotel.HotelInfoModel;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.models.transfer.TransferDestinationModel;
import com.drateno.models.transfer.TransferUserSelectionModel;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.models.airportsnearby.AirportModel;
import com.drateno.service.models.countries.CountryModel;
import com.drateno.service.models.flightmaketicket.MakeReservationResponse;
import com.drateno.service.models.flightmaketicket.MakeTicketResponse;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;
import com.drateno.service.models.hotelautocomplete.HotelAutoCompleteModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailResponseModel;
import com.drateno.service.models.hotelsearch.HotelSearchRoomModel;
import com.drateno.service.models.hotelsearch.SearchResultBoardModel;
import com.drateno.service.models.orders.FlightOrderDetailResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class StoredDataTypeParams {
    /**
     * The empty braces create the anonymous subclass that TypeToken needs to capture its argument,
     * since its constructor is protected. Removing them would stop this from compiling, and a raw
     * type would lose the argument.
     */
    public static Type TYPE_FLIGHT_DETAIL = new TypeToken<PriceDetailModel>() {
    }.getType();
    public static Type TYPE_HOTEL_SELECTED_INFO = new TypeToken<HotelInfoModel>() {
    }.getType();
    public static Type TYPE_TRANSFER_DESTINATION = new TypeToken<TransferUserSelectionModel>() {
    }.getType();
    /**
     * With List.class alone, Gson would fill the list with generic maps instead of AirportModel
     * objects; this Type tells it to build each element as an AirportModel.
     */
    public static Type TYPE_AIRPORT_MODEL_LIST = new TypeToken<List<AirportModel>>() {
    }.getType();
    /**
     * This covers a single airport, while the constant above covers a list of them; using the
     * wrong one makes Gson fail on the JSON shape, an object versus an array.
     */
    public static Type TYPE_AIRPORT_MODEL = new TypeToken<AirportModel>() {
    }.getType();
    /**
     * Despite the name, this describes a list of HotelSearchRoomModel, so the stored JSON must be
     * an array.
     */
    public static Type TYPE_HOTEL_ROOM_INFO = new TypeToken<List<HotelSearchRoomModel>>() {
    }.getType();
    public static Type TYPE_HOTEL_RECENT_SEARCHES = new TypeToken<List<HotelAutoCompleteModel>>() {
    }.getType();
    public static Type TYPE_HOTEL_ROOM_BOARDS = new TypeToken<List<SearchResultBoardModel>>() {
    }.getType();
    public static Type TYPE_TRANSFER_POINT_LIST = new TypeToken<List<TransferDestinationModel>>() {
    }.getType();
    public static Type TYPE_DAILY_TOUR_SELECTION = new TypeToken<DailyTourUserSelectionModel>() {
    }.getType();
    public static Type TYPE_COUNTRY_MODEL_LIST = new TypeToken<List<CountryModel>>() {
    }.getType();
    public static Type TYPE_FLIGHT_ORDER_DETAIL = new TypeToken<FlightOrderDetailResponse>() {
    }.getType();
    /**
     * Each passenger entry is deserialized as a PassengerModel within the list.
     */
    public static Type TYPE_PASSENGERS_INFORMATIONS_LIST = new TypeToken<List<PassengerModel>>() {
    }.getType();
    public static Type TYPE_MAKE_TICKET_RESPONSE_MODEL = new TypeToken<MakeTicketResponse>() {
    }.getType();
    public static Type TYPE_MAKE_RESERVATION_RESPONSE_MODEL = new TypeToken<MakeReservationResponse>() {
    }.getType();
    public static Type TYPE_HOTEL_DETAIL = new TypeToken<HotelPriceDetailResponseModel>() {
    }.getType();
    public static Type TYPE_CUSTOM_AGENCY_USER_MODEL = new TypeToken<CustomAgentUserModel>() {
    }.getType();
    /**
     * Like the other single-object constants, this expects a JSON object rather than an array.
     */
    public static Type TYPE_HOTEL_AGENCY_COMMISION = new TypeToken<HotelAgencyCommisionModel>() {
    }.getType();
}
