/*
 * Login screen that fills its form from a stored user model, checks the input and sends an
 * authentication request. When the server asks for a token, the hidden token field is shown and
 * the same submit path runs again with the token attached. On success it copies the server's user
 * data into the shared model, sets the host URL and auth code on the Controller, applies a locale,
 * starts background calls and opens the menu. The view fields must be assigned by the time
 * initView runs in onCreate, because it uses them at once; agencyUserModel is loaded there and
 * later written back by saveUserLoginData.
 */
package com.drateno.activity.login;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.autenticate.AgencyUserModel;
import com.drateno.service.models.autenticate.AuthenticationRequestModel;
import com.drateno.service.models.autenticate.AuthenticationResponseModel;
import com.drateno.service.models.autenticate.UserApplicationModel;
import com.drateno.service.models.general.RestError;
import com.drateno.service.webservices.WSGetCountries;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.LocaleHelper;
import com.drateno.util.general.StringUtils;
import com.drateno.util.general.VerificationUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract base for the login screen; the visibility of textfield_token doubles as the flag that
 * tells every method whether the login is in its second, token-entry step.
 */
public abstract class LoginActivity extends BaseActivity {

    //Views
    protected TextInputLayout   textfield_token;
    /**
     * et_token is only read or validated while textfield_token is visible.
     */
    protected AppCompatEditText et_email, et_password, et_token;
    protected AppCompatCheckBox cb_remember_me;
    protected Button            btnLogin;
    /**
     * Container that initView makes visible and slides up on each creation.
     */
    protected LinearLayout      ll_userLogin;
    //Model
    private   CustomAgentUserModel agencyUserModel;
    // Play service
    private static final int                PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs after super.onCreate so the view fields are in place before it fills them
        // and before the listeners below are attached.
        super.onCreate(savedInstanceState);

