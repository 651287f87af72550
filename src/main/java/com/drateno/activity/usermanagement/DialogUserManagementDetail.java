/*
 * Shows the user selected in ApplicationModel and lets the viewer toggle that user's active flag
 * and two payment permissions, and set a new password. Each switch change, and each reset press
 * that passes validation, sends one web request. The three request methods share one shape: mark
 * the result OK, show a tagged progress dialog, build the request from userModel's id, then handle
 * the reply the same way. onDestroy cancels all three tags. When no user is selected, nothing is
 * filled in and only the OK button gets a listener.
 */
package com.drateno.activity.usermanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.base.SuccessResponseModel;
import com.drateno.service.models.usermanagement.ChangeUserPasswordRequest;
import com.drateno.service.models.usermanagement.SetUserPaymentPrivRequest;
import com.drateno.service.models.usermanagement.UpdateUserRoleRequest;
import com.drateno.service.models.usermanagement.UsersModel;

import java.util.regex.Pattern;

public class DialogUserManagementDetail extends BaseActivity {

    private EditText et_password;
    /**
     * Set once in onCreate. The request methods read its user id without a null check, and this
     * holds only because their listeners are registered solely when it is non-null.
     */
    private UsersModel userModel;

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_usermanagement_detail;
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance finishes at once rather than rebuilding its state.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        et_password = findViewById(R.id.et_password);
        SwitchCompat switch_active = findViewById(R.id.switch_active);
        SwitchCompat switch_paymentFromCC = findViewById(R.id.switch_paymentFromCC);
        SwitchCompat switch_paymentFromAccount = findViewById(R.id.switch_paymentFromAccount);

