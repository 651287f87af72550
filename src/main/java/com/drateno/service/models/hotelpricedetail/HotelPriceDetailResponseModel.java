/*
 * Holds the result of a price detail call: the HotelPriceDetailModel, the list of
 * HotelPaymentModel options and an int agency commission rate. The nested Response puts one
 * instance under the ResultExtendsModel envelope, so the offer is reached as
 * getResult().getPriceDetail(). All members are plain accessors.
 */
package com.drateno.service.models.hotelpricedetail;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;

public class HotelPriceDetailResponseModel implements Serializable {

    private static final long serialVersionUID = -6045433553164860177L;

    /**
     * An int rate, the same type as agencyCommRate in MakeBookingRequestModel, while
     * HotelPriceDetailModel keeps its commission as a double.
     */
    private int definedAgencyCommRate;

    /**
     * Each entry pairs a type code with an amount; the list may be null or empty if never filled.
     */
    private List<HotelPaymentModel> paymentOptions;
    private HotelPriceDetailModel priceDetail;


    public int getDefinedAgencyCommRate() {
        return definedAgencyCommRate;
    }

    public List<HotelPaymentModel> getPaymentOptions() {
        return paymentOptions;
    }

    public HotelPriceDetailModel getPriceDetail() {
        return priceDetail;
    }

    public void setDefinedAgencyCommRate(int definedAgencyCommRate) {
        this.definedAgencyCommRate = definedAgencyCommRate;
    }

    public void setPaymentOptions(List<HotelPaymentModel> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public void setPriceDetail(HotelPriceDetailModel priceDetail) {
        this.priceDetail = priceDetail;
    }




    /**
     * Envelope type for the price detail call; result is null until setResult runs.
     */
    public static class Response extends ResultExtendsModel {


        private HotelPriceDetailResponseModel result;

        public HotelPriceDetailResponseModel getResult() {
            return result;
        }

        public void setResult(HotelPriceDetailResponseModel result) {
            this.result = result;
        }

    }
}