        initView();

        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Before a token is requested, Done on the password field submits; once the token
                // field is shown, the password field no longer submits and the token field's Done
                // does instead. Returning false lets the keyboard's default handling still run.
                if (textfield_token.getVisibility() == View.GONE && actionId == EditorInfo.IME_ACTION_DONE) {
                    runWSAuthenticate();
                }
                return false;
            }
        });
        et_token.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the token field always submits, whatever step the login is in.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    runWSAuthenticate();
                }
                return false;
            }
        });
        //login button action
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three triggers share runWSAuthenticate, so validation and request building
                // live in one place.
                runWSAuthenticate();
            }
        });
    }

    public void initView() {
        // The following lines assume this model is non-null; when remember-me was off at the last
        // login its password is an empty string, so the field starts empty.
        agencyUserModel = controller.getCustomAgencyUserModel(getApplicationContext());

         et_email.setText(agencyUserModel.getEmail());
         et_password.setText(agencyUserModel.getPassword());
         cb_remember_me.setChecked(agencyUserModel.isCbRememberMeStatus());

        ll_userLogin.setVisibility(View.VISIBLE);
        Animation rightSwipe = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup);
        ll_userLogin.startAnimation(rightSwipe);
    }

    @Override
    protected boolean includeHeader() {
        // The login screen shows no shared header, so its title below is left empty.
        return false;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is dismissed and the request queue under the "authenticate" name
        // (the same name passed to showWSProgressDialog) is cancelled, so a late reply is not
        // handled by a destroyed screen.
        dismissProgressDialog();
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("authenticate");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which comes after onCreate has already filled
        // the form from the stored model.
        checkPlayServices();
        // Clearing stored user data here means returning to this screen drops the previous
        // session's data held by the Controller.
        Controller.getInstance().clearStoredUserData(getApplicationContext());

    }

    /**
     * Checks if any mandatory fields are not completed by
     * the user. Warning user about these fields.
     * @return <code>true</code> if everything is ready to submit.
     * @return <code>false</code> if some fields are not completed or
     * they have errors.
     */
    private boolean checkMandatoryFields() {
        // The email is trimmed before the format check, so surrounding spaces do not cause a
        // rejection.
        if (!VerificationUtils.isValidEmailAddress(et_email.getText().toString().trim())) {
            showToastMessage(getResources().getString(R.string.error_invalid_email_format));
            return false;
        }
        if (et_password.getText().toString().equals("")) {
            showToastMessage(getResources().getString(R.string.error_password_empty));
            return false;
        }
        // The token rule applies only in the second step, after checkRequiredToken has revealed
        // the field.
        if (textfield_token.getVisibility() == View.VISIBLE) {
            // The trimmed token must be exactly six characters: "12345" and "1234567" are both
            // rejected with the same warning.
            if (et_token.getText().toString().trim().length() != 6) {
                showToastMessage(getResources().getString(R.string.warning_enter_token_number));
                return false;
            }
        }

        return true;
    }
    /**
     * Runs authenticate web service to verify client credentials and
     * retrieve user credentials necessary for the rest of calls.
     */
    private void runWSAuthenticate() {
        // When validation fails, a toast has already been shown and nothing is sent.
        if (checkMandatoryFields()) {
            showWSProgressDialog("authenticate", false);

            AuthenticationRequestModel requestModel = new AuthenticationRequestModel();
            // The email is lowercased and trimmed for the request, while saveUserLoginData later
            // stores it trimmed only.
            requestModel.setEmail(et_email.getText().toString().toLowerCase().trim());
            requestModel.setPassword(et_password.getText().toString().trim());
            // The token goes into the request only in the second step; in the first step the
            // request carries just email and password.
            if (textfield_token.getVisibility() == View.VISIBLE)
                requestModel.setToken(et_token.getText().toString().trim());

            new WebServices(getApplicationContext()).authenticate(requestModel, new Response.Listener<AuthenticationResponseModel.Response>() {
                @Override
                public void onResponse(AuthenticationResponseModel.Response response) {
                    // The progress dialog is dismissed first in both callbacks, so it never stays
                    // up after a reply or failure.
                    dismissProgressDialog();
                    // The secure-check flag is applied even when the same response also carries an
                    // error.
                    if (response != null) {
                        //Set true or false secure status from response
                        ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                    }
                    // A server error object takes priority over a result; a null response or a
                    // missing result falls through to the generic unexpected-error dialog.
                    if (response != null && response.getError() != null) {
                        showWSUserMessageDialog(response.getError(), false);
                    } else {
                        if (response != null && response.getResult() != null)
                            checkRequiredToken(response.getResult());
                        else
                            showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    // A null error dismisses the dialog and shows nothing else.
                    if (error != null) {
                        RestError restErrorResponse = VolleyErrorHelper.checkValidVersion(error);
                        // Only the code "SRV058" from checkValidVersion leads to the update
                        // dialog; any other failure shows the general Volley error message.
                        if (restErrorResponse != null && restErrorResponse.getCode().equalsIgnoreCase("SRV058"))
                            showUpdateDialog(restErrorResponse);
                        else
                            showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                    }
                }
            });
        }
    }

    /**
     * Offers to update the app, showing the user message and falling back to the description when
     * that message is empty.
     */
    private void showUpdateDialog(RestError restErrorResponse) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.title_general_new_version));
        builder.setMessage(StringUtils.isEmpty(restErrorResponse.getUserMessage()) ? restErrorResponse.getDescription() : restErrorResponse.getUserMessage());

        builder.setPositiveButton(getString(R.string.action_title_update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openGooglePlay();
            }
        });
        // Close only dismisses the dialog; the user stays on the login screen.
        builder.setNegativeButton(getString(R.string.action_title_close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }
    /**
     * Tries the first store link and, when no app can handle it, opens the second link instead.
     */
    private void openGooglePlay() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.agent_link_play_google))));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.agent_link_market_android))));
        }
    }
    /**
     * On the first pass a required token reveals the field and asks for it; the user's next submit
     * resends the credentials with the token, and this method runs again on that reply.
     */
    private void checkRequiredToken(AuthenticationResponseModel result) {
        if (result.isRequiredToken()) {
            textfield_token.setVisibility(View.VISIBLE);
            showToastMessage(getString(R.string.warning_enter_token_number));
        } else {
            saveUserLoginData(result);
        }
    }

    private void saveUserLoginData(AuthenticationResponseModel result) {

        AgencyUserModel agencyUser = result.getUser();

        // Both a non-empty auth code and a user object are needed; otherwise the login is treated
        // as failed and nothing is stored.
        if (!StringUtils.isEmpty(result.getAuthCode()) && agencyUser != null) {

            // Store Server site when received user properly.
            if (!StringUtils.isEmpty(agencyUser.getDefaultSrvUrl())) {
                String defaultSiteUrl = agencyUser.getDefaultSrvUrl();
                if (!defaultSiteUrl.contains("://"))
                    defaultSiteUrl = "https://" + agencyUser.getDefaultSrvUrl();
                Controller.getInstance().setHostURL(defaultSiteUrl);
                agencyUserModel.setDefaultSiteUrl(defaultSiteUrl);
            }

            // The auth code is set on the Controller for later calls and also kept in the model
            // that is stored below.
            Controller.getInstance().setAuthCode(result.getAuthCode());
            agencyUserModel.setAuthCode(result.getAuthCode());
            // After the email, the password is saved only when remember-me is checked and blanked
            // otherwise, which decides whether initView refills it next time.
            agencyUserModel.setEmail(et_email.getText().toString().trim());
            // Store remember me (password)
            if (cb_remember_me.isChecked())
                agencyUserModel.setPassword(et_password.getText().toString());
            else
                agencyUserModel.setPassword("");
            // Agency details
            agencyUserModel.setAgencyAddressLat(String.valueOf(agencyUser.getLat()));
            // Coordinates are stored as text using String.valueOf on the values from the server.
            agencyUserModel.setAgencyAddressLon(String.valueOf(agencyUser.getLon()));
            UserApplicationModel userApplicationModel = agencyUser.getApplicationUser();
            // Without an application user these IDs are not touched, so values already in the
            // stored model remain.
            if(userApplicationModel!=null) {
                agencyUserModel.setAgencyId(userApplicationModel.getAgencyId());
                agencyUserModel.setOfficeId(userApplicationModel.getOfficeId());
                agencyUserModel.setApplicationId(userApplicationModel.getApplicationId());
                agencyUserModel.setUserId(userApplicationModel.getUserId());
            }
            agencyUserModel.setRoleAdmin(agencyUser.isRoleAdmin());
            agencyUserModel.setRoleSale(agencyUser.isRoleSale());
            agencyUserModel.setRoleFinance(agencyUser.isRoleFinance());
            // The checkbox state is saved so initView can restore it on the next launch.
            agencyUserModel.setCbRememberMeStatus(cb_remember_me.isChecked());
            agencyUserModel.setAgencyName(agencyUser.getAgencyName());
            agencyUserModel.setName(agencyUser.getName());
            agencyUserModel.setSurname(agencyUser.getSurname());
            //Selected CountryCode
            agencyUserModel.setCountryCode(agencyUser.getCountryCode());
            //Selected AgencyCurrency
            agencyUserModel.setAgencyCurrency(agencyUser.getAgencyCurrency());

            // Payment possibilities
            agencyUserModel.setPaymentByAccount(agencyUser.isPaymentByAccount());
            agencyUserModel.setPaymentByCC(agencyUser.isPaymentByCC());
            // The language comes from the user's own earlier choice when there is one, otherwise
            // from the agency's country code.
            agencyUserModel.setLanguage(getStringLanguage(agencyUser.getCountryCode()));
            agencyUserModel.setCallCenterPhone(result.getCallCenterPhone());
            agencyUserModel.setCallCenterEmail(result.getCallCenterEmail());
            agencyUserModel.setUserPhone(agencyUser.getUserPhone());
            agencyUserModel.setAgencyPhone(agencyUser.getAgencyPhone());
            agencyUserModel.setAgencyEmail(agencyUser.getAgencyEmail());
            agencyUserModel.setAgencyExtraPercent(agencyUser.getAgencyExtraPercent());
            agencyUserModel.setHotelAgencyExtraPercent(agencyUser.getHotelAgencyExtraPercent());


            // The model is stored before the locale is applied and the background calls begin, so
            // those steps see the saved data.
            controller.storeCustomAgencyUserModel(getApplicationContext(), agencyUserModel);
            LocaleHelper.setLocale(getApplicationContext(), agencyUserModel.getLanguage());
            // Run background process
            runBackgroundProcess();
        } else {
            showAlertDialog(getString(R.string.error_login_failure), false);
        }
    }
    /**
     * Maps a country code to a language code case-insensitively: "ua" gives "UK", "UK" gives "EN",
     * "de" gives "DE", and "FR", empty or null give "EN".
     */
    private String getStringLanguage(String countryCode) {
        String language = agencyUserModel.getLanguage();
        // A language chosen by the user wins over the country default.
        if (agencyUserModel.isChangedLanguage())
            return language;

        // Unknown or missing country codes fall back to English.
        language = "EN";
        if (!StringUtils.isEmpty(countryCode)) {
            if (countryCode.equalsIgnoreCase("UK"))
                language = "EN";
            else if (countryCode.equalsIgnoreCase("UA"))
                language = "UK";
            else if (countryCode.equalsIgnoreCase("RU"))
                language = "RU";
            else if (countryCode.equalsIgnoreCase("TR"))
                language = "TR";
            else if (countryCode.equalsIgnoreCase("DE"))
                language = "DE";
        }

        return language;
    }
    private void runBackgroundProcess() {
        // Register the device token.
        DeviceUtils.setDeviceToken(this);
        // This runs after saveUserLoginData has set the host URL and auth code on the Controller.
        Controller.getInstance().setBaseRequest(getApplicationContext());
        //Background Service
        Controller.getInstance().runWSGetAgencyBalance(getApplicationContext());
       new WSGetCountries(getApplicationContext()).runWebService();
       // The menu screen is opened last, after the background calls are started.
       showMenuScreen();
    }


    /**
     * Checks Google Play services on each resume; a problem the user can fix shows the platform
     * dialog, any other problem is only logged, and login goes on either way.
     */
    private void checkPlayServices() {

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

        int result = googleAPI.isGooglePlayServicesAvailable(this);

        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // The dialog is given PLAY_SERVICES_RESOLUTION_REQUEST as its request code.
                googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("PLAYSERVICES:", "This device does not support Play Services.");
            }
        }
    }

}
