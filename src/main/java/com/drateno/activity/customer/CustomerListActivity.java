/*
 * Shows a searchable list of customers loaded from a web service, and on a row tap fetches that
 * customer's details. onCreate reads the launch extras, wires the search box and the add button,
 * then calls runWSGetCustomerList. Its response replaces customersList, which is sorted by name
 * and copied into filteredCustomersList, the list the adapter displays. Searching rebuilds
 * filteredCustomersList from customersList and never changes customersList. A tap calls
 * runWSCustomerDetail. In picking mode the details are copied into a passenger from
 * controller.getPassengers() and the screen closes; otherwise they go to ApplicationModel and the
 * add/update screen opens in edit mode, and an OK result from it reloads the list.
 */
package com.drateno.activity.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.enums.GenderType;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.models.passengers.PersonMilesModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.customers.CustomerDetailModel;
import com.drateno.service.models.customers.CustomerDetailRequestModel;
import com.drateno.service.models.customers.CustomerDetailResponseModel;
import com.drateno.service.models.customers.CustomerListResponseModel;
import com.drateno.service.models.customers.CustomerMileModel;
import com.drateno.service.models.customers.CustomerModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;
import com.drateno.util.general.VerificationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CustomerListActivity extends BaseActivity {

    /**
     * Request code for the add/update screen; onActivityResult reloads the list only when this
     * code comes back with RESULT_OK.
     */
    private static final int ADDUPDATE_CUSTOMER_SCREEN = 1;
    /**
     * Holds the customers from the last successful getCustomers response, sorted by name; the
     * search filter reads it but never changes it.
     */
    private List<CustomerModel> customersList = new ArrayList<>();
    /**
     * Holds the rows actually shown, since the adapter is built over this list; the display
     * changes by clearing and refilling it and then calling loadCustomerAdapter.
     */
    private List<CustomerModel> filteredCustomersList = new ArrayList<>();
    /**
     * True when the screen is opened to pick a customer for a passenger: the add button is hidden,
     * and a row tap fills the passenger and finishes instead of opening the edit screen.
     */
    private boolean isChoosen;
    /**
     * Index into controller.getPassengers() of the passenger to fill; -1, the default when the
     * extra is absent, means only the contact fields of passenger 0 are filled.
     */
    private int passengerPosition;
    /**
     * Only mileage entries whose airline code equals this value are copied to the passenger; it
     * defaults to "" when the extra is absent.
     */
    private String airlineCode = "";

    /**
     * Parses server timestamps in the yyyy-MM-dd'T'HH:mm:ss form; targetFormater then renders them
     * as day/month/year with the time dropped.
     */
    private SimpleDateFormat webServiceFormat;
    private SimpleDateFormat targetFormater;

    private ListView lv_userList;


    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_customer_list);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_customers;
    }

    @Override
    protected boolean includeHeader() {
        // Tablets hide the shared header and use the title-and-close bar set up in onCreate
        // instead.
        return !DeviceUtils.isTablet(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        passengerPosition = extras.getInt("passengerPosition", -1);
        isChoosen = extras.getBoolean("isChoosen", false);
        airlineCode = extras.getString("airlineCode", "");

        webServiceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);

        lv_userList = (ListView) findViewById(R.id.lv_userList);
        lv_userList.setOnTouchListener(myTouchListener);

        // Keeps in step with includeHeader: tablets show a title bar whose close button finishes
        // the screen, and phones show the shared header.
        if (DeviceUtils.isTablet(getApplicationContext())) {
            findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
            findViewById(R.id.include_header_view).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.title_customer_list));
            findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }else {
            findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
            findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
        }

        final Button btn_addNew = (Button) findViewById(R.id.btn_addNew);
        // In picking mode no new customer can be added from this screen.
        if(isChoosen)
            btn_addNew.setVisibility(View.GONE);
        else
            btn_addNew.setVisibility(View.VISIBLE);

        btn_addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddUpdateCustomerScreen(true);
            }
        });

        final EditText et_search_box = (EditText) findViewById(R.id.et_search_box);
        et_search_box.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the full list. Any other text is trimmed, upper-cased and
                // passed through encodeEnglish, the same transform filterCustomerList applies to
                // each name, so both sides compare in the same form; for example, typing " ali "
                // is trimmed and upper-cased to "ALI" before encoding.
                if (s.length() < 1) {
                    filteredCustomersList.clear();
                    filteredCustomersList.addAll(customersList);
                    loadCustomerAdapter();
                } else
                    filterCustomerList(StringUtils.encodeEnglish(s.toString().trim().toUpperCase(), false));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Keeps the soft keyboard closed when the screen opens, even though the search box is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        runWSGetCustomerList();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests under the same tags that were passed to showWSProgressDialog
        // when the requests were started.
        super.onDestroy();
        dismissProgressDialog();
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getCustomers");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getCustomerDetail");
    }

    /**
     * A customer matches when the query is a substring of its encoded, upper-cased name or
     * surname; for example, "AL" matches the name "Ali" and the surname "Kalkan". Matches keep the
     * sorted order of customersList, and an empty result still rebuilds the adapter, which then
     * shows no rows.
     */
    private void filterCustomerList(String text) {
        filteredCustomersList.clear();
        for (CustomerModel customer : customersList) {
            if (StringUtils.encodeEnglish(customer.getName().toUpperCase(), false).contains(text) || StringUtils.encodeEnglish(customer.getSurname().toUpperCase(), false).contains(text))
                filteredCustomersList.add(customer);
        }
        loadCustomerAdapter();
    }

    /**
     * Both lists are cleared and the list view hidden until a response arrives. On any non-null
     * response the secure check is handed to ApplicationModel first. A server error message takes
     * priority, then the customer list, and otherwise a generic error is shown; a network failure
     * shows the message from VolleyErrorHelper.
     */
    private void runWSGetCustomerList() {
        customersList.clear();
        filteredCustomersList.clear();
        lv_userList.setVisibility(View.GONE);
        showWSProgressDialog("getCustomers", true);
        WebServices ws = new WebServices(getApplicationContext());
        ws.getCustomers(new Response.Listener<CustomerListResponseModel.Response>() {
            @Override
            public void onResponse(final CustomerListResponseModel.Response responseModel) {
                dismissProgressDialog();
                if(responseModel != null)   ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), responseModel.getSecureCheck());

                if (responseModel != null && responseModel.getError() != null && responseModel.getError().getUserMessage() != null)
                    showAlertDialog(responseModel.getError().getUserMessage(), true);
                else if (responseModel != null && responseModel.getResult() != null && responseModel.getResult().getCustomers() != null) {
                    // Replaces the list reference rather than copying into it;
                    // filteredCustomersList receives its own copy of the entries in
                    // loadCustomerList.
                    customersList = responseModel.getResult().getCustomers();
                    loadCustomerList();
                } else {
                    showAlertDialog(CustomerListActivity.this.getResources().getString(R.string.error_unexpected_error_has_occurred), true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, CustomerListActivity.this.getApplicationContext()), true);
                }
            }
        });
    }

    private void loadCustomerList() {
        // When the server returns no customers the adapter is not rebuilt, so the list view stays
        // hidden as runWSGetCustomerList left it.
        if (customersList != null && customersList.size() > 0) {
            // Sorting happens before the copy, so the displayed list and every later filter
            // inherit the name order.
            sortByName();
            filteredCustomersList.addAll(customersList);
            loadCustomerAdapter();
        }
    }

    private void loadCustomerAdapter() {
        // A new adapter is built on each call instead of notifying the old one, and the list is
        // made visible again after a reload hid it.
        CustomerListAdapter adapter = new CustomerListAdapter(this, R.layout.listitem_user_management_list, filteredCustomersList);
        lv_userList.setVisibility(View.VISIBLE);
        lv_userList.setAdapter(adapter);
        lv_userList.setFastScrollEnabled(true);
    }

    /**
     * Orders by name only, using case-sensitive String.compareTo, so "ali" sorts after "Zeynep".
     * Collections.sort is stable, so customers with the same name keep their server order.
     */
    private void sortByName() {
        Collections.sort(customersList, new Comparator<CustomerModel>() {
            @Override
            public int compare(CustomerModel o1, CustomerModel o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
    }

    /**
     * isAddNew is true from the add button; it is false after the detail response has been stored
     * in ApplicationModel for editing.
     */
    private void showAddUpdateCustomerScreen(boolean isAddNew) {
        Intent detailsIntent = new Intent(this.getApplicationContext(), AddUpdateCustomerActivity.class);
        detailsIntent.putExtra("isAddNew", isAddNew);
        startActivityForResult(detailsIntent, ADDUPDATE_CUSTOMER_SCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the current list as it is.
        if (requestCode == ADDUPDATE_CUSTOMER_SCREEN && resultCode == Activity.RESULT_OK) {
            runWSGetCustomerList();
        }
    }

    /**
     * Uses the same response checks as the list request. On success, picking mode fills the
     * passenger and closes the screen, and browsing mode stores the details and opens the edit
     * screen.
     */
    private void runWSCustomerDetail(int customerId) {
        showWSProgressDialog("getCustomerDetail", true);
        CustomerDetailRequestModel customerDetailRequestModel = new CustomerDetailRequestModel(customerId);
        WebServices ws = new WebServices(getApplicationContext());
        ws.getCustomerDetail(customerDetailRequestModel, new Response.Listener<CustomerDetailResponseModel.Response>() {
            @Override
            public void onResponse(final CustomerDetailResponseModel.Response responseModel) {
                dismissProgressDialog();
                if(responseModel != null)   ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), responseModel.getSecureCheck());

                if (responseModel != null && responseModel.getError() != null && responseModel.getError().getUserMessage() != null)
                    showAlertDialog(responseModel.getError().getUserMessage(), true);
                else if (responseModel != null && responseModel.getResult() != null && responseModel.getResult().getCustomer() != null) {
                    if(isChoosen){
                        // The passenger is filled before finish(), so the change is already in
                        // controller's passenger list when this screen closes.
                        setCustomerInfoToPassengersList(responseModel.getResult());
                        finish();
                    }else{
                        ApplicationModel.getInstance().setCustomerDetailResponseModel(responseModel.getResult());
                        showAddUpdateCustomerScreen(false);
                    }
                } else {
                    showAlertDialog(CustomerListActivity.this.getResources().getString(R.string.error_unexpected_error_has_occurred), true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, CustomerListActivity.this.getApplicationContext()), true);
                }
            }
        });
    }

    /**
     * With passengerPosition -1 only phone, mobile and email are set on the first passenger.
     * Otherwise the chosen passenger also gets gender, name, identity number, birthdate, passport,
     * citizenship and miles.
     */
    private void setCustomerInfoToPassengersList(CustomerDetailResponseModel customerDetailResponseModel){
        PassengerModel passengerModel = null;
        CustomerDetailModel customerDetailModel = customerDetailResponseModel.getCustomer();

        if(passengerPosition != -1){
            passengerModel = controller.getPassengers().get(passengerPosition);

            // "e" or "E" maps to MALE; any other value maps to FEMALE.
            if(customerDetailModel.getGender().equalsIgnoreCase("e"))
                passengerModel.setGender(GenderType.MALE);
            else passengerModel.setGender(GenderType.FEMALE);

            passengerModel.setName(customerDetailModel.getName());
            passengerModel.setSurname(customerDetailModel.getSurname());

            // The identity number is copied only when VerificationUtils.isValidTcNo accepts it;
            // otherwise the passenger's existing value is kept.
            if(VerificationUtils.isValidTcNo(customerDetailModel.getIdNo()))
                passengerModel.setTcKimlikNo(customerDetailModel.getIdNo());

            // The server timestamp is converted to dd/MM/yyyy. An unparseable value is logged, and
            // the passenger's birthdate stays unchanged.
            if(!StringUtils.isEmpty(customerDetailModel.getBirthDate())){
                try {
                    Date date = webServiceFormat.parse(customerDetailModel.getBirthDate());
                    passengerModel.setBirthdate(targetFormater.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The passport number is the number followed by the serial, and an empty part adds
            // nothing; for example, number "U123" and serial "45" give "U12345".
            String passportNo = StringUtils.isEmpty(customerDetailModel.getPassNo()) ? "" : customerDetailModel.getPassNo();
            passportNo += StringUtils.isEmpty(customerDetailModel.getPassSerial()) ? "" : customerDetailModel.getPassSerial();
            passengerModel.setPassportNo(passportNo);

            // Handled the same way as the birthdate: an unparseable expiry date leaves the field
            // unchanged.
            if(!StringUtils.isEmpty(customerDetailModel.getPassExpireDate())){
                try {
                    Date date = webServiceFormat.parse(customerDetailModel.getPassExpireDate());
                    passengerModel.setPassportEndDate(targetFormater.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            passengerModel.setPassportCitizenshipCountryCode(customerDetailModel.getCitizenshipCountryCode());
            passengerModel.setPassportCitizenshipCountryName(customerDetailModel.getCitizenshipCountryName());

            // The GSM number is preferred, then the landline, then ""; the same value fills both
            // phone and mobile phone.
            String phone = StringUtils.isEmpty(customerDetailModel.getGsm()) ? (StringUtils.isEmpty(customerDetailModel.getPhone()) ? "" : customerDetailModel.getPhone()) : customerDetailModel.getGsm();
            passengerModel.setPhone(phone);
            passengerModel.setMobilePhone(phone);
            passengerModel.setEmail(customerDetailModel.getEmail());

            // Miles are replaced only when the response has at least one entry. The replacement
            // can still be empty if no entry matches airlineCode.
            if(customerDetailResponseModel.getMiles() != null && customerDetailResponseModel.getMiles().size() > 0)
                passengerModel.setPersonMiles(getPersonMilesModels(customerDetailResponseModel.getMiles()));
        }
        else{
            passengerModel = controller.getPassengers().get(0);
            String phone = StringUtils.isEmpty(customerDetailModel.getGsm()) ? (StringUtils.isEmpty(customerDetailModel.getPhone()) ? "" : customerDetailModel.getPhone()) : customerDetailModel.getGsm();
            passengerModel.setPhone(phone);
            passengerModel.setMobilePhone(phone);
            passengerModel.setEmail(customerDetailModel.getEmail());
        }
    }

    /**
     * Keeps only entries whose airline code equals airlineCode, in their original order, and
     * copies the card number into milesCode. When airlineCode is "", only entries with an empty
     * code match.
     */
    private List<PersonMilesModel> getPersonMilesModels(List<CustomerMileModel> customerMileModels){
        List<PersonMilesModel> personMilesModels = new ArrayList<>();
        for(int i = 0; i < customerMileModels.size(); i++){
            PersonMilesModel model = new PersonMilesModel();

            if(customerMileModels.get(i).getAirlineCode().equals(airlineCode)){
                model.setAirlineCode(customerMileModels.get(i).getAirlineCode());
                model.setAirlineName(customerMileModels.get(i).getAirlineName());
                model.setMilesCode(customerMileModels.get(i).getMileCardNo());
                personMilesModels.add(model);
            }
        }
        return personMilesModels;
    }

    /**
     * The list passed in is filteredCustomersList itself, and items keeps that same reference for
     * getView and rowClicked.
     */
    private class CustomerListAdapter extends ArrayAdapter<CustomerModel> {

        private List<CustomerModel> items;

        private CustomerListAdapter(Context context, int textViewResourceId, List<CustomerModel> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered. The click listener is set again on every
            // bind so it captures the position of the item now shown.
            View v = convertView;
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.listitem_user_management_list, parent, false);
            }
            LinearLayout mainLayout = (LinearLayout) v;
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rowClicked(position);
                }
            });
            CustomerModel bean = items.get(position);
            if (bean != null) {
                TextView tv_nameSurname = (TextView) v.findViewById(R.id.tv_nameSurname);
                TextView tv_birthdate = (TextView) v.findViewById(R.id.tv_birthdate);

                tv_nameSurname.setText(String.format("%s %s", bean.getName(), bean.getSurname()));
                // clear a birthdate left over from a recycled row
                tv_birthdate.setText("");
                // The birthdate is shown in parentheses as dd/MM/yyyy; an unparseable value leaves
                // it blank.
                if (bean.getBirthDate() != null) {
                    try {
                        Date date = webServiceFormat.parse(bean.getBirthDate());
                        tv_birthdate.setText(String.format("(%s)", targetFormater.format(date)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            return v;
        }

        private void rowClicked(int position) {
            CustomerModel customer = items.get(position);
            // A null item sends customer id 0 to the detail request.
            int customerId = customer != null ? customer.getCustomerId() : 0;
            runWSCustomerDetail(customerId);
        }
    }
}
