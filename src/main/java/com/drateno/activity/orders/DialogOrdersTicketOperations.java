/*
 * Shows a dialog-style screen where the user files a ticket against one order: a cancel, change or
 * message type chosen by radio buttons, a priority from a spinner, and a required note. The order
 * id comes from the launching intent. The spinner listener keeps the priority in a field, and the
 * send button reads the radio buttons and note before building a CreateNewTaskRequest. The server
 * reply either shows its error text, shows a generic error, or on success shows a confirmation
 * that closes the screen with RESULT_OK.
 */
package com.drateno.activity.orders;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.base.SuccessResponseModel;
import com.drateno.service.models.orderstask.CreateNewTaskRequest;
import com.drateno.util.general.StringUtils;

public class DialogOrdersTicketOperations extends BaseActivity {

    /**
     * Spinner positions 0 to 4 map onto these in order, so the stored priority is always the
     * position plus one.
     */
    private final int PRIORITY_ID_FOR_TRIVIAL = 1, PRIORITY_ID_FOR_ORDINARY = 2, PRIORITY_ID_FOR_IMPORTANT = 3,
            PRIORITY_ID_FOR_VERY_IMPORTANT = 4, PRIORITY_ID_FOR_MOST_IMPORTANT = 5;

    /**
     * The type sent to the server is one of these, picked by the checked radio button, or 0 when
     * no button is checked.
     */
    private final int TYPE_ID_FOR_CANCEL = 1, TYPE_ID_FOR_CHANGE = 2, TYPE_ID_FOR_MESSAGE = 4;

    /**
     * Stays 0 until the spinner listener first stores a value; runWSCreateNewTask sends whatever
     * it holds at that moment.
     */
    private int priority;
    private EditText et_note;
    private AppCompatRadioButton radioCancel, radioChange, radioMessage;

    private int orderId;

    @Override
    protected int getLayoutResource()
    {
        return R.layout.dialog_orders_ticket_operations;
    }

    @Override
    protected boolean includeHeader()
    {
        return false;
    }

    @Override
    protected String setScreenTitle()
    {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /**
         * Kaydedilmiş bir durumdan yeniden oluşturulursa aktivite kapatılır.
         */
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // The launching intent must carry extras; if the "orderId" key is absent, Bundle.getInt
        // returns 0 and that id is sent.
        orderId = getIntent().getExtras().getInt("orderId");

        radioCancel = (AppCompatRadioButton) findViewById(R.id.radioCancel);
        radioChange = (AppCompatRadioButton) findViewById(R.id.radioChange);
        radioMessage = (AppCompatRadioButton) findViewById(R.id.radioMessage);

        et_note = (EditText) findViewById(R.id.et_note);
        et_note.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Keyboard action buttons can deliver a null event, so only a real Enter key event
                // hides the keyboard; returning false leaves the default editor handling in place.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_note.getWindowToken(), 0);
                }
                return false;
            }
        });

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A blank note stops here with a toast, so no request is built and no progress
                // dialog appears.
                if (StringUtils.isEmpty(getEditTextString(et_note))) {
                    showToastMessage(getString(R.string.warning_write_a_note));
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_note.getWindowToken(), 0);

                    // The buttons are checked in a fixed order, so the first checked one wins;
                    // with none checked the type stays 0.
                    int type = 0;
                    if (radioCancel.isChecked())
                        type = TYPE_ID_FOR_CANCEL;
                    else if (radioChange.isChecked())
                        type = TYPE_ID_FOR_CHANGE;
                    else if (radioMessage.isChecked())
                        type = TYPE_ID_FOR_MESSAGE;

                    // The note is read again inside runWSCreateNewTask, so the text sent is
                    // whatever the field holds at that call.
                    runWSCreateNewTask(type);
                }
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // Runs last in onCreate, after the views and listeners above are set up.
        setSpinner();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        dismissProgressDialog();
        // Cancels the request under the same "createNewTask" tag given to showWSProgressDialog, so
        // a reply arriving after the screen closes is not delivered to its listeners.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("createNewTask");
    }

    private void setSpinner()
    {
        Spinner spinner = (Spinner) findViewById(R.id.spinner_priority);
        spinner.setVisibility(View.VISIBLE);

        // The order of entries in the array resource must match the case order in the switch
        // below, or the labels and the sent priority drift apart.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.ticketOperationsImportance,
                R.layout.spinner_item_text);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedView, int position, long id)
            {
                // Example: choosing position 3 stores PRIORITY_ID_FOR_VERY_IMPORTANT, which is 4.
                // A position outside 0 to 4 leaves the previous priority untouched.
                switch (position) {
                case 0:
                    priority = PRIORITY_ID_FOR_TRIVIAL;
                    break;

                case 1:
                    priority = PRIORITY_ID_FOR_ORDINARY;
                    break;

                case 2:
                    priority = PRIORITY_ID_FOR_IMPORTANT;
                    break;

                case 3:
                    priority = PRIORITY_ID_FOR_VERY_IMPORTANT;
                    break;

                case 4:
                    priority = PRIORITY_ID_FOR_MOST_IMPORTANT;
                    break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {
            }
        });
    }

    private void runWSCreateNewTask(int type)
    {
        // The progress dialog is closed again in both listeners below and in onDestroy.
        showWSProgressDialog("createNewTask", false);
        CreateNewTaskRequest request = new CreateNewTaskRequest();
        request.setType(type);
        request.setPriority(priority);
        request.setComment(getEditTextString(et_note));
        request.setOrderId(orderId);

        WebServices services = new WebServices(getApplicationContext());
        services.createNewTask(request, new Response.Listener<SuccessResponseModel.Response>() {
            @Override
            public void onResponse(SuccessResponseModel.Response response)
            {
                dismissProgressDialog();

                // The secure-check value is handed on whenever a body arrives, before deciding
                // whether the call succeeded.
                if (response != null)
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(),
                            response.getSecureCheck());

                // A server user message takes precedence over the success flag; a reply with
                // neither, or a null reply, falls to the generic error.
                if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showAlertDialog(response.getError().getUserMessage(), false);

                } else if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                    showAlertDialogForFinish();

                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                dismissProgressDialog();
                // A null error only closes the progress dialog and shows nothing.
                if (error != null)
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
            }
        });
    }

    /**
     * Bu metot yeni task oluşturulduğu zaman ekrana bir mesaj getirir ve onaylanınca bu activityi kapatır.
     */
    private void showAlertDialogForFinish()
    {
        // Reuses the alertbox builder field inherited from BaseActivity; cancelable is false, so
        // only the OK button closes it.
        alertbox = new AlertDialog.Builder(this);
        alertbox.setCancelable(false);
        alertbox.setMessage(getString(R.string.msg_created_new_task));
        alertbox.setPositiveButton(getResources().getString(R.string.action_title_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
        // The reply can arrive after the screen has started finishing; the dialog is then skipped,
        // and no result is set.
        if (!isFinishing())
            alertbox.show();
    }
}
