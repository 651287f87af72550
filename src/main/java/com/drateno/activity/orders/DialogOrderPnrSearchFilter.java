/*
 * Activity shown as a dialog that collects an order lookup by e-ticket, PNR or surname, with a
 * date range, and writes it into the controller's PNR search filter. onCreate fills the date
 * fields from that filter's yyyy-MM-dd dates shown as dd/MM/yyyy, and the date row is shown or
 * hidden as the surname option is checked or unchecked. Tapping a date field sets isStartDate and
 * opens a picker whose shared listener fills that field. On the show button, checkMandotoryField
 * requires a query and a valid range. showOrderPnrSearchScreen then stores the type, trimmed query
 * and dates on the filter, hides the keyboard and finishes with RESULT_OK.
 */
package com.drateno.activity.orders;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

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

public class DialogOrderPnrSearchFilter extends BaseActivity implements View.OnClickListener {

    /**
     * The day, month and year formatters seed the picker from a parsed date. datePickerFormat
     * reads the picker's unpadded d/M/yyyy text, and targetFormater is the dd/MM/yyyy form shown
     * in the fields.
     */
    private SimpleDateFormat dayNumberFormater;
    private SimpleDateFormat shortMonthFormater;
    private SimpleDateFormat yearFormater;
    private SimpleDateFormat datePickerFormat;
    private SimpleDateFormat targetFormater;
    private EditText et_startDate;
    private EditText et_endDate;
    /**
     * Storage form of the filter dates, used both when loading them into the fields and when
     * saving them back.
     */
    private SimpleDateFormat yyyy_mm_dd;
    private boolean isStartDate;
    private AppCompatRadioButton radioSurname;
    private AppCompatRadioButton radioEticket;
    private AppCompatRadioButton radioPnr;
    private LinearLayout ll_dateView;
    private EditText et_pnrSearch;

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
        return R.layout.dialog_order_pnr_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity closes at once instead of restoring its state.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        dayNumberFormater = new SimpleDateFormat("dd", locale);
        shortMonthFormater = new SimpleDateFormat("MM", locale);
        yearFormater = new SimpleDateFormat("yyyy", locale);
        datePickerFormat = new SimpleDateFormat("d/M/yyyy", locale);
        yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd", locale);
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);


        et_pnrSearch = findViewById(R.id.et_pnrSearch);
        radioEticket = findViewById(R.id.radioEticket);
        radioPnr = findViewById(R.id.radioPnr);

        et_startDate = findViewById(R.id.et_startDate);
        et_endDate = findViewById(R.id.et_endDate);
        et_startDate.setOnClickListener(this);
        et_endDate.setOnClickListener(this);

        ll_dateView = findViewById(R.id.ll_dateView);

        findViewById(R.id.btn_show).setOnClickListener(this);
        radioSurname = findViewById(R.id.radioSurname);
        // Shows the date range row when surname becomes checked and hides it when surname is
        // unchecked.
        radioSurname.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ll_dateView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // Only the dates are restored from the filter; the search type and query views keep their
        // layout defaults.
        setDefaultDates();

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
            if (checkMandotoryField())
                showOrderPnrSearchScreen();
        }
    }


    private void setDefaultDates() {

        String startDate = controller.getFilterPnrSearch().getStartDate();
        String endDate = controller.getFilterPnrSearch().getEndDate();
        try {

            // An empty stored date leaves its field blank. Both parses share one try, so a start
            // date that fails to parse also skips the end date.
            if (!StringUtils.isEmpty(startDate))
                et_startDate.setText(targetFormater.format(yyyy_mm_dd.parse(startDate)));

            if (!StringUtils.isEmpty(endDate))
                et_endDate.setText(targetFormater.format(yyyy_mm_dd.parse(endDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    private void showOrderPnrSearchScreen() {

        String query;
        String startDateStr = "";
        String endDateStr = "";

        // The first checked option wins, in the order e-ticket, PNR, surname; if none is checked,
        // the type is null.
        String searchType1 = radioEticket.isChecked() ? "eticket" : radioPnr.isChecked() ? "pnr" : radioSurname.isChecked() ? "surname" : null;

        OrderFilterModel filter = controller.getFilterPnrSearch();
        filter.setSearchType(searchType1);
        // Trimmed in the same way as the emptiness check in checkMandotoryField, so the stored
        // query never has surrounding spaces.
        query = et_pnrSearch.getText().toString().trim();
        filter.setQuery(query);

        // Dates are converted even while the date row is hidden; a blank or unparseable field is
        // saved as an empty string.
        try {
            startDateStr = yyyy_mm_dd.format(targetFormater.parse(et_startDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endDateStr = yyyy_mm_dd.format(targetFormater.parse(et_endDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        filter.setStartDate(startDateStr);
        filter.setEndDate(endDateStr);

        // Closes the soft keyboard the query field may have opened before the activity finishes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_pnrSearch.getWindowToken(), 0);

        setResult(RESULT_OK);
        finish();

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

            // The 0-based picker month is raised by one to build unpadded d/M/yyyy text. For
            // example, day 5 with month index 2 gives 5/3/Y, which is then rewritten as 05/03/Y.
            String date = String.format("%s/%s/%s", Integer.toString(dayOfMonth), Integer.toString(monthOfYear + 1),
                    Integer.toString(year));

            try {
                Date dateObj = datePickerFormat.parse(date);
                String finalDate = targetFormater.format(dateObj);
                date = finalDate;
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (isStartDate)
                et_startDate.setText(date);
            else
                et_endDate.setText(date);
        }
    };

    private boolean checkMandotoryField() {

        // A query of only spaces counts as empty, so the search is refused with a toast before any
        // date is checked.
        if (et_pnrSearch.getText().toString().trim().equals("")) {
            showToastMessage(getResources().getString(R.string.warning_fill_pnr_surname));
            return false;
        }

        try {
            // If either date fails to parse, for example when a field is blank, the catch falls
            // through and the method returns true, so the search still proceeds.
            Date startDate = targetFormater.parse(et_startDate.getText().toString());
            Date endDate = targetFormater.parse(et_endDate.getText().toString());
            if (startDate.after(endDate)) {
                showAlertDialog(getString(R.string.error_enddate_should_beafter_startdate), false);
                return false;
            } else {
                long diff = endDate.getTime() - startDate.getTime();

                // Whole days: the millisecond difference is divided by 86,400,000 and truncated.
                // Every search type allows a span of up to 365 days.
                int day = (int) (diff / (24 * 60 * 60 * 1000));
                if (day > 365) {
                    showAlertDialog(getString(R.string.error_order_search_max_day), false);
                    return false;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }

}
