/*
 * Activity shown as a dialog that edits the date range of one order category's filter and writes
 * it back into a filter model held by the controller. onCreate reads the category flags from the
 * intent extras. setDefaultDates then picks the matching OrderFilterModel and shows its stored
 * yyyy-MM-dd dates as dd/MM/yyyy. Tapping either date field opens a picker whose shared listener
 * writes dd/MM/yyyy text into the field chosen by isStartDate. On the show button,
 * checkMandotoryField checks the order and span of the range, and setSelectedVariables converts
 * the text back to yyyy-MM-dd and stores it on the shared model, adding status codes and the
 * spinner index for finalized flights or the search type for transfers, then finishes with
 * RESULT_OK.
 */
package com.drateno.activity.orders;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.customview.datepicker.FixedHoloDatePickerDialog;
import com.drateno.models.orders.OrderFilterModel;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DialogOrderDateFilter extends BaseActivity implements View.OnClickListener {

    /**
     * The three single-field formatters split a parsed date into day, month and year numbers to
     * seed the picker. datePickerFormat reads the picker's unpadded d/M/yyyy text, and
     * targetFormater is the dd/MM/yyyy form shown in both fields and parsed back on submit.
     */
    private SimpleDateFormat dayNumberFormater;
    private SimpleDateFormat shortMonthFormater;
    private SimpleDateFormat yearFormater;
    private SimpleDateFormat datePickerFormat;
    private SimpleDateFormat targetFormater;

    private EditText et_startDate;
    private EditText et_endDate;
    /**
     * Set by onClick just before the picker opens; the shared date listener reads it to choose
     * which field to fill.
     */
    private boolean isStartDate;
    private boolean isReserved;
    private boolean isFlight;

    private boolean isHotel;

    /**
     * Status codes sent with a finalized flight filter; starts empty and is replaced when the
     * spinner reports a selection.
     */
    private int[] statusArray = {};
    private AppCompatRadioButton rb_soldDate;

    private boolean isTransfer;
    private boolean isDailyTour;
    private boolean isBus;
    private OrderFilterModel filterModel;

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_orders_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity closes at once instead of rebuilding its state, so the dialog lives
        // only for the launch that opened it.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        // Makes the dialog-styled window span the screen width while its height follows the
        // content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        dayNumberFormater = new SimpleDateFormat("dd", locale);
        shortMonthFormater = new SimpleDateFormat("MM", locale);
        yearFormater = new SimpleDateFormat("yyyy", locale);
        datePickerFormat = new SimpleDateFormat("d/M/yyyy", locale);
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);

        Bundle b = getIntent().getExtras();
        // Each flag is false when its extra is absent. setDefaultDates tests isFlight, isHotel,
        // isTransfer, isDailyTour and isBus in that order, so the first true flag picks the filter
        // model.
        isReserved = b.getBoolean("isReserved", false);
        isFlight = b.getBoolean("isFlight", false);
        isTransfer = b.getBoolean("isTransfer", false);
        isHotel = b.getBoolean("isHotel", false);
        isDailyTour = b.getBoolean("isDailyTour", false);
        isBus = b.getBoolean("isBus", false);

        et_startDate = findViewById(R.id.et_startDate);
        et_endDate = findViewById(R.id.et_endDate);
        et_startDate.setOnClickListener(this);
        et_endDate.setOnClickListener(this);

        findViewById(R.id.btn_show).setOnClickListener(this);

        // Must run before showOrderStatus, because it loads spinnerIndex from the finalized flight
        // filter, and showOrderStatus then selects that row.
        setDefaultDates();

        if (isFlight && !isReserved)
            showOrderStatus();
        if (isTransfer) {
            RadioGroup radioTransferFilter = findViewById(R.id.radioTransferFilter);
            radioTransferFilter.setVisibility(View.VISIBLE);

            rb_soldDate = findViewById(R.id.rb_soldDate);
            AppCompatRadioButton rb_transferDate = findViewById(R.id.rb_transferDate);

            // search type 1 = by sold date
            if (controller.getFilterTransfer().getTransferSearchType() == 1)
                rb_soldDate.setChecked(true);
            else
                rb_transferDate.setChecked(true);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.et_startDate) {
            isStartDate = true;
            showDatePickerDialog();
        } else if (id == R.id.et_endDate) {
            isStartDate = false;
            showDatePickerDialog();
        } else if (id == R.id.btn_show) {
            // A range is saved only when it passes the checks; otherwise an alert is shown and the
            // dialog stays open.
            if (checkMandotoryField())
                setSelectedVariables();
        }
    }

    /**
     * Selected row of the status spinner. It is loaded from the finalized flight filter, updated
     * on each selection and stored back on submit.
     */
    private int spinnerIndex;

    private void setDefaultDates() {
        // Filter models hold dates as yyyy-MM-dd; they are reformatted to the zero-padded
        // dd/MM/yyyy form for display.
        SimpleDateFormat sdf_default = new SimpleDateFormat("yyyy-MM-dd", locale);
        if (isFlight) {
            if (isReserved)
                filterModel = controller.getFilterFlightReserved();
                //Finalized filters
            else {
                filterModel = controller.getFilterFlightFinalized();
                // Only the finalized flight filter supplies a spinner index; for other categories
                // it stays 0.
                spinnerIndex = filterModel.getSpinnerIndex();
            }
        } else if (isHotel)
            filterModel = controller.getFilterHotel();
        else if (isTransfer)
            filterModel = controller.getFilterTransfer();
        else if (isDailyTour)
            filterModel = controller.getFilterDailyTour();
        else if (isBus)
            filterModel = controller.getFilterBus();

        // An empty stored date leaves its field blank. Both parses share one try, so a start date
        // that fails to parse also skips filling the end date.
        String startDate = filterModel.getStartDate();
        String endDate = filterModel.getEndDate();
        try {
            if (!StringUtils.isEmpty(startDate))
                et_startDate.setText(targetFormater.format(sdf_default.parse(startDate)));

            if (!StringUtils.isEmpty(endDate))
                et_endDate.setText(targetFormater.format(sdf_default.parse(endDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void showOrderStatus() {
        Spinner spinner = findViewById(R.id.spinner_options);
        spinner.setVisibility(View.VISIBLE);

        // Rows come from the myorders_finalized array, and their positions map to status codes in
        // the listener below.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.myorders_finalized, R.layout.spinner_item_text_center);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(spinnerIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 sends codes 4, 5, 6, 9 and 15 together, and positions 1 to 3 each
                // send one code. Any other position keeps the previous array but still records its
                // index.
                spinnerIndex = position;
                switch (position) {
                case 0:
                    statusArray = new int[]{4, 5, 6, 9, 15};
                    break;
                case 1:
                    statusArray = new int[]{4};
                    break;
                case 2:
                    statusArray = new int[]{5};
                    break;
                case 3:
                    statusArray = new int[]{6};
                    break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();

        int date_day, date_month, date_year;

        // The picker opens on the date already in the chosen field, or on today when the field is
        // blank or cannot be parsed.
        String date = isStartDate ? et_startDate.getText().toString() : et_endDate.getText().toString();
        if (StringUtils.isEmpty(date)) {
            date_year = calendar.get(Calendar.YEAR);
            date_month = calendar.get(Calendar.MONTH);
            date_day = calendar.get(Calendar.DAY_OF_MONTH);

        } else {
            Date dateObj = null;
            try {
                dateObj = targetFormater.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dateObj != null) {
                date_year = Integer.parseInt(yearFormater.format(dateObj));
                // Calendar months count from 0, so the parsed MM value is lowered by one; for
                // example, 03 becomes 2.
                date_month = Integer.parseInt(shortMonthFormater.format(dateObj)) - 1;
                date_day = Integer.parseInt(dayNumberFormater.format(dateObj));
            } else {
                date_year = calendar.get(Calendar.YEAR);
                date_month = calendar.get(Calendar.MONTH);
                date_day = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }

        FixedHoloDatePickerDialog dialog = new FixedHoloDatePickerDialog(this, mDateSetListener, date_year, date_month, date_day);
        dialog.show();

    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // The picker reports a 0-based month, so it is raised by one to build unpadded
            // d/M/yyyy text. For example, day 5 with month index 2 gives 5/3/Y, which is reparsed
            // and written as 05/03/Y.
            String date = String.format("%s/%s/%s", Integer.toString(dayOfMonth), Integer.toString(monthOfYear + 1), Integer.toString(year));

            try {
                Date dateObj = datePickerFormat.parse(date);
                String finalDate = targetFormater.format(dateObj);
                date = finalDate;
            } catch (ParseException e) {
                // If reparsing fails, the unpadded text is written to the field unchanged.
                e.printStackTrace();
            }

            if (isStartDate)
                et_startDate.setText(date);
            else
                et_endDate.setText(date);
        }
    };

    private boolean checkMandotoryField() {

        try {
            // If either field fails to parse, the catch falls through and the method returns true,
            // leaving setSelectedVariables to handle the text.
            Date startDate = targetFormater.parse(et_startDate.getText().toString());
            Date endDate = targetFormater.parse(et_endDate.getText().toString());
            // Equal start and end dates pass; only a start after the end is rejected.
            if (startDate.after(endDate)) {
                showAlertDialog(getString(R.string.error_enddate_should_beafter_startdate), false);
                return false;
            }

            long diff = endDate.getTime() - startDate.getTime();
            // Whole days between the dates: the millisecond difference is divided by 86,400,000
            // and truncated. For example, the 1st and the 3rd of one month give 2.
            int days = (int) (diff / (24 * 60 * 60 * 1000));
            // Finalized flight searches allow at most 31 days; every other category allows up to
            // 365.
            if (isFlight && !isReserved) {
                if (days > 31) {
                    showAlertDialog(getString(R.string.error_order_flight_finalized_max_day), false);
                    return false;
                }
            } else if (days > 365) {
                showAlertDialog(getString(R.string.error_order_search_max_day), false);
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void setSelectedVariables() {

        String startDateStr = "";
        String endDateStr = "";
        // Converts the shown dd/MM/yyyy text back to the yyyy-MM-dd form the filter models store;
        // a field that fails to parse is saved as an empty string.
        SimpleDateFormat targetFormater2 = new SimpleDateFormat("yyyy-MM-dd", locale);
        try {
            startDateStr = targetFormater2.format(targetFormater.parse(et_startDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endDateStr = targetFormater2.format(targetFormater.parse(et_endDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        filterModel.setStartDate(startDateStr);
        filterModel.setEndDate(endDateStr);

        // Status codes and the spinner index are saved only for finalized flights, and the search
        // type only for transfers; other categories store dates alone.
        if (isFlight) {
            if (!isReserved) {
                filterModel.setStatusArray(statusArray);
                filterModel.setSpinnerIndex(spinnerIndex);
            }
        } else if (isTransfer) {
            // 1 marks a search by sold date and 0 a search by transfer date, matching how onCreate
            // checks the radio buttons.
            controller.getFilterTransfer().setTransferSearchType(rb_soldDate.isChecked() ? 1 : 0);
        }
        // RESULT_OK tells the caller that the shared filter model was updated.
        setResult(RESULT_OK);
        finish();
    }

}
