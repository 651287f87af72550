/*
 * Downloads the country list, caches it in ApplicationModel and notifies the screen that asked for
 * it. Each constructor sets at most one screen. The one taking only a context leaves all three
 * null, so the list is still cached but no screen is told.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.activity.country.CountriesActivity;
import com.drateno.activity.dailytour.DailyTourMainActivity;
import com.drateno.activity.hotel.HotelMainActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.countries.CountriesListResponseModel;

public class WSGetCountries {

    private Context context;

    private CountriesActivity countriesActivity;
    private HotelMainActivity hotelMainActivity;
    private DailyTourMainActivity dailyTourMainActivity;

    public WSGetCountries(Context context) {
        this.context = context;
    }
    public WSGetCountries(Context context, CountriesActivity countriesActivity) {
        this.context = context;
        this.countriesActivity = countriesActivity;
    }
    public WSGetCountries(Context context, HotelMainActivity hotelMainActivity) {
        this.context = context;
        this.hotelMainActivity = hotelMainActivity;
    }
    public WSGetCountries(Context context, DailyTourMainActivity dailyTourMainActivity) {
        this.context = context;
        this.dailyTourMainActivity = dailyTourMainActivity;
    }

    public void runWebService(){

        new WebServices(context).getCountries(new Response.Listener<CountriesListResponseModel.Response>() {

            @Override
            public void onResponse(CountriesListResponseModel.Response response) {

                // The secure check is applied for every non-null response before its content is
                // judged.
                if (response != null)
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());

                // A response counts as failed when it, its result or the country list is null. In
                // that case the cached list is left as it was.
                if(response == null || response.getResult() == null || response.getResult().getCountries() == null){
                    showCurrentScreen(false);
                } else {
                    // Cached before the callback so the notified screen can read the list straight
                    // from ApplicationModel.
                    ApplicationModel.getInstance().setCountriesList(response.getResult().getCountries());
                    showCurrentScreen(true);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCurrentScreen(false);
            }
        });

    }

    /**
     * The order hotel, daily tour, countries decides which screen gets the callback. Because each
     * constructor sets only one, in practice it is the one passed in, and a finishing screen is
     * skipped.
     */
    private void showCurrentScreen(boolean isSucceed){

        if (hotelMainActivity != null && !hotelMainActivity.isFinishing()) {
            hotelMainActivity.responseGetCountriesList(isSucceed);
        } else if (dailyTourMainActivity != null && !dailyTourMainActivity.isFinishing()) {
            dailyTourMainActivity.responseGetCountriesList(isSucceed);
        }  else if (countriesActivity != null && !countriesActivity.isFinishing()) {
            countriesActivity.responseGetCountriesList(isSucceed);
        }

    }

}
