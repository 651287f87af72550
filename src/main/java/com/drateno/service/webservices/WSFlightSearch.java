/*
 * Runs a flight search, either single-route or multi-leg as chosen at construction. The request is
 * built from the shared flight controller's passenger counts and airports, with dates taken from
 * preferences or from each leg. Dates are parsed as dd/MM/yyyy and reformatted as yyyy-MM-dd
 * before sending. Each reply passes its secure check to the application model first. A successful
 * reply is converted into a search result model and stored in the application model. The outcome
 * then goes to whichever of the two given activities is present and not finishing, with the main
 * activity taking precedence.
 */
package com.drateno.service.webservices;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.flight.FlightMainActivity;
import com.drateno.activity.flight.FlightSearchResultActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerFlight;
import com.drateno.models.flight.FlightSearchResultModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.airportsnearby.AirportModel;
import com.drateno.service.models.flightsearch.AirportDateModel;
import com.drateno.service.models.flightsearch.FlightSearchRequestModel;
import com.drateno.service.models.flightsearch.FlightSearchResponseModel;
import com.drateno.service.models.flightsearch.MultiwayFlightSearchRequestModel;
import com.drateno.service.models.flightsearch.MultiwayFlightSearchResponseModel;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WSFlightSearch {
    // Activity
    private FlightMainActivity flightMainActivity;
    private FlightSearchResultActivity flightSearchResultActivity;
    //Context
    private Context context;
    // isMultiWaySearch
    private boolean isMultiWaySearch;


    /**
     * Singleton read at request-building time for passenger counts, destinations and leg lists.
     */
    private ControllerFlight controllerFlight = ControllerFlight.getInstance();
    private SharedPreferences prefs;
    /**
     * Parses the dd/MM/yyyy strings held in preferences and on each leg; yyyy_mm_dd formats the
     * value that is sent.
     */
    private SimpleDateFormat targetFormater;
    private SimpleDateFormat yyyy_mm_dd;

    public WSFlightSearch(Context context, boolean isMultiWaySearch, FlightMainActivity flightMainActivity, FlightSearchResultActivity flightSearchResultActivity) {
        this.context = context;
        this.isMultiWaySearch = isMultiWaySearch;
        this.flightMainActivity = flightMainActivity;
        this.flightSearchResultActivity = flightSearchResultActivity;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both formats use the controller's locale as it stands when this object is built.
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", Controller.getInstance().getLocale());
        yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd", Controller.getInstance().getLocale());
    }

    /**
     * classType is passed through unchanged into whichever request is built.
     */
    public void runWebService(int classType) {
        WebServices webServices = new WebServices(context);
        if (isMultiWaySearch) {
            webServices.flightMultiwaySearch(getMultiwayFlightSearchRequest(classType), new Response.Listener<MultiwayFlightSearchResponseModel.Response>() {
                @Override
                public void onResponse(MultiwayFlightSearchResponseModel.Response response) {
                    // response flight search
                    if (response != null) {
                        ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                    }
                    // The multi-leg path needs itineraries to be present before it counts as
                    // success. Otherwise it shows the server message, or else a no-results
                    // warning.
                    if (response != null && response.getResult() != null && response.getResult().getItineraries() != null) {
                        ApplicationModel.getInstance().setFlightSearchResult(FlightSearchResultModel.convertFlightSearchResponse(response.getResult()));
                        showCurrentScreen(true, "");
                    } else if (response != null && response.getError() != null) {
                        showCurrentScreen(false, response.getError().getUserMessage());
                    } else {
                        // A reply without a usable result or an error is reported as no flights
                        // for the date, not as a generic failure.
                        showCurrentScreen(false, context.getResources().getString(R.string.warning_flight_no_results_for_date));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // error
                    showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));

                }
            });
        } else {
            webServices.flightSearch(getFlightSearchRequest(classType), new Response.Listener<FlightSearchResponseModel.Response>() {
                @Override
                public void onResponse(FlightSearchResponseModel.Response response) {
                    // response flight search
                    if (response != null) {
                        ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                    }
                    // Here a result alone is enough, and an error needs a user message to be
                    // shown; anything else falls back to the no-results warning.
                    if (response != null && response.getResult() != null) {
                        ApplicationModel.getInstance().setFlightSearchResult(FlightSearchResultModel.convertFlightSearchResponse(response.getResult()));
                        showCurrentScreen(true, "");
                    } else if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                        showCurrentScreen(false, response.getError().getUserMessage());
                    } else {
                        showCurrentScreen(false, context.getResources().getString(R.string.warning_flight_no_results_for_date));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // error
                    showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));
                }
            });
        }
    }

    /**
     * Needs non-null from and to destinations on the controller; their codes and city flags shape
     * the request.
     */
    private FlightSearchRequestModel getFlightSearchRequest(int classType) {
        FlightSearchRequestModel  flightSearchRequestModel = new FlightSearchRequestModel();
        flightSearchRequestModel.setAdult(controllerFlight.getAdultCount());
        flightSearchRequestModel.setChild(controllerFlight.getChildCount());
        flightSearchRequestModel.setInfant(controllerFlight.getInfantCount());
        flightSearchRequestModel.setFromAirport(controllerFlight.getFromDestination().getCode());
        flightSearchRequestModel.setToAirport(controllerFlight.getToDestination().getCode());
        flightSearchRequestModel.setDiscardAgencyCommision(prefs.getBoolean("FDAC", false));

        // FFD feeds the from date and FTD the return date. Both are read as dd/MM/yyyy and
        // re-emitted as yyyy-MM-dd, and an unset key reads as an empty string.
        String strFromDate = prefs.getString("FFD", "");
        String strReturnDate = prefs.getString("FTD", "");
        // An unparsable from date throws ParseException before either date is set, and the request
        // is still returned. If only the return date fails, the from date stays set.
        try {
            flightSearchRequestModel.setFromDate(yyyy_mm_dd.format(targetFormater.parse(strFromDate)));
            // An empty return date leaves the return date unset on the request.
            if (!StringUtils.isEmpty(strReturnDate)) {
                flightSearchRequestModel.setReturnDate(yyyy_mm_dd.format(targetFormater.parse(strReturnDate)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Tells the server whether each end is a whole city, as isCity reports for the chosen
        // destination.
        flightSearchRequestModel.setAllinFromCity(controllerFlight.getFromDestination().isCity());
        flightSearchRequestModel.setAllinToCity(controllerFlight.getToDestination().isCity());

        flightSearchRequestModel.setCip(false);

        flightSearchRequestModel.setClassType(classType);
        return flightSearchRequestModel;
    }

    /**
     * Builds one hop per index of the from-destination list, pairing it with the to-destination at
     * the same index, so the to list must be at least as long.
     */
    private MultiwayFlightSearchRequestModel getMultiwayFlightSearchRequest(int classType) {
        MultiwayFlightSearchRequestModel multiwayFlightSearchRequestModel = new MultiwayFlightSearchRequestModel();
        multiwayFlightSearchRequestModel.setAdult(controllerFlight.getAdultCount());
        multiwayFlightSearchRequestModel.setChild(controllerFlight.getChildCount());
        multiwayFlightSearchRequestModel.setInfant(controllerFlight.getInfantCount());

        multiwayFlightSearchRequestModel.setCip(false);
        multiwayFlightSearchRequestModel.setClassType(classType);

        List<AirportDateModel> hops = new ArrayList<>();

        AirportModel fromDestination;
        AirportModel toDestination;
        for (int i = 0; i < controllerFlight.getFromDestinationList().size(); i++) {
            fromDestination = controllerFlight.getFromDestinationList().get(i);
            toDestination = controllerFlight.getToDestinationList().get(i);

            // Copies the fields into fresh AirportModel objects; getReferanceCity feeds cityCode.
            AirportModel fromAirport = new AirportModel();
            fromAirport.setCity(fromDestination.isCity());
            fromAirport.setCityCode(fromDestination.getReferanceCity());
            fromAirport.setCityName(fromDestination.getCityName());
            fromAirport.setCode(fromDestination.getCode());
            fromAirport.setCountryCode(fromDestination.getCountryCode());
            fromAirport.setName(fromDestination.getName());

            AirportModel toAirport = new AirportModel();
            toAirport.setCity(toDestination.isCity());
            toAirport.setCityCode(toDestination.getReferanceCity());
            toAirport.setCityName(toDestination.getCityName());
            toAirport.setCode(toDestination.getCode());
            toAirport.setCountryCode(toDestination.getCountryCode());
            toAirport.setName(toDestination.getName());

            // Only the from destination's date is used for the hop. A leg whose date fails to
            // parse is skipped, so fewer hops than legs can be sent.
            try {
                hops.add(new AirportDateModel(fromAirport, toAirport, yyyy_mm_dd.format(targetFormater.parse(fromDestination.getDate()))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        multiwayFlightSearchRequestModel.setHops(hops);

        return multiwayFlightSearchRequestModel;
    }

    /**
     * The main activity takes precedence. The result activity is used only when the main one is
     * absent or finishing, and only the result activity receives the message.
     */
    private void showCurrentScreen(boolean success, String userMessage) {
        if (flightMainActivity != null && !flightMainActivity.isFinishing()) {
            flightMainActivity.responseFlightSearchResult(success);
        } else if (flightSearchResultActivity != null && !flightSearchResultActivity.isFinishing()) {
            flightSearchResultActivity.responseFlightSearchResult(success, userMessage);
        }
    }
}
