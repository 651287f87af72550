/*
 * Edits the start and end dates of one of two filters kept on the controller, the VPOS filter or
 * the account-detail filter, chosen by the isVposFilter extra. For the VPOS filter it also edits a
 * PNR query. The filter stores dates as yyyy-MM-dd, while the fields show them as dd/MM/yyyy, so
 * setDefaultDates converts on the way in and setSelectedVariables converts back on the way out. A
 * date field click sets isStartDate before opening the picker, and the picker's listener uses that
 * flag to decide which field to fill. Pressing show checks the date order, stores the values and
 * finishes with RESULT_OK, which makes the caller reload.
 */
package com.drateno.activity.finance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.customview.datepicker.FixedHoloDatePickerDialog;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DialogFinanceDateFilter extends BaseActivity implements View.OnClickListener {

    /**
     * The day, month and year formatters split a parsed date into the numbers the picker needs.
     * datePickerFormat reads the picker's unpadded output, and targetFormater is the padded format
     * shown in the fields.
     */
    private SimpleDateFormat dayNumberFormater;
    private SimpleDateFormat shortMonthFormater;
    private SimpleDateFormat yearFormater;
    private SimpleDateFormat targetFormater;
    private SimpleDateFormat datePickerFormat;
    private EditText         et_startDate;
    private EditText         et_endDate;
    private EditText         et_pnrNo;
    /**
     * Set on each field click before the picker opens, and read later by mDateSetListener. Only
     * one picker is open at a time, so the flag always belongs to the field that opened it.
     */
    private boolean          isStartDate;
    private boolean          isVposFilter;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_orders_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            finish();
            return;
        }

        dayNumberFormater = new SimpleDateFormat("dd", locale);
        shortMonthFormater = new SimpleDateFormat("MM", locale);
        yearFormater = new SimpleDateFormat("yyyy", locale);
        datePickerFormat = new SimpleDateFormat("d/M/yyyy", locale);
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);

        // getExtras() must not be null, so the launching intent needs at least one extra, as
        // AccountDetailListActivity supplies.
        isVposFilter = getIntent().getExtras().getBoolean("isVposFilter", false);
        LinearLayout ll_pnrView = (LinearLayout) findViewById(R.id.ll_pnrView);
        if (isVposFilter) {
            ll_pnrView.setVisibility(View.VISIBLE);
            // et_pnrNo is bound only for the VPOS filter and stays null otherwise. Only the VPOS
            // branch of setSelectedVariables reads it.
            et_pnrNo = (EditText) findViewById(R.id.et_pnrNo);
            et_pnrNo.setText(controller.getFilterVposTransactions().getQuery());
        }

        et_startDate = (EditText) findViewById(R.id.et_startDate);
        et_endDate = (EditText) findViewById(R.id.et_endDate);

        et_startDate.setOnClickListener(this);
        et_endDate.setOnClickListener(this);
        findViewById(R.id.btn_show).setOnClickListener(this);
        setDefaultDates();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_startDate:
                isStartDate = true;
                showDatePickerDialog();
                break;

            case R.id.et_endDate:
                isStartDate = false;
                showDatePickerDialog();
                break;

            case R.id.btn_show:
                // The filter is stored and the dialog closed only if the date-order check passes.
                if (checkMandotoryField())
                    setSelectedVariables();
                break;
        }
    }

    private void setDefaultDates() {
        String defDateStart;
        String defDateEnd;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        if (isVposFilter) {
            defDateStart = controller.getFilterVposTransactions().getStartDate();
            defDateEnd = controller.getFilterVposTransactions().getEndDate();
        } else {
            defDateStart = controller.getFilterAccountDetail().getStartDate();
            defDateEnd = controller.getFilterAccountDetail().getEndDate();
        }
        // Both conversions share one try block, so an unparsable start date also leaves the end
        // field empty.
        try {
            if (!StringUtils.isEmpty(defDateStart))
                et_startDate.setText(targetFormater.format(simpleDateFormat.parse(defDateStart)));
            if (!StringUtils.isEmpty(defDateEnd))
                et_endDate.setText(targetFormater.format(simpleDateFormat.parse(defDateEnd)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void showDatePickerDialog() {
        final Calendar c = Calendar.getInstance();
        int year;
        int month;
        int day;
        String dateStr = isStartDate ? et_startDate.getText().toString() : et_endDate.getText().toString();
        // An empty or unparsable field opens the picker on today's date.
        if (StringUtils.isEmpty(dateStr)) {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        } else {
            Date date = null;
            try {
                date = targetFormater.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                year = Integer.parseInt(yearFormater.format(date));
                // MM gives months from 1 to 12, but the picker, like Calendar.MONTH, counts from
                // 0, hence the minus one.
                month = Integer.parseInt(shortMonthFormater.format(date)) - 1;
                day = Integer.parseInt(dayNumberFormater.format(date));
            } else {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            }
        }
        FixedHoloDatePickerDialog dp = new FixedHoloDatePickerDialog(this, mDateSetListener, year, month, day);
        dp.show();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker's month is 0-based, so 1 is added. Day 5 and monthOfYear 2 give "5/3/"
            // plus the year, and targetFormater pads that to "05/03/" plus the year.
            String dateString = dayOfMonth+"/"+(monthOfYear + 1)+"/"+year;
            Date date = null;
            try {
                date = datePickerFormat.parse(dateString);
                dateString = targetFormater.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If the reformatting failed, the unpadded string is written instead.
            if (isStartDate)
                et_startDate.setText(dateString);
            else
                et_endDate.setText(dateString);
        }
    };

    private boolean checkMandotoryField() {
        try {
            // Fails only when both fields parse and the start is strictly after the end, so equal
            // dates pass. An empty or unparsable field throws ParseException, is caught, and the
            // check returns true.
            if(targetFormater.parse(et_startDate.getText().toString()).after(targetFormater.parse(et_endDate.getText().toString()))) {
                showAlertDialog(getString(R.string.error_enddate_should_beafter_startdate), false);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void setSelectedVariables() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        String startDate = "", endDate = "";
        // If parsing fails, that date stays "", and the empty string is
        // stored in the filter.
        try {
            startDate = simpleDateFormat.format(targetFormater.parse(et_startDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endDate = simpleDateFormat.format(targetFormater.parse(et_endDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (isVposFilter) {
            controller.getFilterVposTransactions().setStartDate(startDate);
            controller.getFilterVposTransactions().setEndDate(endDate);
            // The PNR query is written only to the VPOS filter, together with its dates.
            controller.getFilterVposTransactions().setQuery(getEditTextString(et_pnrNo));
        } else {
            controller.getFilterAccountDetail().setStartDate(startDate);
            controller.getFilterAccountDetail().setEndDate(endDate);
        }
        // RESULT_OK is what makes AccountDetailListActivity hide its list and request the data
        // again.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }
}
