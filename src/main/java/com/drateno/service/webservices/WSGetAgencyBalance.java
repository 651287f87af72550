/*
 * Fetches the agency's balance, caches it in the stored agent user data, then tells whichever of
 * three screens started the call. The constructor takes all three screens, and callers pass the
 * ones they do not use as null. A successful response is written to secure preferences before the
 * screen is notified, so a screen reading the stored user model in its callback sees the new
 * balance. Network errors and empty responses end in the same screen callback, with an error text.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.agencyinfo.AgencyInfoActivity;
import com.drateno.activity.payment.PassengersPaymentInfoActivity;
import com.drateno.activity.payment.PassengersPaymentInfoTabletActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.balance.AgencyBalanceRequestModel;
import com.drateno.service.models.balance.GetBalanceResponseModel;
import com.drateno.util.security.CustomSecurePreferences;

public class WSGetAgencyBalance {

    private PassengersPaymentInfoActivity passengersPaymentInfoActivity;
    private PassengersPaymentInfoTabletActivity passengersPaymentInfoTabletActivity;
    private AgencyInfoActivity agencyInfoActivity;

    private Context context;

    public WSGetAgencyBalance(Context context, PassengersPaymentInfoActivity passengersPaymentInfoActivity, AgencyInfoActivity agencyInfoActivity, PassengersPaymentInfoTabletActivity passengersPaymentInfoTabletActivity) {
        this.context = context;
        this.passengersPaymentInfoActivity = passengersPaymentInfoActivity;
        this.agencyInfoActivity = agencyInfoActivity;
        this.passengersPaymentInfoTabletActivity = passengersPaymentInfoTabletActivity;
    }

    /**
     * An id of zero or less leaves the requested office unset, so the request goes out without
     * one; any positive id asks for that office.
     */
    public void getAgencyBalance(int specialOfficeId) {

        AgencyBalanceRequestModel request = new AgencyBalanceRequestModel();
        if (specialOfficeId > 0)
            request.setRequestedOfficeId(specialOfficeId);

        new WebServices(context).getAgencyBalance(request, new Response.Listener<GetBalanceResponseModel.Response>() {

            @Override
            public void onResponse(final GetBalanceResponseModel.Response response) {

                // The secure check is applied for every non-null response before its content is
                // judged.
                if (response != null)
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());

                // A result wins over an error: if both are present, the balance is stored and
                // success is reported. An error whose user message is null passes null as the
                // text.
                if (response != null && response.getResult() != null) {
                    storeAgencyBalanceInfo(response.getResult());
                    showCurrentScreen(true, "");
                } else if (response != null && response.getError() != null) {
                    showCurrentScreen(false, response.getError().getUserMessage());
                } else {
                    // Reached for a null response, or one with neither result nor error, and shows
                    // the generic unexpected-error string.
                    showCurrentScreen(false, context.getString(R.string.error_unexpected_error_has_occurred));
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));
            }
        });
    }

    /**
     * Reads the stored agent model under the same key it writes back and updates only the balance
     * amount and currency, so every other field in the model keeps its value. The stored model
     * must already exist, since it is used without a null check.
     */
    private void storeAgencyBalanceInfo(GetBalanceResponseModel getBalanceResponseModel) {
        CustomSecurePreferences securePreferences = new CustomSecurePreferences(context);
        CustomAgentUserModel customAgentUserModel = (CustomAgentUserModel) securePreferences.getStoredUserData(StoredDataTypeParams.TYPE_CUSTOM_AGENCY_USER_MODEL, "AGENCYUSERMODEL");
        customAgentUserModel.setAgencyBalanceAmount(getBalanceResponseModel.getBalance());
        customAgentUserModel.setAgencyBalanceCurrency(getBalanceResponseModel.getCurrency());
        securePreferences.storeUserData(customAgentUserModel, "AGENCYUSERMODEL");
    }

    /**
     * Only the first live screen is notified, checked in the order phone payment, tablet payment,
     * agency info, so at most one callback runs even if several were passed in.
     */
    private void showCurrentScreen(boolean isSuccess, String errorMessage) {

        if (passengersPaymentInfoActivity != null && !passengersPaymentInfoActivity.isFinishing())
            passengersPaymentInfoActivity.setFooterViewVariables(isSuccess, errorMessage);
        else if (passengersPaymentInfoTabletActivity != null && !passengersPaymentInfoTabletActivity.isFinishing())
            passengersPaymentInfoTabletActivity.setFooterViewVariables(isSuccess, errorMessage);
        else if (agencyInfoActivity != null && !agencyInfoActivity.isFinishing())
            agencyInfoActivity.responseAgencyBalance(isSuccess, errorMessage);

    }

}
