/*
 * Lets the user narrow a sales, commission or endorsement report by date range, status, agency
 * user and airline, writing the choices into the filter model the controller keeps for that
 * report. onCreate first picks the filter model and shows its stored dates, then fills the three
 * spinners, then restores their saved positions. This order matters because the spinner listeners
 * write into filterModel and the restore needs the adapters in place. Spinner changes are written
 * as soon as they happen, but dates are written only when the show button passes the range check;
 * the screen then returns RESULT_OK and closes. The shared isStartDate flag tells the date picker
 * callback which field to fill.
 */
package com.drateno.activity.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.customview.datepicker.FixedHoloDatePickerDialog;
import com.drateno.models.orders.OrderFilterModel;
import com.drateno.service.models.reports.ProviderModel;
import com.drateno.service.models.reports.SaleReportResponseModel;
import com.drateno.service.models.reports.UserAgencyModel;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogReportFilterScreen extends BaseActivity implements View.OnClickListener {

    /**
     * Read from intent extras; setDefaultDates checks them in the order sale, commission, revenue,
     * so the first true one decides which stored filter is edited.
     */
    private boolean isReportSale, isReportCommission;
    /**
     * Set by onClick just before a picker opens and read later by mDateSetListener to choose which
     * field receives the picked date.
     */
    private boolean isReportRevenue, isStartDate;
    private Spinner spinnerStatus, spinnerUsers, spinnerAirlines;
    private EditText et_startDate, et_endDate;
    /**
     * Storage form of dates in the filter model; the fields show the dd/MM/yyyy form of
     * targetFormater, and datePickerFormat parses the unpadded d/M/yyyy string built from picker
     * values.
     */
    private SimpleDateFormat yyyy_mm_dd;
    /**
     * The day, month and year formatters split a shown date into numbers to seed the picker.
     */
    private SimpleDateFormat dayNumberFormater;
    private SimpleDateFormat shortMonthFormater;
    private SimpleDateFormat yearFormater;
    private SimpleDateFormat datePickerFormat, targetFormater;
    /**
     * Kept so a spinner position can be mapped back to an id; position 0 in each spinner is the
     * added all entry, so the list index is the position minus 1.
     */
    private List<UserAgencyModel> list_users;
    private List<ProviderModel> list_providers;
    /**
     * Texts shown in the user and airline spinners, parallel to list_users and list_providers but
     * with one extra leading all entry.
     */
    private List<String> list_userNames = new ArrayList<>();
    private List<String> list_airlineNames = new ArrayList<>();
    /**
     * Filter object obtained from the controller for the chosen report; every spinner and date
     * change on this screen is written into it directly.
     */
    private OrderFilterModel filterModel;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_report_filter_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated from saved state the screen closes at once instead of rebuilding its
        // views.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dayNumberFormater = new SimpleDateFormat("dd", locale);
        shortMonthFormater = new SimpleDateFormat("MM", locale);
        yearFormater = new SimpleDateFormat("yyyy", locale);
        datePickerFormat = new SimpleDateFormat("d/M/yyyy", locale);
        yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd", locale);
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);
        Bundle extras = getIntent().getExtras();
        isReportSale = extras.getBoolean("isReportSale", false);
        isReportCommission = extras.getBoolean("isReportCommission", false);
        isReportRevenue = extras.getBoolean("isReportRevenue", false);
        spinnerStatus = findViewById(R.id.spinner_status);
        spinnerUsers = findViewById(R.id.spinner_users);
        spinnerAirlines = findViewById(R.id.spinner_airlines);
        et_startDate = findViewById(R.id.et_startDate);
        et_endDate = findViewById(R.id.et_endDate);
        et_startDate.setOnClickListener(this);
        et_endDate.setOnClickListener(this);
        findViewById(R.id.btn_show).setOnClickListener(this);
        setDefaultDates();
        loadSpinnersData();
        setSpinnerData();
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
                // The filter is applied only when the range check passes; otherwise the alert is
                // shown and the screen stays open.
                if (checkMandatoryField()) {
                    setSelectedVariables();
                }
                break;
        }
    }

    private void setDefaultDates() {
        if (isReportSale) {
            filterModel = controller.getFilterSalesReport();
        } else if (isReportCommission) {
            filterModel = controller.getFilterCommissionReport();
        } else if (isReportRevenue) {
            filterModel = controller.getFilterEndorsementReport();
        }

        // Stored dates are yyyy-MM-dd and are shown as dd/MM/yyyy; an empty value leaves its field
        // blank. A parse failure is logged, and if it hits the start date the end date is not
        // shown either, since both share one try block.
        String startDate = filterModel.getStartDate();
        String endDate = filterModel.getEndDate();
        try {
            if (!StringUtils.isEmpty(startDate)) {
                et_startDate.setText(targetFormater.format(yyyy_mm_dd.parse(startDate)));
            }
            if (!StringUtils.isEmpty(endDate)) {
                et_endDate.setText(targetFormater.format(yyyy_mm_dd.parse(endDate)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds each spinner from a list whose first entry means all. Statuses come from string
     * resources in a fixed order that setSelectedStatusId relies on. Users and airlines come from
     * the sales report response held by ApplicationModel, whichever of the three reports is being
     * filtered.
     */
    private void loadSpinnersData() {
        /*
        * Loading Status Spinner Data
        * */
        List<String> statusList = new ArrayList<String>();
        statusList.add(getResources().getString(R.string.title_general_all).toUpperCase());
        statusList.add(getResources().getString(R.string.status_reserved).toUpperCase());
        statusList.add(getResources().getString(R.string.status_ticketed).toUpperCase());
        statusList.add(getResources().getString(R.string.status_cancelled).toUpperCase());
        statusList.add(getResources().getString(R.string.status_searching).toUpperCase());

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, statusList);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStatus.setAdapter(statusAdapter);
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                setSelectedStatusId(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /*
        * Loading Users Spinner Data
        * */
        SaleReportResponseModel responseModel = ApplicationModel.getInstance().getSalesReportResponse();
        // Only a non-empty users list replaces the names; otherwise list_userNames keeps its
        // current content, which on a fresh screen is empty, giving an empty spinner.
        if (responseModel != null && responseModel.getUsers() != null && responseModel.getUsers().size() > 0) {
            list_users = ApplicationModel.getInstance().getSalesReportResponse().getUsers();

            list_userNames.clear();
            list_userNames.add(getString(R.string.title_general_all));
            for (UserAgencyModel userModel : list_users) {
                // A missing name part becomes a single space, so a user with a name and a null
                // surname shows as the name followed by two spaces.
                String name = userModel.getName() != null ? userModel.getName() : " ";
                String sname = userModel.getSurname() != null ? userModel.getSurname() : " ";
                String fullname = String.format("%s %s", name, sname);
                list_userNames.add(fullname);
            }
        }

        if (list_userNames != null) {
            ArrayAdapter<String> userAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, list_userNames);
            userAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerUsers.setAdapter(userAdapter);
            spinnerUsers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int position, long id) {
                    // Stores the position for setSpinnerData and the id for the query; position 0
                    // stores id 0 for all users, and position 3 maps to list_users.get(2).
                    filterModel.setSelectedUserSPIndex(position);
                    if (position == 0) {
                        filterModel.setSelectedUserID(0);
                    } else {
                        filterModel.setSelectedUserID(list_users.get(position - 1).getId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

        /*
        * Loading Airlines Spinner Data
        * */
        if (responseModel != null && responseModel.getProviders() != null && responseModel.getProviders().size() > 0) {
            list_providers = ApplicationModel.getInstance().getSalesReportResponse().getProviders();
            list_airlineNames.clear();
            list_airlineNames.add(getString(R.string.title_general_all));
            for (ProviderModel providerModel : list_providers) {
                String name = providerModel.getName() != null ? providerModel.getName() : " ";
                list_airlineNames.add(name);
            }
        }

        // Unlike the users spinner, the airlines spinner gets no adapter at all when no providers
        // arrived.
        if (list_airlineNames != null && list_airlineNames.size() > 0) {
            ArrayAdapter<String> airlineAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, list_airlineNames);
            airlineAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerAirlines.setAdapter(airlineAdapter);
            spinnerAirlines.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int position, long id) {
                    // Same mapping as for users: position 0 stores id 0, and position n takes the
                    // id of list_providers.get(n - 1).
                    filterModel.setSelectedAirlineSPIndex(position);
                    if (position == 0) {
                        filterModel.setSelectedAirlineID(0);
                    } else {
                        filterModel.setSelectedAirlineID(list_providers.get(position - 1).getId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }

    /**
     * Translates a status spinner position into the status id kept in the filter: 0 gives 0, 1
     * gives 3, 2 gives 4, 3 gives 5, 4 gives 6. The cases follow the order of statusList in
     * loadSpinnersData, so both must change together; any other position stores the index but
     * leaves the id unchanged.
     */
    private void setSelectedStatusId(int position) {
        filterModel.setSelectedStatusSPIndex(position);
        switch (position) {
            case 0:// all
                filterModel.setSelectedStatusID(0);
                break;
            case 1: // reserved
                filterModel.setSelectedStatusID(3);
                break;
            case 2: // ticketed
                filterModel.setSelectedStatusID(4);
                break;
            case 3: // cancelled
                filterModel.setSelectedStatusID(5);
                break;
            case 4: // searching
                filterModel.setSelectedStatusID(6);
                break;
        }
    }

    /**
     * Restores the positions saved in the filter model, so reopening the screen shows the previous
     * choices; it needs the adapters set by loadSpinnersData.
     */
    private void setSpinnerData() {
        spinnerStatus.setSelection(filterModel.getSelectedStatusSPIndex());
        spinnerAirlines.setSelection(filterModel.getSelectedAirlineSPIndex());
        spinnerUsers.setSelection(filterModel.getSelectedUserSPIndex());
    }

    /**
     * Seeds the picker with the date in the field being edited, falling back to today when the
     * field is empty or does not parse as dd/MM/yyyy.
     */
    private void showDatePickerDialog() {

        Calendar c = Calendar.getInstance();
        int day, month, year;
        String dateStr = isStartDate ? et_startDate.getText().toString() : et_endDate.getText().toString();
        if (StringUtils.isEmpty(dateStr)) {
            day = c.get(Calendar.DAY_OF_MONTH);
            month = c.get(Calendar.MONTH);
            year = c.get(Calendar.YEAR);
        } else {
            Date date = null;
            try {
                date = targetFormater.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                day = Integer.parseInt(dayNumberFormater.format(date));
                // The picker takes a zero-based month, so a shown month of 03 becomes 2.
                month = Integer.parseInt(shortMonthFormater.format(date)) - 1;
                year = Integer.parseInt(yearFormater.format(date));
            } else {
                day = c.get(Calendar.DAY_OF_MONTH);
                month = c.get(Calendar.MONTH);
                year = c.get(Calendar.YEAR);
            }
        }
        DatePickerDialog datePickerDialog = new FixedHoloDatePickerDialog(this, mDateSetListener, year,
                month, day);
        datePickerDialog.show();
    }

    /**
     * Rejects only a start date later than the end date; equal dates pass. If either field is
     * empty or does not parse, parse throws, the exception is logged and the method still returns
     * true.
     */
    private boolean checkMandatoryField() {
        Date startDate, endDate;
        try {
            startDate = targetFormater.parse(et_startDate.getText().toString());
            endDate = targetFormater.parse(et_endDate.getText().toString());

            if (startDate.after(endDate)) {
                showAlertDialog(getString(R.string.error_enddate_should_beafter_startdate), false);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Converts the shown dates back to the stored yyyy-MM-dd form. If parsing fails, that value
     * stays "".
     */
    private void setSelectedVariables() {
        String startDate = "", endDate = "";
        try {
            startDate = yyyy_mm_dd.format(targetFormater.parse(et_startDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endDate = yyyy_mm_dd.format(targetFormater.parse(et_endDate.getText().toString()));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        filterModel.setStartDate(startDate);
        filterModel.setEndDate(endDate);

        // The result carries no intent data, so the caller gets only RESULT_OK, while the chosen
        // values sit in filterModel.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Builds an unpadded d/M/yyyy string from the picker values, adding 1 to the zero-based month,
     * and reformats it zero-padded, e.g. day 5 with monthOfYear 2 gives 5/3/ then 05/03/ before
     * the year. If that parse fails, the unpadded string is shown as is.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String dateStr = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    try {
                        Date date = datePickerFormat.parse(dateStr);
                        dateStr = targetFormater.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (isStartDate) {
                        et_startDate.setText(dateStr);
                    } else {
                        et_endDate.setText(dateStr);
                    }
                }
            };

    /**
     * No shared header bar and an empty screen title, as for the other report dialogs.
     */
    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }
}
