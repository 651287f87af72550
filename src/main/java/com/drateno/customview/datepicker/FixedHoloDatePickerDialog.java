package com.drateno.customview.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog that always shows the Holo spinner picker instead of the calendar grid, on
 * every Android version. The month is 0-based as in DatePickerDialog, and the chosen date is
 * reported once through the listener when the user confirms.
 */
public class FixedHoloDatePickerDialog extends DatePickerDialog {

    public FixedHoloDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, android.R.style.Theme_Holo_Light_Dialog, listener, year, monthOfYear, dayOfMonth);
    }
}
