/*
 * Lets the user attach an extra service request to a flight order (wheelchair, meal, VIP note,
 * pet, or a mileage card number) and send it to the server. onCreate reads the order id, builds
 * the views and loads the order's request options. That response fills the request-type spinner
 * and two passenger lists from the cached order detail. Picking a type in the spinner shows that
 * type's form, marks passengers who already have a request of that type, and loads the matching
 * list into the RecyclerView. Save checks the form, posts the checked passengers with the type's
 * fields, and reloads everything on success.
 */
package com.drateno.activity.orders;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.flight.CustomExtraSpecialRequestPassengerModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.airlines.AirlineModel;
import com.drateno.service.models.base.SuccessResponseModel;
import com.drateno.service.models.flightExtraSpecial.ExtraSpecialRequestPersonModel;
import com.drateno.service.models.flightExtraSpecial.ExtraSpecialRequestTypeModel;
import com.drateno.service.models.flightExtraSpecial.ExtraSpecialRequestsResponse;
import com.drateno.service.models.flightExtraSpecial.SaveExtraSpecialRequestModel;
import com.drateno.service.models.flightExtraSpecial.SaveMileNoRequestModel;
import com.drateno.service.models.flightExtraSpecial.SavePetRequestModel;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.service.models.orders.FlightOrderDetailResponse;
import com.drateno.service.models.orders.OrderDetailRequestModel;
import com.drateno.service.models.orders.OrderPassengersFareModel;
import com.drateno.service.webservices.WSGetAirlines;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Most state lives in fields shared by the callbacks. selectedRequestId decides which passenger
 * list, form and validation rules apply, so it must be set (by setExtraSpecialView) before the
 * list, validation or save code reads it.
 */
public class FlightExtraSpecialRequestActivity extends BaseActivity {

    //request types
    private static final int REQUEST_TYPE_WHLCHR = 1;
    /**
     * These ids are also the ids of the request-type spinner entries and are sent as the service
     * type on save, so a spinner id and its constant must stay equal; 0 is the "choose"
     * placeholder.
     */
    private static final int REQUEST_TYPE_MEALS = 2;
    private static final int REQUEST_TYPE_PETS = 3;
    private static final int REQUEST_TYPE_VIP_PASSENGER = 4;
    private static final int REQUEST_TYPE_MILIAGE = 9;

    //views
    private LinearLayout ll_extraSpecialView, ll_wheelChairView, ll_vipPassengersView, ll_milNoView, ll_petView, ll_mealView;
    private AppCompatSpinner spinner_requests, spinner_wheelTypes, spinner_pet_types, spinner_pet_genus, spinner_meals;
    private AppCompatEditText et_wheel_reason, et_mil_no, et_pet_quantity, et_pet_box_height, et_pet_box_width, et_pet_box_dept, et_pet_weight;
    private ProgressBar pb_airline;
    private AutoCompleteTextView autoComplete_airline;
    private RecyclerView recyclerview_requestPassengers;
    private AppCompatRadioButton radioCabin;

    //parameters
    private ExtraSpecialRequestsResponse extraSpecialResponse;
    private PassengersAdapter passengersAdapter;
    /**
     * selectedRequestId 0 means nothing is chosen and save does nothing. selectedRequestIndex
     * keeps the spinner position so a reload after saving can restore the same type.
     * selectedWheelId and selectedMealId stay 0 until their spinner reports a choice, and
     * validation rejects 0.
     */
    private int orderId, selectedRequestId = 0, selectedRequestIndex = 0, selectedWheelId, selectedMealId;
    /**
     * speciesOfAnimal and breedOfAnimal are the labels of the chosen pet type and subtype, sent as
     * text. selectedAirlineCode is set only by a dropdown pick and cleared by any typing, so a
     * mileage save needs a picked airline.
     */
    private String breedOfAnimal, speciesOfAnimal, selectedAirlineCode;
    /**
     * 0 means no pet subtype is chosen; validation treats 0 as missing.
     */
    private int breedOfAnimalId;

