/*
 * Shows a dialog where an agency picks a commission rate and an extra commission amount for a
 * hotel booking, and keeps the displayed totals and the saved selection in step. onCreate reads
 * the agency commission model from controllerHotel and the price detail from ApplicationModel,
 * then derives netPrice and fills every label. Picking a rate from the list or pressing the add
 * button updates the shared fields, redraws the totals through the setter methods, and finally
 * calls setCommInfo. setCommInfo writes the selection back to the model and persists it under
 * "HOTEL_COMMISION".
 */
package com.drateno.activity.payment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.hotel.HotelAgencyCommisionModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailModel;
import com.drateno.util.security.CustomSecurePreferences;

public class DialogHotelPriceDetail extends BaseActivity {

    /**
     * Extra amount the agency adds on top of the rate price. It is included in the current total
     * and is reset to 0 when the field is empty or a new rate is chosen.
     */
    private double agencyExtraCommission;
    private EditText et_agencyCommRate;
    private TextView tv_withoutCommTotalPrice;
    private TextView tv_withoutCommTotalPriceCurrency;

    private TextView tv_commRatePrice;
    private TextView tv_commRateCurrency;

    private TextView tv_agencyCommDescription;

    private TextView tv_currentTotalPrice;
    private TextView tv_currentTotalPriceCurrency;
    private EditText et_agencyComm;

    /**
     * Percentage chosen in the rate list. Because entry i of commRateList reads "% i", this value
     * is also the list index.
     */
    private int selectedCommRate;
    /**
     * Rate whose price is taken as stored in the model (getDefinedCommRatePrice) rather than
     * computed. It also sizes the rate list.
     */
    private int definedCommRate;

    /**
     * Formatted upper limit with currency, such as "950.00 EUR". setExtraCommisionPriceLimit
     * writes it and the add-button warning reads it, so the limit must be set before any click.
     */
    private String strAgencyComm;

    /**
     * Hotel total minus the defined commission price. It is set once in onCreate and is the base
     * for every total shown.
     */
    private double netPrice;
    private double selectedCommRatePrice;

    private HotelPriceDetailModel hotelPriceDetail;

