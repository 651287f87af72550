/*
 * Fetches airports near the device's current address, but only when the controller reports that a
 * location has been determined, and stores the result list on ApplicationModel. Nothing is
 * reported to any screen. A failed or empty response leaves the stored list as it was.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.models.enums.DistanceUnit;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.airportsnearby.AirportResponseModel;
import com.drateno.service.models.airportsnearby.NearbyAirportRequestModel;

public class WSNearbyAirports {

    private Context context;

    public WSNearbyAirports(Context context) {
        this.context = context;
    }

    public void getNearbyAirportList() {
        if (Controller.getInstance().isDetermineLocation()) {
            NearbyAirportRequestModel requestModel = new NearbyAirportRequestModel();
            // The radius is 200 in whichever unit is chosen below, so either 200 miles or 200
            // kilometres.
            requestModel.setDistance(200.0);
            // The agency user's unit is compared case-insensitively with the MILE enum name; any
            // other value selects KILOMETER.
            if (Controller.getInstance().getCustomAgencyUserModel(context).getDistanceunit().equalsIgnoreCase(DistanceUnit.MILE.toString())) {
                requestModel.setDistanceUnit(DistanceUnit.MILE);
            } else {
                requestModel.setDistanceUnit(DistanceUnit.KILOMETER);
            }

            // The coordinates are kept as strings and parsed here; a non-numeric value makes
            // Double.parseDouble throw NumberFormatException before any request is made.
            requestModel.setLat(Double.parseDouble(Controller.getInstance().getAddressModel().getLatitude()));
            requestModel.setLon(Double.parseDouble(Controller.getInstance().getAddressModel().getLongitude()));

            new WebServices(context).getAirportList(requestModel, new Response.Listener<AirportResponseModel.Response>() {
                @Override
                public void onResponse(AirportResponseModel.Response response) {
                    if (response != null) {
                        ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                    }
                    // The stored airport list is replaced only when the response carries a result.
                    if (response != null && response.getResult() != null) {
                        ApplicationModel.getInstance().setNearbyAirports(response.getResult().getAirports());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }


}
