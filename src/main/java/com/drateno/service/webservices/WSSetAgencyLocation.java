/*
 * Asks the server to save the agency's location and reports the outcome to AgencyInfoActivity. The
 * result is a saved flag plus a message. The call takes no request data from this class, and the
 * response is handled in the same order as the other service wrappers: security check first, then
 * success, then the server error, then a fallback string.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.agencyinfo.AgencyInfoActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.base.SuccessResponseModel;

public class WSSetAgencyLocation {

    private Context context;
    private AgencyInfoActivity agencyInfoActivity;

    public WSSetAgencyLocation(Context context, AgencyInfoActivity agencyInfoActivity) {
        this.context = context;
        this.agencyInfoActivity = agencyInfoActivity;
    }

    public void runWebService() {
        new WebServices(context).setAgencyLocation(new Response.Listener<SuccessResponseModel.Response>() {
            @Override
            public void onResponse(SuccessResponseModel.Response response) {
                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // The location counts as saved only when the result exists and isSuccess is true.
                if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                    showCurrentScreen(true, "");
                } else if (response != null && response.getError() != null) {
                    showCurrentScreen(false, response.getError().getUserMessage());
                } else {
                    // The fallback string is used for a null response, or for one with neither a
                    // successful result nor an error.
                    showCurrentScreen(false, context.getString(R.string.warning_location_could_not_saved));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));
            }
        });
    }

    /****
     * Response geldikten sonra mevcut ekrana yollar
     * @param isAdded whether the location was saved
     */
    private void showCurrentScreen(boolean isAdded, String message) {
        // If the activity is null or finishing, the result is dropped.
        if (agencyInfoActivity != null && !agencyInfoActivity.isFinishing()) {
            agencyInfoActivity.responseWsAgencyLocation(isAdded, message);
        }
    }


}
