/*
 * Shows a form that creates a new customer or edits the customer held in ApplicationModel, chosen
 * by the isAddNew intent extra, and saves the form through web service calls. On save, personal
 * fields, two dates picked in dialogs and a passport country picked in CountriesActivity are
 * gathered into a PassengerModel. Mile cards are assembled in a scratch CustomerMileModel that
 * text watchers and the airline auto-complete keep filled. In add mode the cards collect locally
 * and are sent with the new customer; in edit mode each card is added or deleted on the server at
 * once. Airline names come from the ApplicationModel cache or are fetched first, and a successful
 * save or delete returns RESULT_OK and finishes.
 */
package com.drateno.activity.customer;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.country.CountriesActivity;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.customview.datepicker.FixedHoloDatePickerDialog;
import com.drateno.models.enums.GenderType;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.models.passengers.PersonMilesModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.airlines.AirlineModel;
import com.drateno.service.models.base.SuccessResponseModel;
import com.drateno.service.models.customers.AddNewMileCardCodeToCustomerRequestModel;
import com.drateno.service.models.customers.AddNewMileCardCodeToCustomerResponseModel;
import com.drateno.service.models.customers.CustomerDeleteRequestModel;
import com.drateno.service.models.customers.CustomerDetailModel;
import com.drateno.service.models.customers.CustomerMileModel;
import com.drateno.service.models.customers.DeleteCustomerMileCardCodeRequestModel;
import com.drateno.service.webservices.WSAddEditCustomer;
import com.drateno.service.webservices.WSGetAirlines;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;
import com.drateno.util.general.VerificationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddUpdateCustomerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for CountriesActivity, matched in onActivityResult to tell the passport country
     * result apart from any other result.
     */
    private static final int COUNTRY_FOR_PASSPORT = 1;

    /**
     * Read once in onCreate and never changed afterwards; it decides whether a customer id is
     * sent, whether miles go with the save or through their own calls, and whether delete is
     * offered.
     */
    private boolean isAddNew;

    private EditText et_name;
    private EditText et_surname;
    private EditText et_email;
    private EditText et_gsm;
    private EditText et_birthdate;
    private EditText et_tcno;
    private EditText et_passportNo;
    private EditText et_mileNo;
    private EditText et_passportExpireDate;
    private EditText et_passportNationality;
    private AutoCompleteTextView autoComplete_airline;

    private ListView lv_miles;

    private AppCompatSpinner spinnerGender;

    /**
     * Set only in edit mode by setCustomerInfo; the delete and add-mile requests read its customer
     * id, and both are reachable only in edit mode.
     */
    private CustomerDetailModel customerDetail;

    private GenderType selectedGender;

    /**
     * Backing list for UserMilesAdapter, which reads this field on every call, so assigning a new
     * list here takes effect once notifyUserMilesAdapter runs.
     */
    private List<CustomerMileModel> customerMileList = new ArrayList<CustomerMileModel>();
    /**
     * Parallel to allAirlines: index i of the name array is the name of element i here, which is
     * how a tapped name is mapped back to its code.
     */
    private List<AirlineModel> allAirlinesList;
    private String[] allAirlines;

    private UserMilesAdapter userMilesAdapter;
    /**
     * Scratch card being typed: the mile number watcher sets its number, picking an airline
     * suggestion sets code and name, and any later edit of the airline text clears both.
     */
    private CustomerMileModel customerMileModelToBeAdded = new CustomerMileModel();

    /**
     * Year, zero-based month and day that the birthdate picker opens on, refreshed by
     * setValidDates before each showing.
     */
    private int mDay;
    private int mMonth;
    private int mYear;

    /**
     * The same three values for the passport expiry picker, refreshed by setValidPassportDates.
     */
    private int pDay;
    private int pMonth;
    private int pYear;

    /**
     * Filled only from the CountriesActivity result, so a save sends whatever country code was
     * last picked in this screen, or null if none was picked.
     */
    private String citizenshipCountryCode;

    /**
     * Parses the unpadded text built from the picker values, e.g. "5/3/1990".
     */
    private SimpleDateFormat datePickerFormat;
    /**
     * Display and submit format for both date fields, e.g. "05/03/1990"; pickers, parsing and
     * getCustomerInfo all depend on this exact pattern.
     */
    private SimpleDateFormat targetFormater;
    /**
     * Format of dates arriving in the stored customer detail, e.g. "1990-03-05T00:00:00".
     */
    private SimpleDateFormat webServiceFormat;

    /**
     * These three split a parsed date into numeric year, month and day strings so the picker start
     * values can be filled with Integer.parseInt.
     */
    private SimpleDateFormat shortMonthFormater;
    private SimpleDateFormat dayNumberFormater;
    private SimpleDateFormat yearFormater;

    @Override
    protected String setScreenTitle() {
        return this.getString(R.string.title_customer_list);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_customer_add_update;
    }

    /**
     * The shared header is used only on phones; tablets show the title-and-close bar instead,
     * toggled in onCreate.
     */
    @Override
    protected boolean includeHeader() {
        return !DeviceUtils.isTablet(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All formatters use the activity locale and must exist before setCustomerInfo runs later
        // in this method, since it parses stored dates with them.
        this.dayNumberFormater = new SimpleDateFormat("dd", this.locale);
        this.shortMonthFormater = new SimpleDateFormat("MM", this.locale);
        this.yearFormater = new SimpleDateFormat("yyyy", this.locale);
        this.datePickerFormat = new SimpleDateFormat("d/M/yyyy", this.locale);
        this.targetFormater = new SimpleDateFormat("dd/MM/yyyy", this.locale);
        this.webServiceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", this.locale);

        // Requires the launching intent to carry extras; if the key is missing getBoolean yields
        // false and the screen opens in edit mode.
        isAddNew = getIntent().getExtras().getBoolean("isAddNew");

        // On tablets the close button simply finishes without setting a result, unlike a
        // successful save or delete.
        if (DeviceUtils.isTablet(getApplicationContext())){
            findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
            findViewById(R.id.include_header_view).setVisibility(View.GONE);
            findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddUpdateCustomerActivity.this.finish();
                }
            });
        } else {
            findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
            findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
        }

        spinnerGender = (AppCompatSpinner) findViewById(R.id.spinnerGender);
        et_name = (EditText) findViewById(R.id.et_name);
        et_surname = (EditText) findViewById(R.id.et_surname);
        et_email = (EditText) findViewById(R.id.et_email);
        et_gsm = (EditText) findViewById(R.id.et_gsm);
        et_birthdate = (EditText) findViewById(R.id.et_birthdate);
        et_tcno = (EditText) findViewById(R.id.et_tcno);
        et_passportNo = (EditText) findViewById(R.id.et_passportNo);
        et_passportExpireDate = (EditText) findViewById(R.id.et_passportExpireDate);
        et_passportNationality = (EditText) findViewById(R.id.et_passportNationality);

        lv_miles = (ListView) findViewById(R.id.lv_miles);

        ((TextView) findViewById(R.id.tv_title_name)).setText(String.format("%s *", getString(R.string.title_general_name)));
        ((TextView) findViewById(R.id.tv_title_surname)).setText(String.format("%s *", getString(R.string.title_general_surname)));
        ((TextView) findViewById(R.id.tv_title_email)).setText(String.format("%s *", getString(R.string.title_general_email)));
        ((TextView) findViewById(R.id.tv_title_gsm)).setText(String.format("%s *", getString(R.string.title_general_gsm)));

        // The spinner order matters: the selection listener and setCustomerInfo treat index 0 as
        // male and index 1 as female.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.genders, R.layout.spinner_class_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerGender.setAdapter(adapter);
        spinnerGender.setFocusable(false);

        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                parent.getItemAtPosition(pos);
                // First entry is male, every other entry is female
                if (pos == 0) {
                    selectedGender = GenderType.MALE;
                } else {
                    selectedGender = GenderType.FEMALE;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button btnDelete = (Button) findViewById(R.id.btn_delete);
        Button btnSaveUpdate = (Button) findViewById(R.id.btn_saveUpdate);

        btnDelete.setOnClickListener(this);
        btnSaveUpdate.setOnClickListener(this);

        autoComplete_airline = (AutoCompleteTextView) findViewById(R.id.autoComplete_airline);
        et_mileNo = (EditText) findViewById(R.id.et_mileNo);

        findViewById(R.id.btn_addMile).setOnClickListener(this);

        // Copies each change of the mile number into the scratch card so the add button can read
        // it without touching the view.
        et_mileNo.addTextChangedListener(new CustomTextWatcher(et_mileNo) {

            @Override
            public void afterTextChanged(Editable s) {
                customerMileModelToBeAdded.setMileCardNo(editText.getText().toString());
            }
        });

        // Airlines are cached in ApplicationModel; if nothing is cached the fetch runs and
        // setAirlineList is called later from responseGetAirlines, otherwise the list is built
        // now.
        if (ApplicationModel.getInstance().getAllAirlines() == null
                || ApplicationModel.getInstance().getAllAirlines().size() <= 0) {
            runWSGetAirlines();
        } else {
            setAirlineList();
        }

        // In add mode the list starts empty and notifyUserMilesAdapter creates and attaches the
        // adapter; the delete button is hidden because there is no stored customer to delete.
        if (isAddNew) {
            customerMileList = new ArrayList<CustomerMileModel>();
            notifyUserMilesAdapter();
            customerMileModelToBeAdded = new CustomerMileModel();
            btnDelete.setVisibility(View.GONE);
        } else {
            // Edit mode fills the form from the customer detail stored in ApplicationModel; the
            // mile list itself is loaded by setAirlineList.
            setCustomerInfo();
        }

        et_birthdate.setOnClickListener(this);
        et_passportExpireDate.setOnClickListener(this);
        et_passportNationality.setOnClickListener(this);

        // Keeps the keyboard closed when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        // Each cancelRequestQueue tag below is the same string passed to showWSProgressDialog by
        // one of the request methods, so every request this screen can start is cancelled once it
        // is destroyed.
        super.onDestroy();

        //Dismiss open ProgressDialog
        dismissProgressDialog();

        //Cancel Volley Requests
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("addEditCustomer");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("deleteCustomer");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getAirlines");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("deleteCustomerMile");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("addCustomerMile");
    }

    @Override
    public void onClick(View v) {
        // Routes all clicks from the buttons and from the three date and country fields, which are
        // used as tap targets instead of being typed into.
        int id = v.getId();
        if (id == R.id.btn_delete) {
            showDeleteAlertDialog();
        } else if (id == R.id.btn_saveUpdate) {
            // The save request is sent only after the four required fields are filled and the
            // email passes the format check.
            if (checkMandatoryFields()) {
                runWSAddUpdateCustomer();
            }
        } else if (id == R.id.et_birthdate) {
            showDatePickerDialog();
        } else if (id == R.id.et_passportExpireDate) {
            showDatePickerDialogPassport();
        } else if (id == R.id.et_passportNationality) {
            // showPhoneCode false is passed to the country list; the chosen result comes back in
            // onActivityResult under COUNTRY_FOR_PASSPORT.
            Intent openCountries = new Intent(this, CountriesActivity.class);
            openCountries.putExtra("showPhoneCode", false);
            startActivityForResult(openCountries, COUNTRY_FOR_PASSPORT);
        } else if (id == R.id.btn_addMile) {
            // In edit mode the card goes straight to the server and the list is replaced from the
            // reply; in add mode a copy is listed, so later edits to the scratch card do not
            // change entries already added.
            if (checkMandatoryFieldsForMile()) {
                if (!isAddNew) {
                    runWSAddCustomerMile(customerMileModelToBeAdded);
                } else {
                    //Add Miles To List
                    CustomerMileModel newMile = new CustomerMileModel();
                    newMile.setAirlineCode(customerMileModelToBeAdded.getAirlineCode());
                    newMile.setMileCardNo(customerMileModelToBeAdded.getMileCardNo());
                    newMile.setAirlineName(customerMileModelToBeAdded.getAirlineName());
                    customerMileList.add(newMile);
                    notifyUserMilesAdapter();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent pIntent) {
        super.onActivityResult(requestCode, resultCode, pIntent);
        // The visible field gets the country name while the code kept for the request comes from
        // the separate "code" extra; cancelled picks change neither.
        if (requestCode == COUNTRY_FOR_PASSPORT
                && resultCode == RESULT_OK) {
            this.et_passportNationality
                    .setText(pIntent.getStringExtra("country"));
            this.citizenshipCountryCode = pIntent
                    .getStringExtra("code");
        }
    }

    /**
     * Requires a stored customer detail response in ApplicationModel; a null customer inside it
     * leaves the form empty.
     */
    private void setCustomerInfo() {
        customerDetail = ApplicationModel.getInstance().getCustomerDetailResponseModel().getCustomer();

        if (customerDetail != null) {
            // A gender value of "E", ignoring case, selects male at index 0; any other value
            // selects female at index 1.
            if (customerDetail.getGender().equalsIgnoreCase("E")) {
                spinnerGender.setSelection(0);
                selectedGender = GenderType.MALE;
            } else {
                spinnerGender.setSelection(1);
                selectedGender = GenderType.FEMALE;
            }

            et_name.setText(customerDetail.getName());
            et_surname.setText(customerDetail.getSurname());
            et_email.setText(customerDetail.getEmail());
            et_gsm.setText(customerDetail.getGsm());
            et_tcno.setText(customerDetail.getIdNo());
            et_passportNo.setText(customerDetail.getPassNo());

            et_passportNationality.setText(customerDetail.getCitizenshipCountryName());

            // Stored dates are converted for display, e.g. "1990-03-05T00:00:00" becomes
            // "05/03/1990"; if parsing fails the field stays blank.
            if (!StringUtils.isEmpty(customerDetail.getBirthDate())) {
                try {
                    Date date = webServiceFormat.parse(customerDetail.getBirthDate());
                    String formattedBirthdate = targetFormater.format(date);
                    et_birthdate.setText(formattedBirthdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (!StringUtils.isEmpty(customerDetail.getPassExpireDate())) {
                try {
                    Date date = webServiceFormat.parse(customerDetail.getPassExpireDate());
                    String formattedPassportEndDate = targetFormater.format(date);
                    et_passportExpireDate.setText(formattedPassportEndDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Start values are recomputed first so the dialog opens on the date already shown in the
     * field, or on today.
     */
    private void showDatePickerDialog() {
        setValidDates();
        DatePickerDialog datePickerDialog = new FixedHoloDatePickerDialog(AddUpdateCustomerActivity.this, mDateSetListener, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * An empty field starts the picker on today; otherwise the shown date is parsed, e.g.
     * "05/03/1990" gives mYear 1990, mMonth 2 and mDay 5, with one taken from the month because
     * Calendar months are zero-based.
     */
    private void setValidDates() {
        Calendar calendar = Calendar.getInstance();
        if (et_birthdate.getText().toString().equals("")) {
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            Date date = null;
            try {
                date = targetFormater.parse(et_birthdate.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If the text does not parse, the previous start values stay, which are zero before
            // the first successful pick.
            if (date != null) {
                mYear = Integer.parseInt(yearFormater.format(date));
                mMonth = Integer.parseInt(shortMonthFormater.format(date)) - 1;
                mDay = Integer.parseInt(dayNumberFormater.format(date));
            }
        }
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // The picker delivers a zero-based month, so it is raised by one before building the
            // text; picking 5 March 1990 arrives as month 2 and becomes "5/3/1990".
            month++;
            String date = day + "/" + month + "/" + year; //"d/M/yyyy"
            Date dateWithFormat = null;

            try {
                dateWithFormat = datePickerFormat.parse(date);

                // Formatting and parsing back through the same pattern gives midnight of the
                // picked day, and today is reduced to midnight the same way, so only the calendar
                // day is compared.
                String formattedDate = targetFormater.format(dateWithFormat);
                Date result = targetFormater.parse(formattedDate);
                String todays = targetFormater.format(new Date());
                Date todayResult = targetFormater.parse(todays);

                // Only birthdates before today are accepted
                if (result.before(todayResult)) {
                    et_birthdate.setText(formattedDate);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same flow as the birthdate picker but with the passport start values and listener.
     */
    private void showDatePickerDialogPassport() {
        setValidPassportDates();
        DatePickerDialog datePickerDialog = new FixedHoloDatePickerDialog(AddUpdateCustomerActivity.this, dateSetListener, pYear, pMonth, pDay);
        datePickerDialog.show();
    }

    /**
     * Mirrors setValidDates for the expiry field, filling pYear, pMonth and pDay instead.
     */
    private void setValidPassportDates() {
        Calendar calendar = Calendar.getInstance();
        if (et_passportExpireDate.getText().toString().equals("")) {
            pYear = calendar.get(Calendar.YEAR);
            pMonth = calendar.get(Calendar.MONTH);
            pDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            Date date = null;
            try {
                date = targetFormater.parse(et_passportExpireDate.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                pYear = Integer.parseInt(yearFormater.format(date));
                pMonth = Integer.parseInt(shortMonthFormater.format(date)) - 1;
                pDay = Integer.parseInt(dayNumberFormater.format(date));
            }
        }
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            month++;
            String date = day + "/" + month + "/" + year; //"d/M/yyyy"
            Date dateWithFormat = null;

            try {
                dateWithFormat = datePickerFormat.parse(date);
                String formattedDate = targetFormater.format(dateWithFormat);

                Date result = targetFormater.parse(formattedDate);
                String todays = targetFormater.format(new Date());
                Date todayResult = targetFormater.parse(todays);

                // A date before today is refused with an alert and the field keeps its old value;
                // today itself is accepted, whereas the birthdate picker silently ignores today
                // and later days.
                if (result.before(todayResult)) {
                    showAlertDialog(getResources().getString(R.string.error_passport_date_should_not_before_today), false);
                } else {
                    et_passportExpireDate.setText(formattedDate);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Deletion runs only after the user confirms; choosing no just closes the dialog.
     */
    private void showDeleteAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_general_warning));
        builder.setMessage(R.string.warning_customer_delete);

        builder.setPositiveButton(getString(R.string.action_title_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                runWSDeleteCustomer();
            }
        });

        builder.setNegativeButton(getString(R.string.action_title_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Name, surname, email and phone must be non-empty before the email format is checked, so an
     * empty email reports the missing-field message rather than the format error.
     */
    private boolean checkMandatoryFields() {
        if (StringUtils.isEmpty(getEditTextString(et_name)) ||
                StringUtils.isEmpty(getEditTextString(et_surname)) ||
                StringUtils.isEmpty(getEditTextString(et_email)) ||
                StringUtils.isEmpty(getEditTextString(et_gsm))) {

            showAlertDialog(getString(R.string.warning_mandatory_field), false);
            return false;

        } else if (!VerificationUtils.isValidEmailAddress(getEditTextString(et_email))) {

            showAlertDialog(getString(R.string.error_invalid_email_format), false);
            return false;
        }

        return true;
    }

    /**
     * Rejects a card with no airline picked from the suggestions or with an empty number, then
     * rejects one whose airline code and number both equal a listed card, so the same number under
     * another airline is still allowed.
     */
    private boolean checkMandatoryFieldsForMile() {
        if (customerMileModelToBeAdded != null) {
            if (customerMileModelToBeAdded.getAirlineCode() == null
                    || customerMileModelToBeAdded.getMileCardNo() == null
                    || customerMileModelToBeAdded.getMileCardNo().equals("")) {

                showAlertDialog(getString(R.string.warning_mile_empty_fields), false);
                return false;

            } else {
                if (customerMileList != null && customerMileList.size() > 0) {
                    for (int i = 0; i < customerMileList.size(); i++) {
                        CustomerMileModel mile = customerMileList.get(i);

                        if (mile.getAirlineCode().equals(customerMileModelToBeAdded.getAirlineCode())
                                && mile.getMileCardNo().equals(customerMileModelToBeAdded.getMileCardNo())) {

                            showAlertDialog(getString(R.string.warning_mile_same_fields), false);
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Empty TextWatcher that keeps a reference to the watched field, so the anonymous subclasses
     * need to override only afterTextChanged.
     */
    private class CustomTextWatcher implements TextWatcher {

        protected EditText editText;

        public CustomTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    }

    //*******************
    //*** Web Service ***
    //*******************

    private void runWSAddUpdateCustomer() {
        // The form is read at this moment; the result is delivered to responseAddEditCustomer.
        showWSProgressDialog("addEditCustomer", false);
        new WSAddEditCustomer(getApplicationContext(), getCustomerInfo(), this).runWebService();
    }

    /**
     * Builds the save request from the form as it stands: dates are sent as the displayed
     * dd/MM/yyyy text, and the phone field fills both phone and mobile phone.
     */
    private PassengerModel getCustomerInfo() {
        PassengerModel passenger = new PassengerModel();

        // Only an existing customer has an id to send; in add mode the id is left unset.
        if (!isAddNew) {
            passenger.setCustomerId(customerDetail.getCustomerId());
        }

        passenger.setName(getEditTextString(this.et_name));
        passenger.setSurname(getEditTextString(this.et_surname));
        passenger.setGender(selectedGender);
        passenger.setEmail(getEditTextString(this.et_email));
        passenger.setPhone(getEditTextString(this.et_gsm));
        passenger.setMobilePhone(getEditTextString(this.et_gsm));
        passenger.setBirthdate(getEditTextString(this.et_birthdate));
        passenger.setTcKimlikNo(getEditTextString(this.et_tcno));
        passenger.setPassportNo(getEditTextString(this.et_passportNo));
        passenger.setPassportEndDate(getEditTextString(this.et_passportExpireDate));
        passenger.setPassportCitizenshipCountryCode(citizenshipCountryCode);

        // Miles go with the save only for a new customer; for an existing one each card is already
        // added or deleted through its own request.
        if (isAddNew) {
            passenger.setPersonMiles(getPersonMilesModelList());
        }

        return passenger;
    }

    /**
     * Converts each listed card into a PersonMilesModel, mapping the card number to the miles
     * code; an empty or null list gives an empty result.
     */
    private List<PersonMilesModel> getPersonMilesModelList() {
        List<PersonMilesModel> personMilesList = new ArrayList<PersonMilesModel>();

        if (this.customerMileList != null && this.customerMileList.size() > 0) {
            for (CustomerMileModel mileModel : customerMileList) {
                PersonMilesModel miles = new PersonMilesModel();
                miles.setMilesCode(mileModel.getMileCardNo());
                miles.setAirlineName(mileModel.getAirlineName());
                miles.setAirlineCode(mileModel.getAirlineCode());

                personMilesList.add(miles);
            }
        }

        return personMilesList;
    }

    private void runWSDeleteCustomer() {
        showWSProgressDialog("deleteCustomer", false);

        CustomerDeleteRequestModel deleteCustomerWSmodel = new CustomerDeleteRequestModel();
        // Reachable only in edit mode, since the delete button is hidden for a new customer, so
        // customerDetail is set.
        deleteCustomerWSmodel.setCustomerId(customerDetail.getCustomerId());

        WebServices wsDeleteCustomer = new WebServices(getApplicationContext());
        wsDeleteCustomer.deleteCustomer(deleteCustomerWSmodel,
                new Response.Listener<SuccessResponseModel.Response>() {
                    @Override
                    public void onResponse(SuccessResponseModel.Response response) {
                        dismissProgressDialog();
                        // The secure check value is handed to ApplicationModel on every non-null
                        // reply, before deciding between error and success.
                        if (response != null) {
                            ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                        }

                        // A server user message takes priority; success is acted on only when the
                        // result reports success, and any other reply, including a null one, shows
                        // the generic error.
                        if (response != null && response.getError() != null &&
                                response.getError().getUserMessage() != null) {
                            showAlertDialog(response.getError().getUserMessage(), false);
                        } else if (response != null && response.getResult() != null &&
                                response.getResult().isSuccess()) {
                            returnResultOK();
                        } else {
                            showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        // Network or parse failures are turned into a readable message by
                        // VolleyErrorHelper; a null error only dismisses the progress dialog.
                        if (error != null) {
                            showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                        }
                    }
                }
        );
    }

    /**
     * Handles the outcome of the save started in runWSAddUpdateCustomer; the progress dialog is
     * closed first in both cases.
     */
    public void responseAddEditCustomer(boolean isSuccess, String errorMessage) {
        dismissProgressDialog();

        if (isSuccess) {
            // Clearing the mile inputs also fires their watchers, which empty the scratch card
            // before the screen closes.
            clearMileTexts();
            returnResultOK();
        } else {
            showAlertDialog(errorMessage, false);
        }
    }

    /**
     * Tells the caller that the customer changed and closes this screen.
     */
    private void returnResultOK() {
        setResult(RESULT_OK);
        finish();
    }

    //*******************
    //*** Miles Adapter
    //*******************

    private void notifyUserMilesAdapter() {
        // The adapter is created on first use and attached; later calls only refresh it, picking
        // up a new customerMileList reference if one was assigned.
        if (userMilesAdapter == null) {
            userMilesAdapter = new UserMilesAdapter();
            lv_miles.setAdapter(userMilesAdapter);
        } else {
            userMilesAdapter.notifyDataSetChanged();
        }

        //set list view size for avoiding listview in scroll view
        HelperScrollView.getListViewSize(lv_miles);
    }

    /**
     * Rows map one to one onto customerMileList, with the position used as item id.
     */
    public class UserMilesAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private UserMilesAdapter() {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return customerMileList.size();
        }

        @Override
        public Object getItem(int position) {
            return customerMileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through the ViewHolder stored in the tag; the delete listener is set
         * again on each bind so it captures the current position and card.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            UserMilesAdapter.ViewHolder holder;

            if (convertView == null) {
                holder = new UserMilesAdapter.ViewHolder();
                convertView = inflater.inflate(R.layout.listitem_add_customer_mileno, parent, false);

                holder.tv_mileNo = (TextView) convertView.findViewById(R.id.tv_mileNo);
                holder.btn_deleteMile = (Button) convertView.findViewById(R.id.btn_deleteMile);

                convertView.setTag(holder);

            } else {
                holder = (UserMilesAdapter.ViewHolder) convertView.getTag();
            }

            final CustomerMileModel customerMileItem = (CustomerMileModel) getItem(position);
            if (customerMileItem != null) {
                // The row shows the airline code joined directly to the card number, e.g. code
                // "XY" and number "12345" give "XY12345".
                holder.tv_mileNo.setText(String.format("%s%s", customerMileItem.getAirlineCode(), customerMileItem.getMileCardNo()));

                holder.btn_deleteMile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An existing customer's card is deleted on the server by its card id and
                        // removed from the list only on success; a new customer's card is just
                        // removed locally.
                        if (!isAddNew) {
                            runWSDeleteCustomerMile(customerMileItem.getMileCardId(), position);
                        } else {
                            deleteSelectedMile(position);
                        }
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv_mileNo;
            Button btn_deleteMile;
        }
    }

    /**
     * Clearing both inputs fires their watchers, so the scratch card loses its number, airline
     * code and name as well.
     */
    private void clearMileTexts() {
        autoComplete_airline.getText().clear();
        et_mileNo.getText().clear();
    }

    /**
     * Removes by index, so the position must still match the current list; the list view is then
     * refreshed and resized.
     */
    private void deleteSelectedMile(int position) {
        customerMileList.remove(position);
        notifyUserMilesAdapter();
    }

    //*****************
    // Airline WS
    //*****************

    private void setAirlineAdapter() {
        // Creating adapter for the airline auto-complete field
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, allAirlines);
        // The suggestion drop-down spans the full screen width.
        autoComplete_airline.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        autoComplete_airline.setAdapter(adapter);

        autoComplete_airline.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The position is within the filtered suggestions, not the full list, so the tapped
            // name is searched in allAirlines; with duplicate names the first match wins, and its
            // index selects the code and name from allAirlinesList.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String tappedAirlineName = (String) parent.getItemAtPosition(position);
                int matchedAirlineIndex = -1;
                for (int i = 0; i < allAirlines.length; i++) {
                    if (allAirlines[i].equals(tappedAirlineName)) {
                        matchedAirlineIndex = i;
                        break;
                    }
                }

                if (matchedAirlineIndex != -1) {
                    customerMileModelToBeAdded.setAirlineCode(allAirlinesList.get(matchedAirlineIndex).getCode());
                    customerMileModelToBeAdded.setAirlineName(allAirlinesList.get(matchedAirlineIndex).getName());
                }
            }
        });

        // Any typing after a pick clears the chosen airline, so a card can only be added with an
        // airline taken from the suggestions.
        autoComplete_airline.addTextChangedListener(new CustomTextWatcher(autoComplete_airline) {

            @Override
            public void afterTextChanged(Editable editable) {
                customerMileModelToBeAdded.setAirlineCode(null);
                customerMileModelToBeAdded.setAirlineName(null);
            }
        });
    }

    /**
     * The fetched list is stored by WSGetAirlines, and responseGetAirlines then builds the
     * suggestions from ApplicationModel.
     */
    private void runWSGetAirlines() {
        showWSProgressDialog("getAirlines", true);
        WSGetAirlines wsGetAirlines = new WSGetAirlines(getApplicationContext(), this, null, null);
        wsGetAirlines.runWSGetAirlines();
    }

    /**
     * On failure no suggestions are built, so no airline can be picked for a card.
     */
    public void responseGetAirlines(boolean isSuccess) {
        dismissProgressDialog();

        if (isSuccess) {
            setAirlineList();
        } else {
            showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
        }
    }

    /**
     * Builds the name array index for index with the cached list, then attaches the suggestion
     * adapter.
     */
    private void setAirlineList() {
        allAirlinesList = ApplicationModel.getInstance().getAllAirlines();
        allAirlines = new String[allAirlinesList.size()];

        for (int i = 0; i < allAirlinesList.size(); i++) {
            AirlineModel airline = allAirlinesList.get(i);
            allAirlines[i] = airline.getName();
        }

        setAirlineAdapter();

        // Whenever a customer detail response is stored, its miles replace the current list and
        // are shown if there are any.
        if (ApplicationModel.getInstance().getCustomerDetailResponseModel() != null) {
            customerMileList = ApplicationModel.getInstance().getCustomerDetailResponseModel().getMiles();

            if (customerMileList != null && customerMileList.size() > 0) {
                notifyUserMilesAdapter();
            }
        }
    }

    //***** Delete Customer Mile *****
    private void runWSDeleteCustomerMile(int customerMileId, final int deletedMilePosition) {
        // The card id identifies the card on the server, while the captured position is used to
        // remove the row once deletion succeeds.
        showWSProgressDialog("deleteCustomerMile", false);

        DeleteCustomerMileCardCodeRequestModel deleteCustomerMileModel = new DeleteCustomerMileCardCodeRequestModel();
        deleteCustomerMileModel.setMileCardId(customerMileId);

        WebServices wsDeleteCustomerMile = new WebServices(getApplicationContext());
        wsDeleteCustomerMile.deleteCustomerMile(deleteCustomerMileModel,
                new Response.Listener<SuccessResponseModel.Response>() {
                    @Override
                    public void onResponse(SuccessResponseModel.Response response) {
                        dismissProgressDialog();
                        // Reply handling matches the customer delete: secure check first, then
                        // user message, success or generic error.
                        if (response != null) {
                            ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                        }

                        if (response != null && response.getError() != null &&
                                response.getError().getUserMessage() != null) {
                            showAlertDialog(response.getError().getUserMessage(), false);
                        } else if (response != null && response.getResult() != null &&
                                response.getResult().isSuccess()) {
                            // The local row is removed only after the server confirms, so a failed
                            // request leaves the list unchanged.
                            deleteSelectedMile(deletedMilePosition);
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
                }
        );
    }

    //***** Add Customer Mile *****
    private void runWSAddCustomerMile(final CustomerMileModel customerMile) {
        // The passed card is the scratch card; after success the server's full mile list replaces
        // the local one rather than appending to it.
        showWSProgressDialog("addCustomerMile", false);

        WebServices wsAddCustomerMile = new WebServices(getApplicationContext());
        wsAddCustomerMile.addCustomerMile(getAddCustomerMileRequestModel(customerMile),
                new Response.Listener<AddNewMileCardCodeToCustomerResponseModel.Response>() {
                    @Override
                    public void onResponse(AddNewMileCardCodeToCustomerResponseModel.Response response) {
                        dismissProgressDialog();
                        if (response != null) {
                            ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                        }

                        if (response != null && response.getError() != null &&
                                response.getError().getUserMessage() != null) {
                            showAlertDialog(response.getError().getUserMessage(), false);
                        } else if (response != null && response.getResult() != null &&
                                response.getResult().isSuccess()) {
                            if (customerMileList == null) {
                                customerMileList = new ArrayList<CustomerMileModel>();
                            }

                            // Inputs are cleared before the list is replaced, which also empties
                            // the scratch card through the watchers so the same entry is not
                            // submitted twice.
                            clearMileTexts();
                            customerMileList = response.getResult().getMiles();
                            notifyUserMilesAdapter();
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
                }
        );
    }

    /**
     * Only called in edit mode, so customerDetail supplies the customer id; the card number is
     * sent as the mile card code.
     */
    private AddNewMileCardCodeToCustomerRequestModel getAddCustomerMileRequestModel(CustomerMileModel customerMile) {
        AddNewMileCardCodeToCustomerRequestModel addCustomerMileWSModel = new AddNewMileCardCodeToCustomerRequestModel();
        addCustomerMileWSModel.setAirlineCode(customerMile.getAirlineCode());
        addCustomerMileWSModel.setMileCardCode(customerMile.getMileCardNo());
        addCustomerMileWSModel.setCustomerId(customerDetail.getCustomerId());

        return addCustomerMileWSModel;
    }
}
