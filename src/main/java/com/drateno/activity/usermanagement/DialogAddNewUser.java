/*
 * Runs as a headerless, dialog-style activity that collects a new user's email, name, surname,
 * phone, and password entered twice. It validates them locally and then posts them to the add-user
 * web service. The add button calls checkMandatoryFields and calls runWSAddNewUser only when that
 * returns true; the close button just finishes. A successful reply marks the activity result OK
 * before the confirmation alert appears. The request's tag string is the one onDestroy cancels.
 */
package com.drateno.activity.usermanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.base.SuccessResponseModel;
import com.drateno.service.models.usermanagement.AddNewUserRequestModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;
import com.drateno.util.general.VerificationUtils;

import java.util.regex.Pattern;

public class DialogAddNewUser extends BaseActivity {

    private EditText et_email, et_name, et_surname, et_gsm, et_password, et_passwordAgain;

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_add_new_user;
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance closes itself instead of rebuilding the form, so typed input does
        // not survive recreation.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // On non-tablet devices the window is stretched to full width, with its height wrapping
        // the content. Tablets keep the layout's own size.
        if (!DeviceUtils.isTablet(getApplicationContext()))
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // layout references
        et_email = findViewById(R.id.et_email);
        et_name = findViewById(R.id.et_name);
        et_surname = findViewById(R.id.et_surname);
        et_gsm = findViewById(R.id.et_gsm);
        et_password = findViewById(R.id.et_password);
        et_passwordAgain = findViewById(R.id.et_passwordAgain);

        findViewById(R.id.btn_addUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkMandatoryFields()) {
                    runWSAddNewUser();
                }
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("addNewUser");
    }

    /**
     * Control mandatory fields
     *
     * @return true if all fields are valid
     */
    private boolean checkMandatoryFields() {
        // The checks run in a fixed order and stop at the first failure, each showing a single
        // toast: all six fields filled, then email format, minimum length of 6, letter-and-digit
        // mix, and finally a matching confirmation.
        if (StringUtils.isEmpty(getEditTextString(et_email)) ||
                StringUtils.isEmpty(getEditTextString(et_name)) ||
                StringUtils.isEmpty(getEditTextString(et_surname)) ||
                StringUtils.isEmpty(getEditTextString(et_gsm)) ||
                StringUtils.isEmpty(getEditTextString(et_password)) ||
                StringUtils.isEmpty(getEditTextString(et_passwordAgain))) {
            showToastMessage(getResources().getString(R.string.error_mandatory_message));
            return false;
        }

        if (!VerificationUtils.isValidEmailAddress(getEditTextString(et_email))) {
            showToastMessage(getResources().getString(R.string.error_invalid_email_format));
            return false;
        }

        if (getEditTextString(et_password).length() < 6) {
            showToastMessage(getResources().getString(R.string.error_password_must_be_at_least));
            return false;
        }

        // Both patterns must match the whole string, so only all-letter or all-digit passwords are
        // rejected. "abcdef" and "123456" fail, while "abc123" passes, and so does "abc!!!"
        // because it matches neither pattern.
        if (Pattern.matches("[a-zA-Z]+", getEditTextString(et_password)) || getEditTextString(et_password).matches("[0-9]+")) {
            showToastMessage(getResources().getString(R.string.error_password_must_be_digit_and_char));
            return false;
        }

        if (!getEditTextString(et_password).equals(getEditTextString(et_passwordAgain))) {
            showToastMessage(getResources().getString(R.string.error_passwords_do_not_match));
            return false;
        }

        return true;
    }

    /**
     * Fill the result as OK
     */
    private void setResultOk() {
        // The intent carries no data. RESULT_OK alone tells the launching activity, through its
        // activity-result callback, that the add succeeded.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
    }

    /**
     * Web Service Call - Add new user
     */
    private void runWSAddNewUser() {
        // The same tag string is cancelled in onDestroy, so leaving the dialog drops the pending
        // request.
        showWSProgressDialog("addNewUser", false);

        AddNewUserRequestModel addNewUserRequestModel = new AddNewUserRequestModel();
        addNewUserRequestModel.setEmail(getEditTextString(et_email));
        addNewUserRequestModel.setName(getEditTextString(et_name));
        addNewUserRequestModel.setSurname(getEditTextString(et_surname));
        addNewUserRequestModel.setPhone(getEditTextString(et_gsm));
        addNewUserRequestModel.setPassword(et_password.getText().toString());
        addNewUserRequestModel.setPasswordAgain(getEditTextString(et_passwordAgain));

        WebServices webServices = new WebServices(getApplicationContext());
        webServices.addNewUser(addNewUserRequestModel, new Response.Listener<SuccessResponseModel.Response>() {
            @Override
            public void onResponse(SuccessResponseModel.Response response) {

                dismissProgressDialog();

                // Any non-null reply, including an error reply, has its secure check handed to
                // ApplicationModel before the outcome is examined.
                if (response != null)
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

                // A server error takes priority over the result flag. Only a non-null result with
                // isSuccess true counts as success; a null reply or a missing result falls through
                // to the generic error alert.
                if (response != null && response.getError() != null) {
                    showWSUserMessageDialog(response.getError(), false);
                } else if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                    setResultOk();
                    showAlertDialog(getResources().getString(R.string.msg_added_new_user), true);
                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // The progress dialog is dismissed even for a null error, which then shows no
                // message.
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                }
            }
        });
    }
}