    private List<AirlineModel> allAirlinesList;
    /**
     * One row per passenger per leg, used by every request type except mileage.
     */
    private List<CustomExtraSpecialRequestPassengerModel> customPassengerList = new ArrayList<>();
    /**
     * One row per passenger with leg id 0, used only for mileage requests, which are per person
     * rather than per leg.
     */
    private List<CustomExtraSpecialRequestPassengerModel> customPassengerListForMile = new ArrayList<>();
    /**
     * Airline entries for the autocomplete, built once and reused on later visits to the mileage
     * form.
     */
    private List<RequestModel> customAirlineList = new ArrayList<>();

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_request_extra_special);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_flight_extra_special_request;
    }

    @Override
    protected boolean includeHeader() {
        // On tablets the standard header is left out and onCreate shows the title bar with a close
        // button instead.
        return !DeviceUtils.isTablet(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance is closed instead of rebuilt, because none of the loaded data or
        // selections are saved in the bundle.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // Tablets get the close-button title view and a close handler; phones keep the normal
        // header.
        if (DeviceUtils.isTablet(getApplicationContext())) {
            findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
            findViewById(R.id.include_header_view).setVisibility(View.GONE);

            findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
            findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
        }

        // The caller must pass "orderId" in the intent extras; it is sent both to load the options
        // and to save a request.
        orderId = getIntent().getExtras().getInt("orderId");

        // Views must exist before the load starts, because its callback fills the spinners and the
        // RecyclerView.
        initView();

        runWsFlightExtraSpecial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes any open progress dialog and cancels requests queued under the three tags used by
        // this screen, so their callbacks do not run against a destroyed activity.
        dismissProgressDialog();
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getExtraSpecial");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getAirlines");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("saveExtraSpecialRequest");
    }

    //Initiate the views on the layout
    private void initView() {
        ll_extraSpecialView = (LinearLayout) findViewById(R.id.ll_extraSpecialView);
        ll_wheelChairView = (LinearLayout) findViewById(R.id.ll_wheelChairView);
        ll_vipPassengersView = (LinearLayout) findViewById(R.id.ll_vipPassengersView);
        ll_milNoView = (LinearLayout) findViewById(R.id.ll_milNoView);
        ll_petView = (LinearLayout) findViewById(R.id.ll_petView);
        ll_mealView = (LinearLayout) findViewById(R.id.ll_mealView);

        spinner_requests = (AppCompatSpinner) findViewById(R.id.spinner_requests);
        spinner_wheelTypes = (AppCompatSpinner) findViewById(R.id.spinner_wheelTypes);
        spinner_pet_types = (AppCompatSpinner) findViewById(R.id.spinner_pet_types);
        spinner_pet_genus = (AppCompatSpinner) findViewById(R.id.spinner_pet_genus);
        spinner_meals = (AppCompatSpinner) findViewById(R.id.spinner_meals);

        et_wheel_reason = (AppCompatEditText) findViewById(R.id.et_wheel_reason);
        et_mil_no = (AppCompatEditText) findViewById(R.id.et_mil_no);
        et_pet_quantity = (AppCompatEditText) findViewById(R.id.et_pet_quantity);
        et_pet_box_height = (AppCompatEditText) findViewById(R.id.et_pet_box_height);
        et_pet_box_width = (AppCompatEditText) findViewById(R.id.et_pet_box_width);
        et_pet_box_dept = (AppCompatEditText) findViewById(R.id.et_pet_box_dept);
        et_pet_weight = (AppCompatEditText) findViewById(R.id.et_pet_weight);

        radioCabin = (AppCompatRadioButton) findViewById(R.id.radioCabin);

        pb_airline = (ProgressBar) findViewById(R.id.pb_airline);
        autoComplete_airline = (AutoCompleteTextView) findViewById(R.id.autoComplete_airline);
        // Stays disabled until setAirlineList has an airline list to offer.
        autoComplete_airline.setEnabled(false);
        // Any edit, including one after a pick, clears the chosen code, so the mileage check fails
        // until the user picks an entry from the dropdown again.
        autoComplete_airline.addTextChangedListener(new CustomTextWatcher(autoComplete_airline) {
            @Override
            public void afterTextChanged(Editable editable) {
                selectedAirlineCode = null;
            }
        });

        recyclerview_requestPassengers = (RecyclerView) findViewById(R.id.recyclerview_requestPassengers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,
                false);
        recyclerview_requestPassengers.setLayoutManager(layoutManager);

        AppCompatButton btnVipPassengers = (AppCompatButton) findViewById(R.id.btn_vip_passengers);
        btnVipPassengers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVipPassnegerList();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the placeholder selected (id 0) the button does nothing; otherwise the form
                // must pass checkMandatoryField before anything is sent.
                if (selectedRequestId > 0) {
                    if (checkMandatoryField()) {
                        wsSaveExtraSpecialRequest();
                    }
                }
            }
        });
    }

    //Show list of vip passenger types on alert dialog
    private void showVipPassnegerList() {
        // Lists the VIP passenger type names, one per line, in a dialog; it shows nothing if the
        // response has no VIP section or no types.
        if (extraSpecialResponse.getVipPassengerRequest() != null) {
            List<ExtraSpecialRequestTypeModel> vipPassengerTypes = extraSpecialResponse.getVipPassengerRequest().getVipPassengerTypes();
            if (vipPassengerTypes != null && vipPassengerTypes.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (ExtraSpecialRequestTypeModel vpt : vipPassengerTypes) {
                    stringBuilder.append(vpt.getName());
                    stringBuilder.append("\n");
                }

                showAlertDialog(stringBuilder.toString(), false);
            }
        }
    }

    //Get flight special requests (callback)
    private void runWsFlightExtraSpecial() {
        // The tag is the one cancelled in onDestroy. This method runs once from onCreate and again
        // after each successful save to refresh the statuses.
        showWSProgressDialog("getExtraSpecial", true);

        OrderDetailRequestModel input = new OrderDetailRequestModel();
        input.setOrderId(orderId);

        new WebServices(getApplicationContext()).getFlightExtraSpecial(input, new Response.Listener<ExtraSpecialRequestsResponse.Response>() {
            @Override
            public void onResponse(ExtraSpecialRequestsResponse.Response response) {
                dismissProgressDialog();

                // The secure-check value is handed over for any non-null response, whether it
                // holds a result or an error.
                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }

                // A result is used; otherwise the server's user message is shown when present, and
                // a generic no-result warning is shown as the last fallback.
                if (response != null && response.getResult() != null) {
                    // The passenger lists and adapter are built before the spinner because
                    // selecting a spinner entry calls setExtraSpecialView, which uses
                    // passengersAdapter.
                    extraSpecialResponse = response.getResult();

                    //set data on views
                    setPassengersInfo();
                    setRequestsSpinnerData();
                } else if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showAlertDialog(response.getError().getUserMessage(), true);
                } else {
                    showAlertDialog(getResources().getString(R.string.warning_general_no_result), true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();

                showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), true);
            }
        });
    }

    //These values are used on the recyclerview objects
    private void setPassengersInfo() {
        // Both lists are cleared first so a reload after saving replaces rows instead of appending
        // duplicates, which also drops any checks made before the save.
        customPassengerList.clear();
        customPassengerListForMile.clear();
        // The passengers and legs come from the order detail already held in ApplicationModel, not
        // from this screen's response; if it is null both lists stay empty.
        FlightOrderDetailResponse orderDetail = ApplicationModel.getInstance().getFlightOrderDetailResponse();
        if (orderDetail != null) {
            List<FlightLegModel> flightLegs = orderDetail.getLegs();
            List<OrderPassengersFareModel> flightPassengers = orderDetail.getPassengers();

            // Builds the cross product of legs and passengers: for example 2 legs and 3 passengers
            // give 6 rows, ordered leg by leg, each carrying that leg's flight, class and times.
            if (flightLegs != null && flightLegs.size() > 0 && flightPassengers != null && flightPassengers.size() > 0) {
                for (FlightLegModel leg : flightLegs) {
                    for (OrderPassengersFareModel passenger : flightPassengers) {
                        CustomExtraSpecialRequestPassengerModel customPassenger = new CustomExtraSpecialRequestPassengerModel();
                        customPassenger.setPeopleId(passenger.getPersonId());
                        customPassenger.setLegId(leg.getLegId());
                        customPassenger.setName(String.format("%s %s", passenger.getName(), passenger.getSurname()));
                        customPassenger.setFlightNo(leg.getFlightNo());
                        customPassenger.setClassCode(leg.getClassCode());
                        customPassenger.setDepartureAirport(leg.getDepartureAirport());
                        customPassenger.setDepartureDate(String.format("%s - %s", leg.getDepartureDate(), leg.getDepartureTime()));
                        customPassenger.setArrivalAirport(leg.getArrivalAirport());
                        customPassenger.setArrivalDate(String.format("%s - %s", leg.getArrivalDate(), leg.getArrivalTime()));

                        customPassengerList.add(customPassenger);
                    }
                }
            }

            // The mileage list needs only passengers, so it is filled even when the order has no
            // legs; for 3 passengers it holds 3 rows, all with leg id 0.
            if (flightPassengers != null && flightPassengers.size() > 0) {
                for (OrderPassengersFareModel passenger : flightPassengers) {
                    CustomExtraSpecialRequestPassengerModel passengerModel = new CustomExtraSpecialRequestPassengerModel();
                    passengerModel.setPeopleId(passenger.getPersonId());
                    passengerModel.setLegId(0);
                    passengerModel.setName(String.format("%s %s", passenger.getName(), passenger.getSurname()));
                    customPassengerListForMile.add(passengerModel);
                }
            }
        }

        // A fresh adapter starts empty; it gets rows only when setExtraSpecialView calls
        // updateData.
        passengersAdapter = new PassengersAdapter();
    }

    // Set the data of spinner for types of requests
    private void setRequestsSpinnerData() {
        // Entries are added only for sections present in the response, so the spinner order is
        // placeholder, wheelchair, meal, VIP, mileage, pet, with missing ones skipped; positions
        // therefore do not match ids.
        final List<RequestModel> requestArray = new ArrayList<>();
        requestArray.add(new RequestModel(0, getString(R.string.title_request_choose)));
        if (extraSpecialResponse.getWheelChairRequest() != null) {
            requestArray.add(new RequestModel(1, getString(R.string.title_request_wheel_chair)));

            //set spinner data of wheel chair types
            setWheelSpinnerData();
        }
        if (extraSpecialResponse.getMealRequest() != null) {
            requestArray.add(new RequestModel(2, getString(R.string.title_request_meal)));

            //set spinner data of meal types
            setMealSpinnerData();
        }
        if (extraSpecialResponse.getVipPassengerRequest() != null) {
            requestArray.add(new RequestModel(4, getString(R.string.title_request_vip_passenger)));
        }
        if (extraSpecialResponse.getMileNoRequest() != null) {
            requestArray.add(new RequestModel(9, getString(R.string.title_request_mil_no)));
        }
        if (extraSpecialResponse.getPetRequest() != null) {
            requestArray.add(new RequestModel(3, getString(R.string.title_request_pet)));

            //set spinner data of pet types
            setPetTypeSpinnerData();
        }

        ArrayAdapter<RequestModel> adapter = new ArrayAdapter<>(this, R.layout.spinner_request_item, requestArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_requests.setAdapter(adapter);
        // After a reload this restores the position the user had. It assumes the same sections
        // come back, since the index is a position and not an id.
        spinner_requests.setSelection(selectedRequestIndex);
        spinner_requests.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id is read from requestArray rather than derived from the position, because
                // skipped sections shift the positions.
                selectedRequestIndex = position;
                int selectedItemId = requestArray.get(position).getId();
                setExtraSpecialView(selectedItemId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //set wheel types spinner data
    private void setWheelSpinnerData() {
        // Wheelchair and meal types get no placeholder entry, unlike pet types; the adapter is set
        // only when the response lists at least one type.
        List<ExtraSpecialRequestTypeModel> typeModels = extraSpecialResponse.getWheelChairRequest().getWhellChairRequestTypes();
        if (typeModels != null && typeModels.size() > 0) {
            ArrayAdapter<RequestModel> adapter = new ArrayAdapter<>(this, R.layout.spinner_request_item, getTypeModelList(typeModels));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_wheelTypes.setAdapter(adapter);
            spinner_wheelTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    RequestModel selectedItem = (RequestModel) spinner_wheelTypes.getSelectedItem();
                    selectedWheelId = selectedItem.getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    //set meal types spinner data
    private void setMealSpinnerData() {
        List<ExtraSpecialRequestTypeModel> typeModels = extraSpecialResponse.getMealRequest().getMealRequstTypes();
        if (typeModels != null && typeModels.size() > 0) {
            ArrayAdapter<RequestModel> adapter = new ArrayAdapter<>(this, R.layout.spinner_request_item, getTypeModelList(typeModels));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_meals.setAdapter(adapter);
            spinner_meals.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    RequestModel selectedItem = (RequestModel) spinner_meals.getSelectedItem();
                    selectedMealId = selectedItem.getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    //set pet types spinner data
    private void setPetTypeSpinnerData() {
        // The pet type spinner adds a "choose" entry at position 0 ahead of the server's types,
        // which setPetGenusSpinnerData has to allow for.
        List<ExtraSpecialRequestTypeModel> typeModels = extraSpecialResponse.getPetRequest().getPetRequestTypes();
        if (typeModels != null && typeModels.size() > 0) {
            List<RequestModel> models = new ArrayList<>();
            models.add(new RequestModel(0, getString(R.string.title_general_choose)));
            models.addAll(getTypeModelList(typeModels));
            ArrayAdapter<RequestModel> adapter = new ArrayAdapter<>(this, R.layout.spinner_request_item, models);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_pet_types.setAdapter(adapter);
            spinner_pet_types.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    RequestModel selectedItem = (RequestModel) spinner_pet_types.getSelectedItem();
                    // At position 0 this stores the placeholder's label, but the subtype reset
                    // below sets breedOfAnimalId to 0, so validation still blocks saving.
                    speciesOfAnimal = selectedItem.getName();

                    //set genus spinner according to selected pet type
                    setPetGenusSpinnerData(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    //set genus types spinner data according to the selected pet type
    private void setPetGenusSpinnerData(int selectedIndex) {
        // The placeholder position clears the subtype spinner and the chosen subtype id.
        if (selectedIndex == 0) {
            spinner_pet_genus.setAdapter(null);
            breedOfAnimalId = 0;
        } else {
            // Positions are shifted by one for the placeholder: position 2 in the spinner reads
            // getPetRequestTypes().get(1), the second type from the server.
            List<ExtraSpecialRequestTypeModel> typeModels = extraSpecialResponse.getPetRequest().getPetRequestTypes().get(selectedIndex - 1).getSubTypes();
            if (typeModels != null && typeModels.size() > 0) {
                ArrayAdapter<RequestModel> adapter = new ArrayAdapter<>(this, R.layout.spinner_request_item, getTypeModelList(typeModels));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_pet_genus.setAdapter(adapter);
                spinner_pet_genus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        RequestModel selectedItem = (RequestModel) spinner_pet_genus.getSelectedItem();
                        breedOfAnimal = selectedItem.getName();
                        breedOfAnimalId = selectedItem.getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                // A type without subtypes leaves nothing to choose, so breedOfAnimalId stays 0 and
                // a pet request for that type cannot pass validation.
                spinner_pet_genus.setAdapter(null);
                breedOfAnimalId = 0;
            }
        }
    }

    //convert ExtraSpecialRequestTypeModel to RequestModel
    private List<RequestModel> getTypeModelList(List<ExtraSpecialRequestTypeModel> typeModels) {
        // Keeps the server id and name in a RequestModel, whose toString gives the name shown by
        // the spinner adapters.
        List<RequestModel> requestList = new ArrayList<>();
        for (ExtraSpecialRequestTypeModel t : typeModels) {
            requestList.add(new RequestModel(t.getId(), t.getName()));
        }
        return requestList;
    }

    //Set selected request view and passenger list according to the selected type
    private void setExtraSpecialView(int requestId) {
        // Stored first, because getCurrentPassengerList and setPeopleRequestStatus below both read
        // it.
        selectedRequestId = requestId;
        //Default view
        ll_extraSpecialView.setVisibility(requestId == 0 ? View.GONE : View.VISIBLE);
        if (requestId == 0) {
            showHideExtraSpecialView(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (requestId == REQUEST_TYPE_WHLCHR) {
            showHideExtraSpecialView(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            //update status of passenger according to list of previous requests
            setPeopleRequestStatus(extraSpecialResponse.getWheelChairRequest().getPeopleRequestedWhellChair());
        } else if (requestId == REQUEST_TYPE_MEALS) {
            showHideExtraSpecialView(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            //update status of passenger according to list of previous requests
            setPeopleRequestStatus(extraSpecialResponse.getMealRequest().getPeopleRequestedMeal());
        } else if (requestId == REQUEST_TYPE_VIP_PASSENGER) {
            showHideExtraSpecialView(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            //update status of passenger according to list of previous requests
            setPeopleRequestStatus(extraSpecialResponse.getVipPassengerRequest().getPeopleRequestedVip());

        } else if (requestId == REQUEST_TYPE_PETS) {
            showHideExtraSpecialView(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
            //update status of passenger according to list of previous requests
            setPeopleRequestStatus(extraSpecialResponse.getPetRequest().getPeopleRequestedPet());

        } else if (requestId == REQUEST_TYPE_MILIAGE) {
            // Airlines are loaded only when the mileage form is opened, from the cache if it has
            // any and from the server otherwise.
            showAirlineList();
            showHideExtraSpecialView(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            //update status of passenger according to list of previous requests
            setPeopleRequestStatus(extraSpecialResponse.getMileNoRequest().getPeopleRequestedMileNo());
        }

        // The adapter copies the rows of whichever list fits the type and is reattached, so rows
        // rebind with the current type's fields and statuses.
        passengersAdapter.updateData(getCurrentPassengerList());
        recyclerview_requestPassengers.setAdapter(passengersAdapter);
    }

    //update status of passenger according to list of previous requests
    private void setPeopleRequestStatus(List<ExtraSpecialRequestPersonModel> peopleList) {
        //clear all statuses
        for (CustomExtraSpecialRequestPassengerModel passenger : getCurrentPassengerList()) {
            // Only statuses are reset here; checked flags stay, so ticks made under one type
            // remain when switching to another type that uses the same list, except on rows marked
            // below.
            passenger.setPreviousRequest(false);
            passenger.setRequestStatus("");
        }

        if (peopleList != null && peopleList.size() > 0) {
            //update status of passengers
            for (ExtraSpecialRequestPersonModel people : peopleList) {
                for (CustomExtraSpecialRequestPassengerModel passenger : getCurrentPassengerList()) {
                    // A previous request matches a row by person id and, except for mileage, also
                    // by leg id: for example person 7 on leg 12 marks only the row for person 7 on
                    // leg 12, while for mileage it marks person 7's single row.
                    if (people.getPeopleId() == passenger.getPeopleId() && (selectedRequestId == REQUEST_TYPE_MILIAGE || people.getLegId() == passenger.getLegId())) {
                        // A matched row is unchecked and shows the server's status text; the
                        // adapter then disables its checkbox so it cannot be submitted again.
                        passenger.setPreviousRequest(true);
                        passenger.setChecked(false);
                        passenger.setRequestStatus(people.getRequestStatus());
                        // Each previous request marks only its first matching row.
                        break;
                    }
                }
            }
        }
    }

    //Show or hide the views according to the selected type
    private void showHideExtraSpecialView(int constWC, int constMeal, int constVip, int constMil, int constPet) {
        // The argument order is wheelchair, meal, VIP, mileage, pet, which differs from the order
        // of the type ids.
        ll_wheelChairView.setVisibility(constWC);
        ll_mealView.setVisibility(constMeal);
        ll_vipPassengersView.setVisibility(constVip);
        ll_milNoView.setVisibility(constMil);
        ll_petView.setVisibility(constPet);
    }

    //Load the airlines and set the data of autocomplete
    private void showAirlineList() {
        // Uses the airline list cached in ApplicationModel when it has entries, so the server is
        // asked only when the cache is empty.
        allAirlinesList = ApplicationModel.getInstance().getAllAirlines();
        if (allAirlinesList != null && allAirlinesList.size() > 0) {
            setAirlineList();
        } else {
            runWSGetAirlines();
        }
    }

    private void runWSGetAirlines() {
        // The small progress bar next to the airline field shows while the airlines load.
        pb_airline.setVisibility(View.VISIBLE);
        new WSGetAirlines(getApplicationContext(), null, this, null).runWSGetAirlines();
    }

    //Airlines response (callback)
    public void responseGetAirlines(boolean isSucceded) {
        // The progress bar is hidden in both outcomes; on success the list is read again from
        // ApplicationModel rather than from the call.
        pb_airline.setVisibility(View.GONE);
        if (isSucceded) {
            allAirlinesList = ApplicationModel.getInstance().getAllAirlines();
            setAirlineList();
        } else {
            showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
        }
    }

    private void setAirlineList() {
        autoComplete_airline.setEnabled(true);

        // Entries are built once, so reopening the mileage form reuses them instead of adding
        // duplicates.
        if (customAirlineList.size() == 0) {
            for (AirlineModel airline : allAirlinesList) {
                customAirlineList.add(new RequestModel(airline.getCode(), airline.getName()));
            }
        }

        // The adapter filters and shows entries by RequestModel.toString, which is the airline
        // name, while the code is kept on the model.
        ArrayAdapter<RequestModel> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, customAirlineList);

        // The dropdown is made as wide as the screen.
        autoComplete_airline.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        autoComplete_airline.setAdapter(adapter);
        autoComplete_airline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The picked entry's code is stored; any later edit to the text clears it again
                // through the watcher in initView.
                RequestModel requestModel = (RequestModel) adapterView.getItemAtPosition(i);
                selectedAirlineCode = requestModel.getCode();
            }
        });
    }

    //check the mandatory fields of the selected request
    private boolean checkMandatoryField() {
        //check that passenger is selected or not
        boolean isPassengerSelected = false;
        // At least one checked row in the list for the current type is required.
        for (CustomExtraSpecialRequestPassengerModel passenger : getCurrentPassengerList()) {
            if (passenger.isChecked()) {
                isPassengerSelected = true;
                break;
            }
        }

        //check to see more than 1 pet passenger selected
        if (selectedRequestId == REQUEST_TYPE_PETS) {
            // For pets at most one passenger may be checked. This runs before the empty check, so
            // with 2 rows checked the pet warning is shown and with 0 the general warning below is
            // shown.
            int petPassengerCount = 0;
            for (CustomExtraSpecialRequestPassengerModel passenger : getCurrentPassengerList()) {
                if (passenger.isChecked()) {
                    petPassengerCount++;
                }
            }

            if (petPassengerCount > 1) {
                showToastMessage(getString(R.string.warning_request_pet_multiple));
                return false;
            }
        }

        if (!isPassengerSelected) {
            showToastMessage(getString(R.string.error_flight_passenger_count_min_limit));
            return false;
        }

        // Each type then checks its own fields; VIP does it per checked passenger, the others
        // check the form fields.
        switch (selectedRequestId) {
            case REQUEST_TYPE_WHLCHR:
                // The reason is trimmed, so a reason of only spaces counts as empty.
                if (et_wheel_reason.getText().toString().trim().equals("") || selectedWheelId == 0) {
                    showToastMessage(getString(R.string.error_mandatory_message));
                    return false;
                }
                break;
            case REQUEST_TYPE_MEALS:
                if (selectedMealId == 0) {
                    showToastMessage(getString(R.string.error_mandatory_message));
                    return false;
                }
                break;
            case REQUEST_TYPE_VIP_PASSENGER:
                if (!isExistVipPassengerNote()) {
                    showToastMessage(getString(R.string.title_request_write_vip_passenger_note));
                    return false;
                }
                break;
            case REQUEST_TYPE_PETS:
                // All five box and pet fields must be non-empty and a subtype must be chosen; the
                // number contents are parsed only later, when the request is built.
                if (breedOfAnimalId == 0 || StringUtils.isEmpty(et_pet_box_dept.getText().toString())
                        || StringUtils.isEmpty(et_pet_box_height.getText().toString())
                        || StringUtils.isEmpty(et_pet_box_width.getText().toString())
                        || StringUtils.isEmpty(et_pet_quantity.getText().toString())
                        || StringUtils.isEmpty(et_pet_weight.getText().toString())) {
                    showToastMessage(getString(R.string.error_mandatory_message));
                    return false;
                }
                break;
            case REQUEST_TYPE_MILIAGE:
                // Both a trimmed card number and an airline code picked from the dropdown are
                // required.
                if (et_mil_no.getText().toString().trim().equals("") || StringUtils.isEmpty(selectedAirlineCode)) {
                    showToastMessage(getString(R.string.warning_mile_empty_fields));
                    return false;
                }
                break;
            default:
                break;
        }

        return true;
    }

    //if vip passenger request is selected then they must write the note
    private boolean isExistVipPassengerNote() {
        // Fails as soon as one checked passenger has an empty note; it returns true when none are
        // checked, which is fine because the caller has already required a checked one.
        for (CustomExtraSpecialRequestPassengerModel passenger : getCurrentPassengerList()) {
            //check any selected passenger write note or not
            if (passenger.isChecked()) {
                if (StringUtils.isEmpty(passenger.getNote())) {
                    return false;
                }
            }
        }

        return true;
    }

    //save extra special request for section
    private void wsSaveExtraSpecialRequest() {
        // The tag matches the one cancelled in onDestroy.
        showWSProgressDialog("saveExtraSpecialRequest", false);

        SaveExtraSpecialRequestModel ses = new SaveExtraSpecialRequestModel();
        // The type id itself is sent as the service type, and people come from the checked rows of
        // the current list.
        ses.setServiceType(selectedRequestId);
        ses.setOrderId(orderId);
        ses.setPeople(getPeopleList());

        // VIP adds nothing here beyond the per-person notes from getPeopleList.
        if (selectedRequestId == REQUEST_TYPE_WHLCHR) {
            ses.setItemType(selectedWheelId);
            ses.setNote(et_wheel_reason.getText().toString().trim());
        } else if (selectedRequestId == REQUEST_TYPE_MEALS) {
            ses.setItemType(selectedMealId);
        } else if (selectedRequestId == REQUEST_TYPE_PETS) {
            // The item type for pets is 1 when the cabin radio button is checked and 2 otherwise.
            ses.setItemType(radioCabin.isChecked() ? 1 : 2);
            SavePetRequestModel petRequest = new SavePetRequestModel();
            petRequest.setSpeciesOfAnimal(speciesOfAnimal);
            petRequest.setBreedOfAnimal(breedOfAnimal);
            petRequest.setBreedOfAnimalId(breedOfAnimalId);
            // The five fields were checked only for being non-empty, and each one is parsed to an
            // int here.
            petRequest.setPetBoxDepth(Integer.parseInt(et_pet_box_dept.getText().toString()));
            petRequest.setPetBoxHeight(Integer.parseInt(et_pet_box_height.getText().toString()));
            petRequest.setPetBoxWidth(Integer.parseInt(et_pet_box_width.getText().toString()));
            petRequest.setPetQuantity(Integer.parseInt(et_pet_quantity.getText().toString()));
            petRequest.setPetWeight(Integer.parseInt(et_pet_weight.getText().toString()));
            ses.setPetRequest(petRequest);
        } else if (selectedRequestId == REQUEST_TYPE_MILIAGE) {
            // The mileage payload holds the picked airline code and the trimmed card number;
            // mileage sends no item type.
            SaveMileNoRequestModel milRequest = new SaveMileNoRequestModel();
            milRequest.setAirlineCode(selectedAirlineCode);
            milRequest.setCardNumber(et_mil_no.getText().toString().trim());
            ses.setMileNoRequest(milRequest);
        }

        new WebServices(getApplicationContext()).saveFlightExtraSpecial(ses, new Response.Listener<SuccessResponseModel.Response>() {
            @Override
            public void onResponse(SuccessResponseModel.Response response) {
                dismissProgressDialog();

                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }

                // Only an explicit success result counts; on success the options are reloaded,
                // which rebuilds both lists, clears the checks and shows the new request statuses.
                if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                    showToastMessage(getString(R.string.msg_request_save_successfull));

                    //send request again to refresh list of requests
                    runWsFlightExtraSpecial();
                } else if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    // A server message is shown when one is given, otherwise a generic error; in
                    // both cases the form and the checks stay as they were.
                    showAlertDialog(response.getError().getUserMessage(), false);
                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();

                showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
            }
        });
    }

    //get list of selected people from passengers check box
    private List<ExtraSpecialRequestPersonModel> getPeopleList() {
        // Each checked row becomes one person entry with its person id and leg id, so mileage
        // entries carry leg id 0 from the per-person list.
        List<ExtraSpecialRequestPersonModel> peopleList = new ArrayList<>();
        for (CustomExtraSpecialRequestPassengerModel passenger : getCurrentPassengerList()) {
            if (passenger.isChecked()) {
                ExtraSpecialRequestPersonModel person = new ExtraSpecialRequestPersonModel();
                person.setPeopleId(passenger.getPeopleId());
                person.setLegId(passenger.getLegId());
                // Notes are sent only for VIP requests; other types send only the person and leg.
                if (selectedRequestId == REQUEST_TYPE_VIP_PASSENGER) {
                    person.setNote(passenger.getNote());
                }

                peopleList.add(person);
            }
        }

        return peopleList;
    }

    /**
     * The lists hold separate row objects, so checks made under mileage do not show up under the
     * other types, and the other way round.
     */
    private List<CustomExtraSpecialRequestPassengerModel> getCurrentPassengerList() {
        // Mileage uses the per-person list, and every other type uses the per-leg list.
        return selectedRequestId == REQUEST_TYPE_MILIAGE ? customPassengerListForMile : customPassengerList;
    }

    /**
     * Shows one row per passenger (per leg unless the type is mileage). Rows write their checkbox
     * state and VIP note straight into the shared row models, which validation and save then read.
     */
    public class PassengersAdapter extends RecyclerView.Adapter<PassengersAdapter.MyViewHolder> {

        /**
         * Holds the same model objects as the activity's list, not copies, so setChecked and
         * setNote from the rows change the objects that checkMandatoryField and getPeopleList
         * read.
         */
        private List<CustomExtraSpecialRequestPassengerModel> items = new ArrayList<>();

        public void updateData(List<CustomExtraSpecialRequestPassengerModel> passengerList) {
            // The old rows are replaced by the given list and the whole view is redrawn.
            items.clear();
            items.addAll(passengerList);
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_request_passengers,
                    parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, int i) {
            CustomExtraSpecialRequestPassengerModel model = this.items.get(i);

            myViewHolder.cb_passenger.setText(model.getName());
            myViewHolder.tv_status.setText(model.getRequestStatus());

            // Mileage rows have no leg, so their route and flight texts are cleared instead of
            // being left over from a recycled per-leg row.
            if (selectedRequestId != REQUEST_TYPE_MILIAGE) {
                myViewHolder.tv_from.setText(String.format("%s %s", model.getDepartureAirport(), model.getDepartureDate()));
                myViewHolder.tv_to.setText(String.format("%s %s", model.getArrivalAirport(), model.getArrivalDate()));
                myViewHolder.tv_flightNo.setText(String.format("%s\n%s", model.getFlightNo(), model.getClassCode()));
            } else {
                myViewHolder.tv_from.setText("");
                myViewHolder.tv_to.setText("");
                myViewHolder.tv_flightNo.setText("");
            }

            if (selectedRequestId == REQUEST_TYPE_VIP_PASSENGER) {
                // The row position is stored in the edit text's id, and the watcher reads the id
                // when the text changes, so on a recycled view the note goes to the row currently
                // bound there. The previous watcher is removed before the row's note is shown.
                myViewHolder.et_vip_note.setId(i);
                myViewHolder.et_vip_note.removeTextChangedListener(myViewHolder.noteWatcher);
                myViewHolder.et_vip_note.setText(model.getNote());
                myViewHolder.et_vip_note.setVisibility(View.VISIBLE);
                myViewHolder.noteWatcher = new CustomTextWatcher(myViewHolder.et_vip_note) {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        items.get(myViewHolder.et_vip_note.getId()).setNote(getEditTextString(editText));
                    }
                };
                myViewHolder.et_vip_note.addTextChangedListener(myViewHolder.noteWatcher);
            } else {
                myViewHolder.et_vip_note.setVisibility(View.GONE);
            }

            // The old listener is detached before setting the checked state, so binding a recycled
            // view does not write this row's value into the row it showed before.
            myViewHolder.cb_passenger.setOnCheckedChangeListener(null);
            myViewHolder.cb_passenger.setChecked(model.isChecked());
            // Rows of passengers with an earlier request stay disabled and get no listener, so
            // they cannot be checked again.
            if (!model.isPreviousRequest()) {
                myViewHolder.cb_passenger.setEnabled(true);
                // As with the note field, the position is kept in the view id and read in the
                // listener, so the change goes to the row currently bound.
                myViewHolder.cb_passenger.setId(i);
                myViewHolder.cb_passenger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        items.get(myViewHolder.cb_passenger.getId()).setChecked(b);
                    }
                });
            } else {
                myViewHolder.cb_passenger.setEnabled(false);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the row's views and its current note watcher, so the next bind can remove that
         * watcher before adding a new one.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            AppCompatCheckBox cb_passenger;
            TextView tv_status, tv_from, tv_to, tv_flightNo;
            AppCompatEditText et_vip_note;
            TextWatcher noteWatcher;

            public MyViewHolder(View view) {
                super(view);

                tv_status = (TextView) view.findViewById(R.id.tv_status);
                tv_from = (TextView) view.findViewById(R.id.tv_from);
                tv_to = (TextView) view.findViewById(R.id.tv_to);
                tv_flightNo = (TextView) view.findViewById(R.id.tv_flightNo);
                et_vip_note = (AppCompatEditText) view.findViewById(R.id.et_vip_note);
                cb_passenger = (AppCompatCheckBox) view.findViewById(R.id.cb_passenger);
            }
        }
    }

    /**
     * Row model for the spinners and the airline autocomplete. The int constructor is used for
     * request and type ids and leaves code null; the String constructor is used for airlines and
     * leaves id 0.
     */
    public class RequestModel {

        public int id;
        public String name;
        public String code;

        public RequestModel(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public RequestModel(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * ArrayAdapter shows this text, and the airline autocomplete filters on it, so every entry
         * shows and is matched by its name.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * TextWatcher that does nothing but keeps the EditText it was made for, so subclasses can read
     * that field's text in afterTextChanged.
     */
    protected class CustomTextWatcher implements TextWatcher {
        EditText editText;

        public CustomTextWatcher(EditText et) {
            editText = et;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
