/*
 * Request payload for one hotel's detail: the shared BaseRequestModel, a numeric hotel id and
 * channel id, and a provider hotel code string. Values are stored without validation, and the
 * class is Serializable.
 */
package com.drateno.service.models.hoteldetail;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class HotelDetailRequestModel implements Serializable {
    private static final long serialVersionUID = 6181012226398146408L;

    private BaseRequestModel baseRequest;
    /**
     * The int ids default to 0 when unset, so a request built without setHotelId or setChannelId
     * carries 0 rather than failing.
     */
    private int hotelId;
    private int channelId;
    private String providerHotelCode;
    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }
    public int getHotelId() {
        return hotelId;
    }
    public int getChannelId() {
        return channelId;
    }
    public String getProviderHotelCode() {
        return providerHotelCode;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }
    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
    public void setProviderHotelCode(String providerHotelCode) {
        this.providerHotelCode = providerHotelCode;
    }
}