    private String[] commRateList;
    private HotelAgencyCommisionModel agencyCommisionModel;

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
        return R.layout.dialog_hotel_price_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity closes at once instead of rebuilding, so every field below is only
        // ever set on a fresh launch.
        if (savedInstanceState != null) {
            finish();
        } else {
            initView();
            agencyCommisionModel = controllerHotel.getAgencyCommisionModel();
            agencyExtraCommission = agencyCommisionModel.getExtraCommision();
            definedCommRate = agencyCommisionModel.getDefinedCommRate();
            selectedCommRate = agencyCommisionModel.getSelectedCommRate();
            selectedCommRatePrice = agencyCommisionModel.getSelectedCommRatePrice();
            hotelPriceDetail = ApplicationModel.getInstance().getHotelPriceDetailResponse().getPriceDetail();

            if (hotelPriceDetail != null) {
                // Example: a total of 1000 with a defined commission price of 100 gives netPrice
                // 900. With a selected rate price of 50, the total without extra is 950.
                netPrice = hotelPriceDetail.getTotalAmount() - agencyCommisionModel.getDefinedCommRatePrice();
                setCurrencyTitle(agencyCommisionModel.getCurrency());
                setCommRatePrice(selectedCommRatePrice);
                setWithoutExtraCommTotalPrice(netPrice + selectedCommRatePrice);
                setCurrentTotalPrice(selectedCommRatePrice);
                // Builds commRateList, which showCommRateDialog needs before the rate field can be
                // tapped.
                setCommisionRateParameter();
                // Also sets strAgencyComm, which the add button's warning message relies on.
                setExtraCommisionPriceLimit(netPrice + selectedCommRatePrice);
                setSelectedCommRate(selectedCommRate);
                // A stored extra of 0 leaves the field empty instead of showing "0.0".
                if (agencyExtraCommission != 0)
                    et_agencyComm.setText(String.valueOf(agencyExtraCommission));

                findViewById(R.id.btn_addComm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty field clears the extra commission to 0 instead of being treated
                        // as invalid input.
                        if (!"".equals(getEditTextString(et_agencyComm))) {
                            double enteredComm;
                            try {
                                enteredComm = Double.parseDouble(getEditTextString(et_agencyComm));
                            } catch (NumberFormatException e) {
                                showToastMessage(getString(R.string.error_incorrect_entry));
                                // Returning here skips setCommInfo, so text that cannot be parsed
                                // changes neither the model nor the stored data.
                                return;
                            }
                            // The limit is the total before the extra. With netPrice 900 and a
                            // rate price of 50, entering 960 shows the warning and keeps the
                            // previous extra value.
                            if (enteredComm > (netPrice + selectedCommRatePrice)) {
                                showAlertDialog(getResources().getString(R.string.warning_add_agency_comm_description, strAgencyComm), false);
                            } else {
                                agencyExtraCommission = enteredComm;
                                setCurrentTotalPrice(selectedCommRatePrice);
                            }
                        } else {
                            agencyExtraCommission = 0;
                            setCurrentTotalPrice(selectedCommRatePrice);
                        }
                        // Runs after a valid entry, an empty entry or a rejected entry. After a
                        // rejected one, the unchanged previous extra is what gets saved.
                        setCommInfo();
                    }
                });

            }

            findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            et_agencyCommRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCommRateDialog();
                }
            });
        }

    }

    /**
     * Copies the three working values into the shared model before storing it, so anything else
     * reading the model sees the current choice.
     */
    private void setCommInfo() {
        agencyCommisionModel.setSelectedCommRate(selectedCommRate);
        agencyCommisionModel.setSelectedCommRatePrice(selectedCommRatePrice);
        agencyCommisionModel.setExtraCommision(agencyExtraCommission);
        // Store Current agency commision selection data
        new CustomSecurePreferences(getApplicationContext()).storeUserData(agencyCommisionModel, "HOTEL_COMMISION");
    }

    private void initView() {
        et_agencyCommRate = (EditText) findViewById(R.id.et_agencyCommRate);
        tv_withoutCommTotalPrice = (TextView) findViewById(R.id.tv_withoutCommTotalPrice);
        tv_withoutCommTotalPriceCurrency = (TextView) findViewById(R.id.tv_withoutCommTotalPriceCurrency);
        tv_commRatePrice = (TextView) findViewById(R.id.tv_commRatePrice);
        tv_commRateCurrency = (TextView) findViewById(R.id.tv_commRateCurrency);
        tv_agencyCommDescription = (TextView) findViewById(R.id.tv_agencyCommDescription);
        tv_currentTotalPrice = (TextView) findViewById(R.id.tv_currentTotalPrice);
        tv_currentTotalPriceCurrency = (TextView) findViewById(R.id.tv_currentTotalPriceCurrency);
        et_agencyComm = (EditText) findViewById(R.id.et_agencyComm);
    }


    private void setExtraCommisionPriceLimit(double price) {
        strAgencyComm = String.format("%s %s", decimalFormat.format(price),
                hotelPriceDetail.getCurrency());
        tv_agencyCommDescription.setText(getResources().getString(
                R.string.warning_add_agency_comm_description,
                strAgencyComm));
    }

    private void setCommisionRateParameter() {

        // Example: a definedCommRate of 10 gives 16 entries, "% 0" through "% 15". Index and
        // percentage are the same number.
        int commRateIndex = definedCommRate + 6;
        commRateList = new String[commRateIndex];

        for (int i = 0; i < commRateIndex; i++) {
            commRateList[i] = "% " + i;
        }
    }

    private void showCommRateDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(DialogHotelPriceDetail.this);
        build.setTitle(R.string.title_general_choose);
        // selectedCommRate is passed as the checked index, which works because list position
        // equals percentage.
        build.setSingleChoiceItems(commRateList, selectedCommRate, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int commRate) {
                dialog.dismiss();
                selectedCommRate = commRate;
                selectedCommRatePrice = 0;
                // Three cases: the defined rate reuses the model's stored price, rate 0 costs
                // nothing, and any other rate is computed from the total.
                if (selectedCommRate == definedCommRate) {
                    selectedCommRatePrice = agencyCommisionModel.getDefinedCommRatePrice();
                    setCommRatePrice(selectedCommRatePrice);
                } else if (commRate == 0) {
                    setCommRatePrice(0);
                } else {
                    // Example: a total of 1000 with an agency commission of 100 gives 900. At 10
                    // percent, the rate price is 90.
                    double totalWithoutComm = hotelPriceDetail.getTotalAmount() - hotelPriceDetail.getAgencyCommission();
                    selectedCommRatePrice = (totalWithoutComm * commRate / 100);
                    setCommRatePrice(selectedCommRatePrice);
                }
                // A new rate changes the allowed limit, so any extra commission already entered is
                // discarded before the totals are redrawn.
                et_agencyComm.setText("");
                agencyExtraCommission = 0;
                setCurrentTotalPrice(selectedCommRatePrice);
                setWithoutExtraCommTotalPrice(netPrice + selectedCommRatePrice);
                setExtraCommisionPriceLimit(netPrice + selectedCommRatePrice);
                setCommInfo();
                setSelectedCommRate(selectedCommRate);
            }
        });

        build.setNegativeButton(getResources().getString(R.string.action_title_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = build.create();
        dialog.show();

    }


    private void setCurrencyTitle(String currency) {
        // . Currency
        tv_withoutCommTotalPriceCurrency.setText(currency);
        tv_commRateCurrency.setText(currency);
        tv_currentTotalPriceCurrency.setText(currency);
    }

    private void setSelectedCommRate(int selectedCommRate) {
        et_agencyCommRate.setText(String.format("%% %s",
                String.valueOf(selectedCommRate)));
    }

    private void setWithoutExtraCommTotalPrice(double price) {
        tv_withoutCommTotalPrice.setText(decimalFormat.format(price));
    }

    private void setCommRatePrice(double price) {
        tv_commRatePrice.setText(decimalFormat.format(price));
    }


    /**
     * Reads agencyExtraCommission from the field, so callers must update that field before
     * calling. For example, 900 + 50 + 20 shows 970.
     */
    private void setCurrentTotalPrice(double selectedCommRatePrice) {
        tv_currentTotalPrice.setText(decimalFormat.format(netPrice + selectedCommRatePrice + agencyExtraCommission));
    }

}
