/*
 * Shows a dialog-style screen where the user enters an agency commission to add to the transfer's
 * total price. It reuses the flight fare-detail layout with the passenger list and description
 * hidden. Currency labels and the base total come from the selection model reached through
 * controllerTransfer. The add button stores the entered value on that model and through
 * storeUserData, sets an OK result and refreshes the shown total.
 */
package com.drateno.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;

public class DailogTransferAgencyCommision extends BaseActivity {

    private TextView tv_currentTotalPrice;
    private EditText et_agencyComm;

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_flight_price_fare_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // a restored instance is not supported, so close the dialog
            finish();
            return;
        }

        ListView lv_passengerPriceDetail = findViewById(R.id.lv_passengersPriceDetail);
        lv_passengerPriceDetail.setVisibility(View.GONE);

        TextView tv_priceDescription = findViewById(R.id.tv_agencyCommDescription);
        tv_priceDescription.setVisibility(View.GONE);

        TextView tv_totalPrice = findViewById(R.id.tv_allPassengersTotalPrice);
        TextView tv_allPassCurrency = findViewById(R.id.tv_allPassengersTotalPriceCurrency);
        TextView tv_totalPriceCur = findViewById(R.id.tv_currentTotalPriceCurrency);
        tv_currentTotalPrice = findViewById(R.id.tv_currentTotalPrice);

        et_agencyComm = findViewById(R.id.et_agencyComm);

        tv_allPassCurrency.setText(controllerTransfer.getTransferUserSelectionModel().getCurrency());
        tv_totalPriceCur.setText(controllerTransfer.getTransferUserSelectionModel().getCurrency());

        // A zero commission leaves the field empty, so pressing add without typing keeps the
        // commission at zero.
        if (controllerTransfer.getTransferUserSelectionModel().getAgencyCommision() != 0)
            et_agencyComm.setText(String.valueOf(controllerTransfer.getTransferUserSelectionModel().getAgencyCommision()));

        // This label always shows the base total without commission, while tv_currentTotalPrice
        // shows the sum.
        tv_totalPrice.setText(decimalFormat.format(controllerTransfer.getTransferUserSelectionModel().getTotalPrice()));

        setTotalPrice();

        findViewById(R.id.btn_addComm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!"".equals(et_agencyComm.getText().toString())) {
                    double enteredComm;
                    try {
                        // Text such as "1.2.3" throws here; the toast is shown and the model,
                        // stored data and result stay unchanged.
                        enteredComm = Double.parseDouble(et_agencyComm.getText().toString());
                    } catch (NumberFormatException e) {
                        showToastMessage(getString(R.string.error_incorrect_entry));
                        return;
                    }
                    controllerTransfer.getTransferUserSelectionModel().setAgencyCommision(enteredComm);
                    // The same text is parsed again as a float for storage; it already passed the
                    // double parse above.
                    storeUserData(Float.parseFloat(et_agencyComm.getText().toString()), "AGENCYCOM");
                    Intent returnIntent = new Intent();
                    // Only a successful entry sets RESULT_OK, so the calling screen can tell that
                    // the commission changed.
                    setResult(android.app.Activity.RESULT_OK, returnIntent);
                } else {
                    // Clearing the field resets the commission but does not set a result.
                    controllerTransfer.getTransferUserSelectionModel().setAgencyCommision(0);
                }
                setTotalPrice();
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs once at creation and again after each add press, so the label follows the model's
     * current commission.
     */
    private void setTotalPrice() {
        // For example, a total of 120 and a commission of 15 shows 135, formatted by
        // decimalFormat.
        tv_currentTotalPrice.setText(decimalFormat.format(controllerTransfer.getTransferUserSelectionModel().getTotalPrice() + controllerTransfer.getTransferUserSelectionModel().getAgencyCommision()));
    }
}