        userModel = ApplicationModel.getInstance().getSelectedUserModel();
        if (userModel != null) {
            ((TextView) findViewById(R.id.tv_nameSurname)).setText(String.format("%s %s", userModel.getName(), userModel.getSurname()));
            ((TextView) findViewById(R.id.tv_gsm)).setText(userModel.getGsm());
            ((TextView) findViewById(R.id.tv_email)).setText(userModel.getEmail());

            // Initial states are set before any listener is attached, so filling the switches from
            // the model does not fire a web request.
            switch_active.setChecked(userModel.isActive());
            switch_paymentFromCC.setChecked(userModel.isPaymentByCC());
            switch_paymentFromAccount.setChecked(userModel.isPaymentByAccount());

            switch_active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    runWSUpdateUserRole(isChecked);
                }
            });
            // The two payment switches call the same method and differ only in the payment id they
            // send: 1 for the CC switch, 2 for the account switch.
            switch_paymentFromCC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    runWSSetUserPaymentPriv(isChecked, 1);
                }
            });
            switch_paymentFromAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    runWSSetUserPaymentPriv(isChecked, 2);
                }
            });

            findViewById(R.id.btnResetPassword).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation stops at the first failed rule and shows a toast. The rules
                    // reject an empty password, one shorter than 6, and one made only of letters
                    // or only of digits: "abcdef" fails and "abc123" passes. Only a password that
                    // passes all three reaches the web call.
                    if (getEditTextString(et_password).equals("")) {
                        showToastMessage(getString(R.string.error_password_empty));
                    } else if (getEditTextString(et_password).length() < 6) {
                        showToastMessage(getResources().getString(R.string.error_password_must_be_at_least));
                    } else if (Pattern.matches("[a-zA-Z]+", getEditTextString(et_password)) || getEditTextString(et_password).matches("[0-9]+")) {
                        showToastMessage(getResources().getString(R.string.error_password_must_be_digit_and_char));
                    } else {
                        runWSChangeUserPassword();
                    }
                }
            });
        }

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each of the three tags is cancelled, which covers whichever request is still in flight when
     * the dialog closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("updateUserRole");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("changeUserPassword");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("setUserPaymentPriv");
    }

    /**
     * Fill the result as OK
     */
    private void setResultOk() {
        // RESULT_OK with an empty intent only signals the launching activity; it carries no user
        // data.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
    }

    /**
     * Web Service Call - Update User Role
     */
    private void runWSUpdateUserRole(final boolean isChecked) {

        // The result is marked OK before the request is sent, so the caller sees RESULT_OK after
        // any attempted change, including one the server then rejects.
        setResultOk();

        showWSProgressDialog("updateUserRole", false);

        UpdateUserRoleRequest request = new UpdateUserRoleRequest();
        request.setUserId(userModel.getUserId());
        // The role id is fixed at 1 here; the switch's new state travels in the checked flag.
        request.setRoleId(1);
        request.setChecked(isChecked);

        WebServices webServices = new WebServices(getApplicationContext());
        webServices.updateUserRole(request, new Response.Listener<SuccessResponseModel.Response>() {
            @Override
            public void onResponse(SuccessResponseModel.Response response) {
                dismissProgressDialog();

                // The secure check of any non-null reply goes to ApplicationModel before the
                // outcome is read. A server error then takes priority over the result flag, and a
                // null reply or missing result shows the generic error.
                if (response != null)
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

                if (response != null && response.getError() != null) {
                    showWSUserMessageDialog(response.getError(), false);
                } else if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                    showToastMessage(getString(R.string.msg_user_updated));
                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // A null error only dismisses the progress dialog and shows nothing.
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                }
            }
        });
    }

    /**
     * Web Service Call - Change user password
     */
    private void runWSChangeUserPassword() {

        setResultOk();

        showWSProgressDialog("changeUserPassword", false);

        ChangeUserPasswordRequest request = new ChangeUserPasswordRequest();
        request.setUserId(userModel.getUserId());
        // The dialog has a single password field, so its trimmed text is sent as both the password
        // and the confirmation. For example, " abc123 " is sent as "abc123".
        request.setPassword(et_password.getText().toString().trim());
        request.setPasswordAgain(et_password.getText().toString().trim());

        WebServices webServices = new WebServices(getApplicationContext());
        webServices.changeUserPassword(request, new Response.Listener<SuccessResponseModel.Response>() {
            @Override
            public void onResponse(SuccessResponseModel.Response response) {
                dismissProgressDialog();

                if (response != null)
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

                if (response != null && response.getError() != null) {
                    showWSUserMessageDialog(response.getError(), false);
                } else if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                    showToastMessage(getString(R.string.msg_password_updated));
                    // The field is cleared only after a successful change, so a failed attempt
                    // keeps the typed text for another try.
                    et_password.setText("");
                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                }
            }
        });
    }

    /**
     * Web Service Call - Change user payment type
     *
     * @param isChecked value of switch button
     * @param paymentId paymentId value of which switch button is clicked
     */
    private void runWSSetUserPaymentPriv(final boolean isChecked, final int paymentId) {

        // As with the other two calls, RESULT_OK is set up front whatever the server answers.
        setResultOk();

        showWSProgressDialog("setUserPaymentPriv", false);

        SetUserPaymentPrivRequest request = new SetUserPaymentPrivRequest();
        request.setUserId(userModel.getUserId());
        // paymentId is 1 or 2 depending on which switch made the call, and isChecked is that
        // switch's new state.
        request.setPaymentId(paymentId);
        request.setChecked(isChecked);

        WebServices webServices = new WebServices(getApplicationContext());
        webServices.setUserPaymentPriv(request, new Response.Listener<SuccessResponseModel.Response>() {
            @Override
            public void onResponse(SuccessResponseModel.Response response) {
                dismissProgressDialog();

                if (response != null)
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

                // Reply handling matches runWSUpdateUserRole, including the same success toast.
                if (response != null && response.getError() != null) {
                    showWSUserMessageDialog(response.getError(), false);
                } else if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                    showToastMessage(getString(R.string.msg_user_updated));
                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                }
            }
        });
    }
}
