/*
 * Hotel detail result holding one HotelFullDetailModel. The static nested Response class carries
 * it as result inside a ResultExtendsModel subclass.
 */
package com.drateno.service.models.hoteldetail;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;

public class HotelDetailResponseModel implements Serializable {

    private static final long serialVersionUID = -5435740071561777738L;
    /**
     * Null until set. Serializing this object also serializes the referenced model and its list
     * contents, and any element that isn't Serializable throws NotSerializableException.
     */
    private HotelFullDetailModel hotelFullDetail;

    public HotelFullDetailModel getHotelFullDetail() {
        return hotelFullDetail;
    }

    public void setHotelFullDetail(HotelFullDetailModel hotelFullDetail) {
        this.hotelFullDetail = hotelFullDetail;
    }

    public static class Response extends ResultExtendsModel{
        private HotelDetailResponseModel result;

        public HotelDetailResponseModel getResult() {
            return result;
        }

        public void setResult(HotelDetailResponseModel result) {
            this.result = result;
        }
    }
}
