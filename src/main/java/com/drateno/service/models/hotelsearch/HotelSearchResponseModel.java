/*
 * The outcome of a hotel search. It bundles the base request, optional closed-hotel details, the
 * list of per-hotel results, and the search criteria returned back as a HotelSearchRequestModel.
 * The nested Response class wraps one such object as the result of a ResultExtendsModel, so
 * callers first read getResult and then walk getHotels. Each field is null until set.
 */
package com.drateno.service.models.hotelsearch;

import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;

public class HotelSearchResponseModel implements Serializable {
    private static final long serialVersionUID = -5435740071561777738L;
    private BaseRequestModel baseRequest;
    private HotelClosedModel hotelClosed;
    private List<SearchResultModel> hotels;
    /**
     * Holds the criteria this response belongs to, so a caller can compare it with the original
     * request or reuse it.
     */
    private HotelSearchRequestModel search;

    /**
     * Adds only a result field to whatever ResultExtendsModel provides. getResult returns null
     * until setResult is called.
     */
    public static class Response extends ResultExtendsModel {
        private HotelSearchResponseModel result;

        public HotelSearchResponseModel getResult() {
            return this.result;
        }

        public void setResult(HotelSearchResponseModel hotelSearchResponseModel) {
            this.result = hotelSearchResponseModel;
        }
    }

    public BaseRequestModel getBaseRequest() {
        return this.baseRequest;
    }

    public HotelClosedModel getHotelClosed() {
        return this.hotelClosed;
    }

    public List<SearchResultModel> getHotels() {
        return this.hotels;
    }

    public HotelSearchRequestModel getSearch() {
        return this.search;
    }

    public void setBaseRequest(BaseRequestModel baseRequestModel) {
        this.baseRequest = baseRequestModel;
    }

    public void setHotelClosed(HotelClosedModel hotelClosedModel) {
        this.hotelClosed = hotelClosedModel;
    }

    public void setHotels(List<SearchResultModel> list) {
        this.hotels = list;
    }

    public void setSearch(HotelSearchRequestModel hotelSearchRequestModel) {
        this.search = hotelSearchRequestModel;
    }
}
