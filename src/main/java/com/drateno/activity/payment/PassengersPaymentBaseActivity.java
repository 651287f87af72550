/*
 * Drives the passenger-details and payment step shared by flight, hotel, transfer and daily tour
 * bookings. onCreate restores the passenger list and the product's price or selection state,
 * either from stored copies or from the shared ApplicationModel and controller singletons.
 * Protected helpers bind the passenger rows, contact fields, footer and card fields for a concrete
 * screen. Row widgets and pickers write straight into the PassengerModel objects held by
 * controller.getPassengers(), and currentPositionId names the row that an opened picker or screen
 * returns to. checkMandatoryField validates that shared state and the payment choice before a
 * runWS* method sends the booking; each response method then either opens a 3D secure page, whose
 * result comes back through onActivityResult to runWSThreeDCallBack, or refreshes the balance,
 * saves the checked customers and opens the success screen.
 */
package com.drateno.activity.payment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.activity.country.CountriesActivity;
import com.drateno.activity.customer.CustomerListActivity;
import com.drateno.activity.dailytour.DailyTourSuccessActivity;
import com.drateno.activity.flight.FlightSuccessActivity;
import com.drateno.activity.hotel.HotelSuccessActivity;
import com.drateno.activity.transfer.TransferSuccessActivity;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerFlight;
import com.drateno.controller.ControllerMenu;
import com.drateno.controller.ControllerTour;
import com.drateno.customview.datepicker.FixedHoloDatePickerDialog;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.models.dailytour.DailyTourUserSelectionModel;
import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.IdentityType;
import com.drateno.models.enums.PassengerType;
import com.drateno.models.flight.FlightParameters;
import com.drateno.models.flight.FlightSelectedBrandsModel;
import com.drateno.models.hotel.HotelAgencyCommisionModel;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.models.passengers.PersonMilesModel;
import com.drateno.models.transfer.TransferUserSelectionModel;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.models.countries.CountryModel;
import com.drateno.service.models.dailytourmakebooking.TourBookResponseModel;
import com.drateno.service.models.dailytourpricedetail.DailyTourPriceDetailResponseModel;
import com.drateno.service.models.dailytourpricedetail.TourPickupPointModel;
import com.drateno.service.models.flightExtraSpecial.ExtraSpecialRequestTypeModel;
import com.drateno.service.models.flightmaketicket.CreditCardInfo;
import com.drateno.service.models.flightmaketicket.MakeTicketResponse;
import com.drateno.service.models.flightmaketicket.SegmentBrandedFareId;
import com.drateno.service.models.flightpricedetail.ArrivalDepartureAirportConnectingModel;
import com.drateno.service.models.flightpricedetail.BrandedFareModel;
import com.drateno.service.models.flightpricedetail.PassengerInfoRequirementModel;
import com.drateno.service.models.flightpricedetail.PassengerTypeRestriction;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;
import com.drateno.service.models.flightpricedetail.StopAirportDetailModel;
import com.drateno.service.models.flightpricedetail.StopAirportModel;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.service.models.hotelmakebooking.MakeBookingResponseModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailResponseModel;
import com.drateno.service.models.hotelpricedetail.HotelRoomRemarksModel;
import com.drateno.service.models.hotelpricedetail.HotelSearchResultRoomModel;
import com.drateno.service.models.installments.InstallmentRequestModel;
import com.drateno.service.models.installments.PaymentInfoResponseModel;
import com.drateno.service.models.installments.PaymentOptionDetailModel;
import com.drateno.service.models.installments.PaymentType;
import com.drateno.service.models.orders.FlightOrderDetailResponse;
import com.drateno.service.models.transfermakebooking.TransferMakeBookingResponse;
import com.drateno.service.webservices.WSAddEditCustomer;
import com.drateno.service.webservices.WSDailyTourMakeBooking;
import com.drateno.service.webservices.WSFlightMakeReservationOrTicket;
import com.drateno.service.webservices.WSFlightMakeTicketFromReservation;
import com.drateno.service.webservices.WSFlightThreeDForward;
import com.drateno.service.webservices.WSGetInstallments;
import com.drateno.service.webservices.WSHotelMakeBooking;
import com.drateno.service.webservices.WSTransferMakeBooking;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;
import com.drateno.util.general.VerificationUtils;
import com.drateno.util.security.CustomSecurePreferences;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Validation, row binding and the booking calls all read the shared state in the fields below. The
 * product flags isFlight, isHotel, isDailyTour and isTransfer default to false and decide which
 * checks run, which row fields appear and which booking service receives a 3D secure result.
 */
public abstract class PassengersPaymentBaseActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult. onActivityResult in this class reacts to
     * FILL_PASSENGERS_LIST, MILES_ACTIVITY, COUNTRY_FOR_PASSPORT and REQUEST_CODE_3D_SECURE. The
     * codes must stay distinct so that each result reaches its own branch.
     */
    protected static final int PRICE_DETAIL = 1;
    protected static final int FILL_PASSENGERS_LIST = 2;
    protected static final int COUNTRY_FOR_PASSPORT = 3;
    protected static final int EXPIRATION_DATE_SCREEN = 4;
    protected static final int COUNTRY_PHONE_CODE = 5;
    protected static final int INSTALLMENT_OPTIONS = 6;
    protected static final int MILES_ACTIVITY = 7;
    protected static final int DAILY_TOUR_HOTEL_SEARCH = 8;
    protected static final int REQUEST_CODE_3D_SECURE = 9;
    protected static final int HOTEL_PRICE_DETAIL = 10;

    /**
     * cardnumberNoFormat is the card field text with spaces removed; it is refreshed on every edit
     * and sent as the card number by getCreditCardInfo. currency is passed to the installment
     * request.
     */
    protected String currency, cardnumberNoFormat;
    /**
     * Compared with the agency balance when paying from the account, and used as the base to which
     * setTotalPriceWithPaymentRate adds the installment rate.
     */
    protected double totalPrice;
    protected AppCompatEditText et_cc_nameSurname, et_cc_cardnumber, et_cc_monthYear, et_cc_cvc, et_email;
    protected AppCompatEditText et_phoneCountryCode, et_phoneNumber;
    protected ImageView iv_countryFlag;
    protected TextInputLayout input_layout_phone;
    /**
     * Every runWS* booking call reads the SMS checkbox and the 3D switch directly, so
     * setCommunicationInfo and setFooterViewVariables must have bound them before a booking
     * starts.
     */
    protected AppCompatCheckBox cb_sendSms;
    protected SwitchCompat switch_threeDOnOff;

    protected LinearLayout ll_creditCardView;
    protected TextView tv_creditCardUnusable, tv_totalPriceFooter, tv_installmentsRate;
    /**
     * Bound in setFooterViewVariables. btn_reservation is null when the layout has no such view,
     * and setEnableTicketButtons allows for that.
     */
    protected Button btn_reservation, btn_buy;
    protected LinearLayout ll_installmentOptions;
    protected RecyclerView recycler_view_port_warnings;
    protected CustomAgentUserModel agencyUserModel;

    // Positions of passengers to be saved as customers after a successful booking.
    protected ArrayList<String> addCustomerList = new ArrayList<>();
    /**
     * Created by setPassengersAdapter; notifyPassengerItems does nothing while it is still null.
     */
    protected PassengerAdapter passengerAdapter;
    protected RecyclerView recycler_view_passengers_info;
    protected EditText et_searchHotel;
    /**
     * Index into controller.getPassengers() of the row whose birthdate picker, passport picker or
     * country screen is open. Each opener sets it first, and the result handlers write to that
     * passenger.
     */
    protected int currentPositionId;
    /**
     * Turns the picked birthdate into dd/MM/yyyy and stores it only when
     * controller.personAgeIsValid accepts it for the passenger's age range. No reference date is
     * given here, whereas checkPassengersAge passes the flight departure date.
     */
    private DatePickerDialog.OnDateSetListener birthDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker month is zero-based, hence the +1. The unpadded d/M/yyyy text is parsed
            // and reformatted: year 1990, month 0, day 5 gives 5/1/1990 and then 05/01/1990. If
            // parsing fails, the unpadded text is what gets validated.
            String date = String.format("%s/%s/%s", Integer.toString(day), Integer.toString(month + 1), Integer.toString(year));
            try {
                Date d = datePickerFormat.parse(date);
                date = targetFormater.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The passenger at currentPositionId receives the date, and its own minimum and
            // maximum age set the allowed range.
            PassengerModel passengerModel = controller.getPassengers().get(currentPositionId);
            int minimum_age = passengerModel.getMinimumAge();
            int maximum_age = passengerModel.getMaximumAge();
            if (controller.personAgeIsValid(date, minimum_age, maximum_age, null)) {
                passengerModel.setBirthdate(date);
                notifyPassengerItems();
            } else {
                // On rejection the model keeps its old birthdate, and the dialog names the
                // passenger type and its minimum and maximum age.
                String passengerTypeText = StringTitleUtils.getPassengerType(passengerModel.getPersontype(), getBaseContext());
                String warning = getResources().getString(R.string.error_mandatory_field_birthdate_required,
                        passengerTypeText, String.valueOf(minimum_age), String.valueOf(maximum_age));
                showAlertDialog(warning, false);
            }
        }
    };
    /**
     * Stores a passport expiry date unless it lies before today; a date equal to today is
     * accepted.
     */
    private DatePickerDialog.OnDateSetListener passportDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String date = String.format("%s/%s/%s", String.valueOf(day), String.valueOf(month + 1), String.valueOf(year));
            // Compare selected date with today
            Date selectedDate = null, todayDate = null;
            try {
                // Formatting and parsing again through targetFormater drops any time part. Today
                // is truncated the same way, so only calendar days are compared.
                selectedDate = datePickerFormat.parse(date);
                date = targetFormater.format(selectedDate);
                selectedDate = targetFormater.parse(date);
                todayDate = targetFormater.parse(targetFormater.format(new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If either parse failed, the dates stay null, the check is skipped and the date text
            // is stored anyway.
            if (selectedDate != null && todayDate != null && selectedDate.before(todayDate)) {
                String warningMessage = getResources().getString(R.string.error_passport_date_should_not_before_today);
                showAlertDialog(warningMessage, false);
            } else {
                controller.getPassengers().get(currentPositionId).setPassportEndDate(date);
                notifyPassengerItems();
            }
        }
    };
    protected FlightOrderDetailResponse flightOrderDetailResponse;
    protected CustomSecurePreferences securePreferences;
    /**
     * paymentOptions 1 pays from the agency account and 2 pays by credit card, which is how
     * checkMandatoryField and getCreditCardInfo read it. installmentId comes from the installment
     * response and is sent with hotel, transfer and daily tour bookings.
     */
    protected int paymentOptions = 1, installmentId = 0;
    /**
     * Index of the checked meeting point row (-1 for none) and that row's pickup point id.
     * checkMandatoryField treats an id of 0 as nothing selected.
     */
    protected int selectedMeetingPointIndex = -1, selectedMeetingPointId;
    /**
     * Row that opened the customer list. When it is 0 or -1, the returned data also refreshes the
     * contact fields from the first passenger.
     */
    protected int passengerPosition = 0;
    protected boolean isOrderBooking, isFlight, isHotel, isDailyTour, isTransfer, isMakeReservation, dailyTourIsInternational, dailyTourIsRequiredTcNo;
    /**
     * cc_number_vpos caches the first eight characters of the formatted card text, so the
     * installment lookup is not repeated while later digits are typed. responseGetInstallment sets
     * installmentKey, and the flight booking calls send it.
     */
    protected String cc_number_vpos, installmentKey, selectedInstallmentPrice, selectedInstallmentRate;
    protected IdentityType identityType;
    protected DailyTourPriceDetailResponseModel dailyTourPriceDetailResponse;
    protected List<TourPickupPointModel> dailyTourPickupPointList;
    protected ControllerTour controllerTour = ControllerTour.getInstance();
    protected HotelPriceDetailModel hotelPriceDetail;
    protected PriceDetailModel flightPriceDetailModel;
    /**
     * existInstallmentOptions turns true after an installment response and false again when the
     * card text drops below eight characters.
     */
    protected boolean existInstallmentOptions = false, isFlightDealsScreen;
    /**
     * initView builds these formatters with the activity locale. Dates are kept in the dd/MM/yyyy
     * form of targetFormater, while datePickerFormat reads the unpadded text that the picker
     * listeners build.
     */
    protected SimpleDateFormat dayNumberFormater, shortMonthFormater, yearFormater, datePickerFormat, longMonthFormater, targetFormater;

    /**
     * Reads the intent flags and the agency user and builds the views. It then restores the
     * passengers and the product state for the current menu screen, from the stored copies when
     * there is saved state, otherwise from the shared ApplicationModel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        Bundle bundle = getIntent().getExtras();
        // isOrderBooking means paying for an existing flight order. checkMandatoryField skips the
        // passenger and contact checks, the order detail takes the place of the price detail, and
        // setFooterViewVariables hides the passenger and contact sections.
        isOrderBooking = bundle.getBoolean("isOrderBooking", false);
        isFlightDealsScreen = bundle.getBoolean("isFlightDealsScreen", false);
        securePreferences = new CustomSecurePreferences(getApplicationContext());
        // The agency user drives the tablet header, the default contact phone and email, the
        // default country code, and the balance and payment permission checks, so it is loaded
        // before initView.
        agencyUserModel = (CustomAgentUserModel) securePreferences.getStoredUserData(StoredDataTypeParams.TYPE_CUSTOM_AGENCY_USER_MODEL, "AGENCYUSERMODEL");
        // initView must run before any date handling because it creates the formatters. It also
        // resets the card expiry selection held by the controller.
        initView();
        if (savedInstanceState != null) {
            // Passengers stored under P_INFORMATIONS replace the controller list only when a copy
            // exists, so row values survive recreation of the screen.
            List<PassengerModel> passengersInformationsList = (List<PassengerModel>) getStoredUserData(StoredDataTypeParams.TYPE_PASSENGERS_INFORMATIONS_LIST, "P_INFORMATIONS");
            if (passengersInformationsList != null) {
                controller.setPassengers(passengersInformationsList);
            }
        }
        if (!isOrderBooking) {
            // Menu screen 0 holds flight state, 1 hotel, 2 transfer and 3 daily tour, as the
            // restored models show. Restored copies are pushed back into the shared singletons so
            // other code reading them sees the same data.
            int menuScreen = controller.getMenuScreen();
            if (menuScreen == 0) {
                // NOT isOrderBooking
                if (savedInstanceState != null) {
                    // The restored flight detail is written back to ApplicationModel even when it
                    // is null. On a fresh start the shared copy is read instead.
                    flightPriceDetailModel = (PriceDetailModel) getStoredUserData(StoredDataTypeParams.TYPE_FLIGHT_DETAIL, "FPD");
                    ApplicationModel.getInstance().setFlightPriceDetail(flightPriceDetailModel);
                } else {
                    flightPriceDetailModel = ApplicationModel.getInstance().getFlightPriceDetail();
                }
            } else if (menuScreen == 1) {
                if (savedInstanceState != null) {
                    HotelPriceDetailResponseModel hotelPriceDetailResponse = (HotelPriceDetailResponseModel) getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_DETAIL, "HPD");
                    if (hotelPriceDetailResponse != null) {
                        ApplicationModel.getInstance().setHotelPriceDetailResponse(hotelPriceDetailResponse);
                    }
                    // The hotel commission is read from secure preferences rather than from the
                    // stored user data, and it is set only when present.
                    HotelAgencyCommisionModel hotelAgencyCommision = (HotelAgencyCommisionModel) securePreferences.getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_AGENCY_COMMISION, "HOTEL_COMMISION");
                    if (hotelAgencyCommision != null) {
                        controllerHotel.setAgencyCommisionModel(hotelAgencyCommision);
                    }
                }
            } else if (menuScreen == 2) {
                if (savedInstanceState != null) {
                    TransferUserSelectionModel transferUserSelection = (TransferUserSelectionModel) getStoredUserData(StoredDataTypeParams.TYPE_TRANSFER_DESTINATION, "TD");
                    if (transferUserSelection != null) {
                        controllerTransfer.setTransferUserSelectionModel(transferUserSelection);
                    }
                }
            } else if (menuScreen == 3) {
                if (savedInstanceState != null) {
                    DailyTourUserSelectionModel dailyTourUserSelectionModel = (DailyTourUserSelectionModel) getStoredUserData(StoredDataTypeParams.TYPE_DAILY_TOUR_SELECTION, "DTUS");
                    if (dailyTourUserSelectionModel != null) {
                        controllerTour.setDailyTourUserSelectionModel(dailyTourUserSelectionModel);
                    }
                }
            }
        } else {
            // isOrderBooking
            if (savedInstanceState != null) {
                // Order booking restores or reads the flight order detail. Its order id and
                // provider office are used by runWSMakeTicketFromReservation and by the
                // installment request.
                flightOrderDetailResponse = (FlightOrderDetailResponse) getStoredUserData(StoredDataTypeParams.TYPE_FLIGHT_ORDER_DETAIL, "FOD");
                ApplicationModel.getInstance().setFlightOrderDetailResponse(flightOrderDetailResponse);
            } else {
                flightOrderDetailResponse = ApplicationModel.getInstance().getFlightOrderDetailResponse();
            }
        }
        // Clears any earlier installment response so that a result from a previous card or screen
        // is not reused.
        ApplicationModel.getInstance().setPaymentInfoResponseModel(null);
        // The keyboard starts hidden and the window pans. CustomOnFocusChangeListener shows the
        // keyboard when a field gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog and cancels requests queued under the agencyBalance and
        // getInstallments tags before the screen goes away.
        dismissProgressDialog();
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("agencyBalance");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getInstallments");

        super.onDestroy();
    }

    /**
     * Initialize layout components in header and menu screen.
     */
    private void initView() {
        // Initialize date formatters
        dayNumberFormater = new SimpleDateFormat("dd", locale);
        shortMonthFormater = new SimpleDateFormat("MM", locale);
        yearFormater = new SimpleDateFormat("yyyy", locale);
        // d/M/yyyy accepts the unpadded day and month that the picker listeners build, while
        // dd/MM/yyyy is the stored and displayed form. The single-field formatters split a stored
        // date back into picker values.
        datePickerFormat = new SimpleDateFormat("d/M/yyyy", locale);
        longMonthFormater = new SimpleDateFormat("dd MMMM yyyy", locale);
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);

        recycler_view_passengers_info = (RecyclerView) findViewById(R.id.recycler_view_passengers_info);
        NestedScrollView scroll_passengersInfo = (NestedScrollView) findViewById(R.id.scrollView_passengersInfo);
        // The scroll view uses the inherited myTouchListener.
        scroll_passengersInfo.setOnTouchListener(myTouchListener);

        recycler_view_port_warnings = (RecyclerView) findViewById(R.id.recycler_view_port_warnings);

        // Reset the credit card expiration date selection
        controller.setExpirationDateMonthId(-1);
        // Month id -1 and year id 0 with empty texts mean no expiry has been chosen yet.
        // getCreditCardInfo later reads the month and year texts stored here.
        controller.setExpirationDateYearId(0);
        controller.setExpirationDateMonth("");
        controller.setExpirationDateYear("");

        findViewById(R.id.ll_menuBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuScreen();
            }
        });

        findViewById(R.id.ll_backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On tablets the header shows the agency id, agency name and user name, the settings entry
        // is hidden, and logout and the left menu are wired. agencyUserModel must already be
        // loaded at this point.
        if (DeviceUtils.isTablet(getApplicationContext())) {
            // For tablet version
            TextView tv_agencyId = (TextView) findViewById(R.id.tv_agencyId);
            TextView tv_agentCompanyTablet = (TextView) findViewById(R.id.tv_agentcompany);
            TextView tv_username = (TextView) findViewById(R.id.tv_username);
            tv_agencyId.setText(String.valueOf(agencyUserModel.getAgencyId()));
            tv_agentCompanyTablet.setText(String.format(" / %s", agencyUserModel.getAgencyName()));
            tv_username.setText(String.format("%s %s", agencyUserModel.getName(), agencyUserModel.getSurname()));

            ll_menuBtnSettings = (LinearLayout) findViewById(R.id.ll_menuBtnSettings);
            ll_menuBtnSettings.setVisibility(View.GONE);

            View ll_menuBtnLogout = findViewById(R.id.ll_menuBtnLogout);
            ll_menuBtnLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControllerMenu.getInstance().logout(PassengersPaymentBaseActivity.this);
                }
            });
            leftMenuOnClickEvents(agencyUserModel);
        }
    }

    /**
     * Opens the customer list in choose mode for one row. For flights it also passes the operator
     * code of the first departure leg. The result arrives as FILL_PASSENGERS_LIST and is handled
     * whatever the result code.
     */
    protected void showCustomerListScreen(int position) {
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("passengerPosition", position);
        intent.putExtra("isChoosen", true);
        if (isFlight) {
            intent.putExtra("airlineCode", flightPriceDetailModel.getDepartureLegs().get(0).getOperatorCode());
        }
        startActivityForResult(intent, FILL_PASSENGERS_LIST);
    }

    /**
     * After a successful booking, saves the passengers whose positions are in addCustomerList as customers via WSAddEditCustomer.
     */
    protected void addCustomerListControl() {
        if (addCustomerList != null && addCustomerList.size() > 0) {
            for (String stringPosition : addCustomerList) {
                // Positions are kept as strings, so each one is parsed back to an index into the
                // current passenger list, and one save call is sent per checked passenger.
                int position = Integer.parseInt(stringPosition);
                PassengerModel passenger = controller.getPassengers().get(position);
                new WSAddEditCustomer(getApplicationContext(), passenger, null).runWebService();
            }
        }
    }

    /**
     * Joins the stop airport codes of every stop entry whose from and to match the leg's departure
     * and arrival airports. Codes ABC and DEF build 'ABC, DEF, ', and the trailing comma and space
     * are cut to give 'ABC, DEF'. With no stops the result is empty. This reads
     * flightPriceDetailModel, so it applies to flights only.
     */
    protected String getStopList(FlightLegModel flightLegModel) {
        StringBuilder stopListBuilder = new StringBuilder();
        if (flightPriceDetailModel.getStopAirports() != null && flightPriceDetailModel.getStopAirports().size() > 0) {
            for (StopAirportModel stopAirportModel : flightPriceDetailModel.getStopAirports()) {
                if (stopAirportModel.getFrom().equals(flightLegModel.getDepartureAirport()) && stopAirportModel.getTo().equals(flightLegModel.getArrivalAirport())) {
                    if (stopAirportModel.getStopAirports() != null && stopAirportModel.getStopAirports().size() > 0) {
                        for (StopAirportDetailModel stopAirportDetailModel : stopAirportModel.getStopAirports()) {
                            stopListBuilder.append(stopAirportDetailModel.getAirportCode());
                            stopListBuilder.append(", ");
                        }
                    }
                }
            }
        }
        if (stopListBuilder.length() > 2) {
            StringBuilder subStringStopListBuilder = new StringBuilder(stopListBuilder.substring(0, stopListBuilder.length() - 2));
            return subStringStopListBuilder.toString();
        } else {
            return stopListBuilder.toString();
        }
    }

    /**
     * Reduces a raw phone number to its national part. Separators are removed; then a leading +, a
     * leading 00 and a leading 0 are cut; then the country code is cut once if it still leads.
     * '+90 (532) 123-45-67' with code 90 becomes '905321234567' and then '5321234567'. '0532 123
     * 4567' becomes '5321234567'. Empty input returns an empty string.
     */
    protected String adjustPhoneNumber(String phoneNumber, String phoneCode) {
        if (!StringUtils.isEmpty(phoneNumber)) {
            String newPhoneNumber = replacePhoneNumber(phoneNumber);
            // + at top
            if (newPhoneNumber.startsWith("+")) {
                newPhoneNumber = newPhoneNumber.substring(1);
            }
            // 00 at top
            if (newPhoneNumber.startsWith("00")) {
                newPhoneNumber = newPhoneNumber.substring(2);
            }
            // 00 at top
            if (newPhoneNumber.startsWith("00 ")) {
                newPhoneNumber = newPhoneNumber.substring(3);
            }
            // 0 at top
            if (newPhoneNumber.startsWith("0")) {
                newPhoneNumber = newPhoneNumber.substring(1);
            }
            // Without a code, the agency's country is looked up for its phone code. The value
            // falls back to 90 when the country or its phone code is missing.
            if (StringUtils.isEmpty(phoneCode)) {
                CountryModel countryModel = controller.getSelectedCountryInfo(agencyUserModel.getCountryCode(), "");
                if (countryModel != null && countryModel.getPhoneCode() != null) {
                    phoneCode = countryModel.getPhoneCode();
                } else {
                    phoneCode = "90";
                }
            }
            // Phone Code at top
            if (newPhoneNumber.startsWith(phoneCode)) {
                newPhoneNumber = newPhoneNumber.substring(phoneCode.length());
            }
            phoneNumber = newPhoneNumber.trim();
        } else {
            phoneNumber = "";
        }
        return phoneNumber;
    }

    /**
     * Removes spaces, parentheses and hyphens and trims, so '(532) 123-45' becomes '53212345'.
     */
    protected String replacePhoneNumber(String phoneNumber) {
        if (!StringUtils.isEmpty(phoneNumber)) {
            phoneNumber = phoneNumber.replace(" ", "").replace("(", "").replace(")", "").replace("-", "");
        }
        return phoneNumber.trim();
    }

    /**
     * Called once the price data is ready. On success it binds the footer buttons, price texts and
     * 3D switch, then the credit card fields; on failure it shows the warning. The booking and
     * response methods read these views, so this must succeed before a booking is started.
     */
    public void setFooterViewVariables(boolean isOk, String warning) {
        dismissProgressDialog();
        if (isOk) {
            // For an order booking the contact block and the passenger list are hidden, matching
            // checkMandatoryField, which skips those checks for order bookings.
            if (isOrderBooking) {
                findViewById(R.id.ll_contactInfo).setVisibility(View.GONE);
                recycler_view_passengers_info.setVisibility(View.GONE);
            }
            btn_reservation = (Button) findViewById(R.id.btn_reservation);
            btn_buy = (Button) findViewById(R.id.btn_buy);
            tv_totalPriceFooter = (TextView) findViewById(R.id.tv_totalPriceFooter);
            tv_installmentsRate = (TextView) findViewById(R.id.tv_installmentsRate);
            switch_threeDOnOff = (SwitchCompat) findViewById(R.id.switch_onOff);
            setCreditCardInfo();
        } else {
            showAlertDialog(warning, true);
        }
    }

    /**
     * Binds the card fields, adds the name normaliser, and adds the card number formatter, which
     * also triggers the installment lookup.
     */
    protected void setCreditCardInfo() {
        et_cc_nameSurname = (AppCompatEditText) findViewById(R.id.et_cc_nameSurname);
        et_cc_cardnumber = (AppCompatEditText) findViewById(R.id.et_cc_cardnumber);
        et_cc_monthYear = (AppCompatEditText) findViewById(R.id.et_cc_monthYear);
        et_cc_cvc = (AppCompatEditText) findViewById(R.id.et_cc_cvc);
        tv_creditCardUnusable = (TextView) findViewById(R.id.tv_creditCardUnusable);

        et_cc_nameSurname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves the name field, its text is uppercased with the activity
                // locale and passed through StringUtils.encodeEnglish. The passenger name watchers
                // apply the same treatment.
                if (!hasFocus) {
                    String name = et_cc_nameSurname.getText().toString().toUpperCase(locale);
                    name = StringUtils.encodeEnglish(name, false);
                    et_cc_nameSurname.setText(name);
                }
            }
        });

        et_cc_cardnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Captured from the text before afterTextChanged reformats it, with spaces
                // dropped.
                cardnumberNoFormat = charSequence.toString().replace(" ", "");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String cardnumber = editable.toString();
                // Non-digits are stripped, and a space is put after every four digits that are
                // followed by another digit, so '41111111111' becomes '4111 1111 111'. The text is
                // replaced only when it differs; the nested call made by replace then finds the
                // same text and stops.
                String cardnumbeQuartetDigit = cardnumber.replaceAll("\\D", "").replaceAll("(\\d{4})(?=\\d)", "$1 ");
                if (!cardnumber.equals(cardnumbeQuartetDigit)) {
                    editable.replace(0, cardnumber.length(), cardnumbeQuartetDigit);
                }
                // Eight formatted characters are seven digits plus one space, for example '4111
                // 111'. At that length the prefix is cached and installments are requested.
                if (et_cc_cardnumber.getText().toString().length() == 8) {
                    cc_number_vpos = et_cc_cardnumber.getText().toString();
                    runWSGetInstallment(et_cc_cardnumber.getText().toString());
                } else if ((et_cc_cardnumber.getText().toString().length() > 8) &&
                        !et_cc_cardnumber.getText().toString().substring(0, 8).equals(cc_number_vpos)) {
                    // Longer text whose first eight characters differ from the cached prefix, such
                    // as a pasted different number, requests installments again. Longer text with
                    // the same prefix does not.
                    cc_number_vpos = et_cc_cardnumber.getText().toString().substring(0, 8);
                    runWSGetInstallment(et_cc_cardnumber.getText().toString());
                } else if (et_cc_cardnumber.getText().length() < 8) {
                    VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getInstallments");
                    existInstallmentOptions = false;
                    ApplicationModel.getInstance().setPaymentInfoResponseModel(null);
                }
            }
        });
    }

    /**
     * Builds card data only for a credit card purchase, meaning paymentOptions 2 and not a
     * reservation; every other case returns null to the booking calls. The year text loses its
     * first two characters, so '2027' becomes '27'.
     */
    protected CreditCardInfo getCreditCardInfo() {
        if (!isMakeReservation && paymentOptions == 2) {
            CreditCardInfo creditCardInfo = new CreditCardInfo();
            creditCardInfo.setCardNo(cardnumberNoFormat.trim());
            creditCardInfo.setName(et_cc_nameSurname.getText().toString().trim());
            creditCardInfo.setCvc(et_cc_cvc.getText().toString());
            creditCardInfo.setExpireMonth(controller.getExpirationDateMonth());
            creditCardInfo.setExpireYear(controller.getExpirationDateYear().substring(2));

            return creditCardInfo;
        }
        return null;
    }

    /**
     * Binds the email and phone fields with keyboard-on-focus handling and prefills them from the
     * agency user. At least one passenger must be in the controller, because the phone watcher and
     * the prefill both read index 0.
     */
    protected void setCommunicationInfo() {
        et_phoneCountryCode = (AppCompatEditText) findViewById(R.id.et_phoneCountryCode);
        iv_countryFlag = (ImageView) findViewById(R.id.iv_countryFlag);
        et_email = (AppCompatEditText) findViewById(R.id.et_email);
        et_email.addTextChangedListener(new CustomTextWatcher(et_email));
        et_email.setOnFocusChangeListener(new CustomOnFocusChangeListener());

        cb_sendSms = (AppCompatCheckBox) findViewById(R.id.cb_sendSms);
        input_layout_phone = (TextInputLayout) findViewById(R.id.input_layout_phone);
        et_phoneNumber = (AppCompatEditText) findViewById(R.id.et_phoneNumber);
        et_phoneNumber.setOnFocusChangeListener(new CustomOnFocusChangeListener());
        et_phoneNumber.addTextChangedListener(new CustomTextWatcher(et_phoneNumber) {

            @Override
            public void afterTextChanged(Editable editable) {
                // For country code 90, a lone 0 typed into the phone field is cleared at once,
                // which leaves the ten-character limit for the national number.
                PassengerModel model = controller.getPassengers().get(0);
                if (model != null) {
                    if (model.getCountryPhoneCode() != null && model.getCountryPhoneCode().equals("90")) {
                        String phoneNumber = getEditTextString(editText);
                        if (phoneNumber.equals("0")) {
                            et_phoneNumber.setText("");
                        }
                    }
                }
            }

        });
        setContactInfoFromFirstPassengers(false);
    }

    /**
     * Sets the phone country code and flag from the first passenger. If that passenger has no
     * code, the agency country is used and copied into the passenger, and failing that 90 and TR.
     * With isAddPassengerValue the phone and email come from that passenger. Otherwise the user's
     * own phone and email are preferred over the agency's, and a field stays unchanged when both
     * are empty.
     */
    protected void setContactInfoFromFirstPassengers(boolean isAddPassengerValue) {
        PassengerModel passagenerModel = controller.getPassengers().get(0);

        if (!StringUtils.isEmpty(passagenerModel.getCountryPhoneCode())) {
            setCountryPhoneCode(passagenerModel.getCountryPhoneCode(), passagenerModel.getCountryCode());
        } else {
            CountryModel countryModel = controller.getSelectedCountryInfo(agencyUserModel.getCountryCode(), "");
            if (countryModel != null) {
                setCountryPhoneCode(countryModel.getPhoneCode(), countryModel.getCountryCode());
                passagenerModel.setCountryPhoneCode(countryModel.getPhoneCode());
                passagenerModel.setCountryCode(countryModel.getCountryCode());

            } else {
                // Default: Turkish
                setCountryPhoneCode("90", "TR");
                passagenerModel.setCountryPhoneCode("90");
                passagenerModel.setCountryCode("TR");
            }
        }
        if (isAddPassengerValue) {
            et_phoneNumber.setText(adjustPhoneNumber(passagenerModel.getPhone(), passagenerModel.getCountryPhoneCode()));
            et_email.setText(passagenerModel.getEmail());
        } else {
            String userPhone = agencyUserModel.getUserPhone();
            String agencyPhone = agencyUserModel.getAgencyPhone();
            String userEmail = agencyUserModel.getEmail();
            String agencyEmail = agencyUserModel.getAgencyEmail();

            if (!StringUtils.isEmpty(userPhone)) {
                et_phoneNumber.setText(adjustPhoneNumber(userPhone, ""));
            } else if (!StringUtils.isEmpty(agencyPhone)) {
                et_phoneNumber.setText(adjustPhoneNumber(agencyPhone, ""));
            }

            if (!StringUtils.isEmpty(userEmail)) {
                et_email.setText(userEmail);
            } else if (!StringUtils.isEmpty(agencyEmail)) {
                et_email.setText(agencyEmail);
            }
        }
    }

    /**
     * Shows the phone code and sets the length limit: 10 characters for 90, which matches the
     * ten-digit check in checkMandatoryField, otherwise 15. The flag drawable is looked up as
     * 'fl_' plus the lowercased country code, so TR gives fl_tr, and a missing drawable shows as
     * transparent. An empty argument leaves its matching view untouched.
     */
    protected void setCountryPhoneCode(String phoneCode, String countryCode) {
        if (!StringUtils.isEmpty(phoneCode)) {
            et_phoneCountryCode.setText(phoneCode);
            if (phoneCode.equals("90")) {
                et_phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                input_layout_phone.setHint(getString(R.string.samplePhoneNumber) + " *");
            } else {
                et_phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                input_layout_phone.setHint(getString(R.string.title_general_phone));
            }
        }
        if (!StringUtils.isEmpty(countryCode)) {
            String rawFlagName = "fl_" + StringUtils.encodeEnglish(countryCode.toLowerCase(locale), false);
            int resId = getResources().getIdentifier(rawFlagName, "drawable", getPackageName());
            if (resId != 0) {
                iv_countryFlag.setImageResource(resId);
            } else {
                iv_countryFlag.setImageResource(android.R.color.transparent);
            }
        }
    }

    /**
     * Re-enables the booking buttons after a failed booking. The reservation button is optional;
     * the buy button must be bound.
     */
    protected void setEnableTicketButtons() {
        if (btn_reservation != null) {
            btn_reservation.setEnabled(true);
        }
        btn_buy.setEnabled(true);
    }

    /**
     * Sends the 3D secure result to the booking service of the current product. Flight and order
     * booking are checked first, so an order booking always goes to the flight forward service,
     * with isOrderBooking passed on.
     */
    protected void runWSThreeDCallBack(String paClear) {
        showProgressDialog();
        if (isFlight || isOrderBooking) {
            new WSFlightThreeDForward(getApplicationContext(), this).runWS3DCallback(paClear, isOrderBooking);
        } else if (isDailyTour) {
            new WSDailyTourMakeBooking(getApplicationContext(), this).runWS3DCallback(paClear);
        } else if (isTransfer) {
            new WSTransferMakeBooking(getApplicationContext(), this).runWS3DCallback(paClear);
        } else if (isHotel) {
            new WSHotelMakeBooking(getApplicationContext(), this).runWS3DCallback(paClear);
        }

    }

    /**
     * @param value    IRKN, CNIC or TC no.
     * @param isIrkn   IRKN no.
     * @param isCnicNo CNIC no.
     * @return the value (IRKN, CNIC or TC no.) valid status
     */
    private boolean checkIdNoValidation(String value, boolean isIrkn, boolean isCnicNo) {
        // IRKN is checked first, then CNIC, then TC. An IRKN number must pass
        // VerificationUtils.validIRKNNo, a CNIC number only has to be non-empty, and a TC number
        // must pass isValidTcNo. Each failure shows its own toast.
        if (isIrkn) {
            if (VerificationUtils.validIRKNNo(value)) {
                return true;
            } else {
                showToastMessage(getString(R.string.warning_flight_irkn_required));
                return false;
            }
        } else if (isCnicNo) {
            if (value.length() > 0) {
                return true;
            } else {
                showToastMessage(getString(R.string.warning_flight_cnic_required));
                return false;
            }
        } else {
            if (VerificationUtils.isValidTcNo(value)) {
                return true;
            } else {
                showToastMessage(getString(R.string.error_mandatory_field_wrong_tcno));
                return false;
            }
        }
    }

    /**
     * @return true: Checking successful false: Checking unsuccessful
     */
    protected boolean checkMandatoryField() {
        // Stays null except for flights, where the first departure date is parsed further down and
        // used for the age check.
        Date departureDate = null;
        // For an order booking every passenger, contact and age check is skipped, and only the
        // payment checks at the end run.
        if (!isOrderBooking) {
            // Check Passengers Informations
            if (isFlight) {
                // Flight passengers are checked in order. The first failure shows a toast and
                // returns false, so only one problem is reported at a time.
                for (PassengerModel passenger : controller.getPassengers()) {
                    String name = passenger.getName();
                    String surname = passenger.getSurname();
                    // Birthdate may be empty if allowed, unless passport information is required
                    boolean allowEmptyBirthdate = passenger.isAllowEmptyBirthdate();
                    String birthDate = passenger.getBirthdate();
                    // Name and surname are always required. Birthdate may be empty only when the
                    // passenger allows it and the identity type is not PASSPORT; the same rule
                    // decides the star on the birthdate hint.
                    if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(surname) && ((allowEmptyBirthdate && identityType != IdentityType.PASSPORT) || !StringUtils.isEmpty(birthDate))) {
                        // The ID number is checked only when it is required and the passenger is
                        // not flagged as not a citizen.
                        if (passenger.isRequiredTcNo() && !passenger.isNotTcCitizen()) {
                            String tc_passport = passenger.getTcKimlikNo();
                            boolean isIrknNo = passenger.isIrknNo();
                            boolean isCnicNo = passenger.isCnicNo();
                            if (!checkIdNoValidation(tc_passport, isIrknNo, isCnicNo)) {
                                return false;
                            }
                        }
                        // True -> HES code is mandatory
                        if (passenger.isRequiredHesCode()) {
                            if (StringUtils.isEmpty(passenger.getHesCode()) && !passenger.isNotTcCitizen()) {
                                String message = getString(R.string.error_mandatory_message);
                                showToastMessage(message);
                                return false;
                            }

                        }
                        // A required miles number needs at least one miles entry on the passenger.
                        if (passenger.isRequiredMilesNo()) {
                            if (passenger.getPersonMiles() == null || passenger.getPersonMiles().size() == 0) {
                                String passengerTypeText = StringTitleUtils.getPassengerType(passenger.getPersontype(), getBaseContext());
                                String message = getString(R.string.error_mandatory_field_milesno, passengerTypeText);
                                showToastMessage(message);
                                return false;
                            }
                        }
                        // Unless the identity type is PASSPORT or the passenger is an IRKN or CNIC
                        // non-citizen, only FOID asks for a passport number. In the other case
                        // number, expiry and nationality are all required and the expiry may not
                        // be before today. An IRKN non-citizen under FOID also takes this second
                        // branch.
                        if (identityType != IdentityType.PASSPORT && (!(passenger.isIrknNo() && passenger.isNotTcCitizen())) && (!(passenger.isCnicNo() && passenger.isNotTcCitizen()))) {
                            if (identityType == IdentityType.FOID && StringUtils.isEmpty(passenger.getPassportNo())) {
                                String message = getString(R.string.error_mandatory_message);
                                showToastMessage(message);
                                return false;
                            }
                        } else {
                            if (StringUtils.isEmpty(passenger.getPassportNo()) || StringUtils.isEmpty(passenger.getPassportEndDate()) || StringUtils.isEmpty(passenger.getPassportCitizenshipCountryName())) {
                                String message;
                                // The missing-passport message names IRKN or CNIC when the
                                // passenger uses one of them.
                                if (passenger.isIrknNo()) {
                                    message = getString(R.string.warning_flight_irkn_required);
                                } else if (passenger.isCnicNo()) {
                                    message = getString(R.string.warning_flight_cnic_required);
                                } else {
                                    message = getString(R.string.error_mandatory_message);
                                }
                                showToastMessage(message);
                                return false;
                            } else {
                                try {
                                    String currentDateText = passenger.getPassportEndDate();
                                    // The expiry is stored as dd/MM/yyyy and is compared with the
                                    // start of today. If it cannot be parsed, the check is skipped
                                    // and validation goes on.
                                    Date currentDate = targetFormater.parse(currentDateText);
                                    Date today = targetFormater.parse(targetFormater.format(new Date()));
                                    if (currentDate != null && currentDate.before(today)) {
                                        showToastMessage(getResources().getString(R.string.error_passport_date_should_not_before_today));
                                        return false;
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        String message = getString(R.string.error_mandatory_message);
                        showToastMessage(message);
                        return false;
                    }
                }

                // Check same passenger informations
                boolean isSameName = false;
                // Every pair of passengers is compared by name and surname joined with '-'. Two
                // rows with name X and surname Y both give 'X-Y' and fail. The row watchers store
                // typed names uppercased, so the letter case typed in the fields makes no
                // difference.
                for (int i = 0; i < controller.getPassengers().size(); i++) {
                    PassengerModel passengerI = controller.getPassengers().get(i);
                    String nameSurnameI = passengerI.getName() + "-" + passengerI.getSurname();
                    for (int j = 0; j < controller.getPassengers().size(); j++) {
                        PassengerModel passengerJ = controller.getPassengers().get(j);
                        String nameSurnameJ = passengerJ.getName() + "-" + passengerJ.getSurname();
                        if (i != j && nameSurnameI.equals(nameSurnameJ)) {
                            isSameName = true;
                            break;
                        }
                    }
                    if (isSameName) {
                        String warningMessage = getString(R.string.error_passengers_same_name);
                        showToastMessage(warningMessage);
                        return false;
                    }
                }
            } else {
                // Hotel guests need a name, surname and birthdate.
                if (isHotel) { // Check Hotel Booking guest informations
                    for (PassengerModel passenger : controller.getPassengers()) {
                        String name = passenger.getName();
                        String surname = passenger.getSurname();
                        String birthDate = passenger.getBirthdate();
                        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(surname) || StringUtils.isEmpty(birthDate)) {
                            String message = getString(R.string.error_mandatory_message);
                            showToastMessage(message);
                            return false;
                        }
                    }
                } else if (isTransfer) { // Check Transfer Booking passenger Name and Surname
                    // Transfer rows hide the birthdate, so only the names are checked.
                    for (PassengerModel passenger : controller.getPassengers()) {
                        String name = passenger.getName();
                        String surname = passenger.getSurname();
                        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(surname)) {
                            String message = getString(R.string.error_mandatory_message);
                            showToastMessage(message);
                            return false;
                        }
                    }
                } else if (isDailyTour) { // Check Daily Tour Booking guest informations
                    // Daily tour guests need a name, surname and birthdate. A domestic tour that
                    // requires TC also checks the number; an international tour needs passport
                    // number, expiry and nationality instead.
                    for (PassengerModel passenger : controller.getPassengers()) {
                        String name = passenger.getName();
                        String surname = passenger.getSurname();
                        String birthDate = passenger.getBirthdate();
                        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(surname) || StringUtils.isEmpty(birthDate)) {
                            String message = getString(R.string.error_mandatory_message);
                            showToastMessage(message);
                            return false;
                        } else {
                            // For daily Tour TC Citizens
                            if (!dailyTourIsInternational && dailyTourIsRequiredTcNo && !VerificationUtils.isValidTcNo(passenger.getTcKimlikNo())) {
                                String warningMessage = getString(R.string.error_mandatory_field_wrong_tcno);
                                showToastMessage(warningMessage);
                                return false;
                            } else if (dailyTourIsInternational) {
                                // For daily Tour Foreigners
                                String passport_number = passenger.getPassportNo();
                                String passport_endDate = passenger.getPassportEndDate();
                                String passport_nationality = passenger.getPassportCitizenshipCountryName();
                                if (StringUtils.isEmpty(passport_number) || StringUtils.isEmpty(passport_endDate) || StringUtils.isEmpty(passport_nationality)) {
                                    String message = getString(R.string.error_mandatory_message);
                                    showToastMessage(message);
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
            /* Daily tour: when pickup points exist, a meeting point (pickup type 1) or a hotel (pickup type 2) must be selected */
            if (isDailyTour) {
                // The pickup check applies only when the tour has pickup points. Type 1 needs a
                // meeting point id other than 0, which MeetingPointAdapter sets. Type 2 needs a
                // hotel chosen in controllerTour.
                if ((dailyTourPriceDetailResponse.getPickupType() == 1) && (selectedMeetingPointId == 0) && (dailyTourPickupPointList != null) && (dailyTourPickupPointList.size() > 0)) {
                    String warningMessage = getString(R.string.warning_select_pickup_point);
                    showToastMessage(warningMessage);
                    return false;
                } else if (dailyTourPriceDetailResponse.getPickupType() == 2 && controllerTour.getCurrentHotelListModel() == null && (dailyTourPickupPointList != null) && (dailyTourPickupPointList.size() > 0)) {
                    String warningMessage = getString(R.string.warning_select_pickup_point);
                    showToastMessage(warningMessage);
                    return false;
                }
            }
            // Check Email format
            if (!VerificationUtils.isValidEmailAddress(et_email.getText().toString().trim())) {
                String message = getString(R.string.error_invalid_email_format);
                showToastMessage(message);
                return false;
            }
            // Check Phone Number
            String phoneCountryCode = getEditTextString(et_phoneCountryCode);
            String phoneNumber = getEditTextString(et_phoneNumber);
            // The phone is rejected when code plus number exceed 19 characters, the number is
            // shorter than 7, the code is empty, a 90 number is not exactly 10 digits, or a 7 or
            // 380 number exceeds 15 digits. Code 90 with '532123456' fails on 9 digits; code 44
            // with '2071234567' passes.
            if (((phoneCountryCode.length() + phoneNumber.length()) > 19) || (phoneNumber.length() < 7)
                    || StringUtils.isEmpty(phoneCountryCode)
                    || (phoneCountryCode.equals("90") && (replacePhoneNumber(phoneNumber).length() != 10))
                    || ((phoneCountryCode.equals("7") || phoneCountryCode.equals("380")) && (replacePhoneNumber(phoneNumber).length() > 15))) {
                String message = getString(R.string.error_invalid_phone_format);
                showToastMessage(message);
                return false;
            }

            // For flights the passengers' ages are checked against the departure date
            if (isFlight) {
                // Ages are measured at the first departure date, and departureDate stays null if
                // it cannot be parsed. Transfers then skip the age check because their rows have
                // no birthdate.
                String departureDateText = flightPriceDetailModel.getDepartureLegs().get(0).getDepartureDate();
                try {
                    departureDate = targetFormater.parse(departureDateText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Check passengers' ages
            if (!isTransfer && !checkPassengersAge(departureDate)) {
                return false;
            }
        }
        // Take payment control
        if (!isMakeReservation && paymentOptions == 1 && agencyUserModel.getAgencyBalanceAmount() < totalPrice) {
            // Payment checks run for every booking, order bookings included, and never for
            // reservations. With paymentOptions 1 the balance test comes before the account
            // permission test, so a balance of 100 against a total of 150 stops here with the
            // available balance shown.
            String warningAvailableBalance = getString(R.string.title_available_balance) + " : " + agencyUserModel.getAgencyBalanceAmount() + " " + agencyUserModel.getAgencyBalanceCurrency();
            showAlertDialog(warningAvailableBalance, false);
            return false;
        } else if (!isMakeReservation && paymentOptions == 1 && !agencyUserModel.isPaymentByAccount()) {
            String warningUnusablePayment = getString(R.string.warning_unusable_account_payment);
            showAlertDialog(warningUnusablePayment, false);
            return false;
        } else if (!isMakeReservation && paymentOptions == 2 && !agencyUserModel.isPaymentByCC()) {
            String warningUnusableCreditCard = getString(R.string.warning_unusable_credit_card);
            showAlertDialog(warningUnusableCreditCard, false);
            return false;
        } else if (!isMakeReservation && paymentOptions == 2) {
            // Credit Card Information Control
            String nameSurname = et_cc_nameSurname.getText().toString();
            // Card payment needs all four fields, a CVC of at least three characters, a name of at
            // least two words, and a number without spaces that passes isValidCreditCard.
            String cardNumber = et_cc_cardnumber.getText().toString();
            String expirationDate = et_cc_monthYear.getText().toString();
            String cvc = et_cc_cvc.getText().toString();
            if (StringUtils.isEmpty(nameSurname) || StringUtils.isEmpty(cardNumber) ||
                    StringUtils.isEmpty(expirationDate) || StringUtils.isEmpty(cvc) ||
                    getEditTextString(et_cc_cvc).length() < 3) {
                showToastMessage(getString(R.string.error_mandatory_message));
                return false;
            } else if (creditCardNameSize(et_cc_nameSurname.getText().toString())) {
                showToastMessage(getString(R.string.error_invalid_credit_card_name));
                return false;
            } else if (!VerificationUtils.isValidCreditCard(et_cc_cardnumber.getText().toString().replace(" ", "").trim())) {
                String warningInvalidCreditCard = getString(R.string.error_invalid_credit_card);
                showAlertDialog(warningInvalidCreditCard, false);
                return false;
            }
        }
        return true;
    }

    private boolean creditCardNameSize(String cardNameSurname) {
        // Returns true, meaning invalid, when the name has fewer than two space-separated parts.
        // 'AB' gives one part and fails; 'AB CD' gives two and passes.
        String[] nameSurname = cardNameSurname.split(" ");
        return nameSurname.length < 2;
    }

    private boolean checkPassengersAge(Date departureDate) {
        // Passengers with an empty birthdate are skipped, since checkMandatoryField has already
        // decided whether that is allowed. The first age out of range shows a toast with the type
        // and the allowed range.
        for (PassengerModel passengerModel : controller.getPassengers()) {
            String birthDate = passengerModel.getBirthdate();
            if (!StringUtils.isEmpty(birthDate)) {
                int minAge = passengerModel.getMinimumAge();
                int maxAge = passengerModel.getMaximumAge();

                if (!controller.personAgeIsValid(passengerModel.getBirthdate(), minAge, maxAge, departureDate)) {
                    String passengerTypeText = StringTitleUtils.getPassengerType(passengerModel.getPersontype(), getBaseContext());
                    String message = getResources().getString(R.string.error_mandatory_field_birthdate_required, passengerTypeText, String.valueOf(minAge), String.valueOf(maxAge));
                    showToastMessage(message);
                    return false;
                }
            }
        }
        return true;
    }

    protected void updatePassengersInfo() {
        // Copies the contact block into every passenger. Phone and mobile phone are the code
        // followed by the trimmed number, so '90' and '5321234567' give '905321234567'. Client
        // nationality takes each passenger's own country code.
        for (PassengerModel passenger : controller.getPassengers()) {
            passenger.setPhone(et_phoneCountryCode.getText().toString() + et_phoneNumber.getText().toString().trim());
            passenger.setMobilePhone(et_phoneCountryCode.getText().toString() + et_phoneNumber.getText().toString().trim());
            passenger.setCountryPhoneCode(et_phoneCountryCode.getText().toString());
            passenger.setClientNationality(passenger.getCountryCode());
            passenger.setEmail(et_email.getText().toString());
        }
    }

    protected void runWSMakeReservationOrTicket() {
        // Both shared results are cleared first, so responseFlightMakeTicket only sees what this
        // call returns. Card data is null unless the payment is by card.
        ApplicationModel.getInstance().setFlightTicketResult(null);
        ApplicationModel.getInstance().setFlightReservationResult(null);
        new WSFlightMakeReservationOrTicket(getApplicationContext(), this)
                .runWebService(isMakeReservation, paymentOptions, installmentKey, getCreditCardInfo(), cb_sendSms.isChecked(), identityType, switch_threeDOnOff.isChecked());
    }

    protected void runWSMakeTicketFromReservation() {
        // Tickets an existing order by its order id and provider office, clearing the shared
        // results as for a new booking.
        ApplicationModel.getInstance().setFlightTicketResult(null);
        ApplicationModel.getInstance().setFlightReservationResult(null);
        new WSFlightMakeTicketFromReservation(getApplicationContext(), this)
                .runWebService(installmentKey, flightOrderDetailResponse.getOrderId(), paymentOptions, getCreditCardInfo(), switch_threeDOnOff.isChecked(), flightOrderDetailResponse.getProviderOfficeId());
    }

    /**
     * Callback for both flight calls. On success the ticket and reservation results are stored
     * under FMTR and FMRR. A purchase that asks for 3D and has a page opens the 3D screen; any
     * other success refreshes the balance, saves the checked customers and opens the success
     * screen with the footer texts. On failure the message is shown and the buttons are
     * re-enabled.
     */
    public void responseFlightMakeTicket(boolean isOk, String mandatoryMessage) {
        dismissProgressDialog();
        if (isOk) {
            MakeTicketResponse makeTicketResponse = ApplicationModel.getInstance().getFlightTicketResult();
            storeUserData(makeTicketResponse, "FMTR");
            storeUserData(ApplicationModel.getInstance().getFlightReservationResult(), "FMRR");
            if (!isMakeReservation && makeTicketResponse != null && makeTicketResponse.isContinueWith3d() && !StringUtils.isEmpty(makeTicketResponse.getPage3d())) {
                // Continue with the 3D secure page if required, otherwise the success screen is shown
                ControllerMenu.show3DSecureScreen(this, makeTicketResponse.getPage3d(), REQUEST_CODE_3D_SECURE);
            } else {
                runBackgroundWebServices();
                Intent intent = new Intent(PassengersPaymentBaseActivity.this, FlightSuccessActivity.class);
                intent.putExtra("isMakeReservation", isMakeReservation);
                intent.putExtra("isOrderBooking", isOrderBooking);
                intent.putExtra("totalPrice", tv_totalPriceFooter.getText().toString());
                intent.putExtra("installmentRate", tv_installmentsRate.getText().toString());
                startActivity(intent);
            }
        } else {
            showAlertDialog(mandatoryMessage, false);
            setEnableTicketButtons();
        }
    }

    /**
     * The on-request flag is computed from the price detail rooms and sent with the booking, so
     * hotelPriceDetail must be set.
     */
    protected void runWSHotelMakeBooking() {
        new WSHotelMakeBooking(getApplicationContext(), this).runWebService(getCreditCardInfo(), hotelPriceDetail.getResponseId(), installmentId, isMakeReservation,
                paymentOptions, cb_sendSms.isChecked(), switch_threeDOnOff.isChecked(), checkForRoomRequest(hotelPriceDetail.getRooms()));
    }

    /**
     * Works like the flight callback, except that the payment GUID is kept in the shared hotel
     * info while the 3D page is open. The success screen also receives the voucher, order id,
     * agency extra commission and on-request flag.
     */
    public void responseHotelMakeBooking(boolean isOk, String warningMessage, MakeBookingResponseModel bookingResponse) {
        dismissProgressDialog();
        if (isOk) {
            if (bookingResponse.isContinueWith3d() && !StringUtils.isEmpty(bookingResponse.getPage3d())) {
                // Continue with the 3D secure page if required, otherwise the success screen is shown
                controllerHotel.getHotelInfo().setPaymentGuid(bookingResponse.getPaymentGuid());
                ControllerMenu.show3DSecureScreen(this, bookingResponse.getPage3d(), REQUEST_CODE_3D_SECURE);
            } else {
                // The extra commission is formatted with decimalFormat and followed by its
                // currency.
                String agencyCommision = String.format("%s %s", decimalFormat.format(controllerHotel.getAgencyCommisionModel().getExtraCommision()), controllerHotel.getAgencyCommisionModel().getCurrency());
                runBackgroundWebServices();
                Intent intent = new Intent(PassengersPaymentBaseActivity.this, HotelSuccessActivity.class);
                intent.putExtra("voucher", bookingResponse.getVoucher());
                intent.putExtra("orderId", bookingResponse.getOrderId());
                intent.putExtra("totalPrice", tv_totalPriceFooter.getText().toString());
                intent.putExtra("installmentRate", tv_installmentsRate.getText().toString());
                intent.putExtra("agencyExtra", agencyCommision);
                intent.putExtra("isOnRequest", checkForRoomRequest(hotelPriceDetail.getRooms()));

                startActivity(intent);
            }
        } else {
            showAlertDialog(warningMessage, false);
            setEnableTicketButtons();
        }
    }

    /**
     * Sends card data, payment option, installment id and the 3D and SMS flags.
     */
    protected void runWSTransferMakeBooking() {
        new WSTransferMakeBooking(getApplicationContext(), this)
                .runWebService(getCreditCardInfo(), paymentOptions, installmentId, switch_threeDOnOff.isChecked(), cb_sendSms.isChecked());
    }

    /**
     * Before a 3D page opens, the payment GUID is stored in the transfer selection. Otherwise the
     * success screen receives only the order id.
     */
    public void responseTransferMakeBooking(boolean isOk, String mandatoryMessage, TransferMakeBookingResponse bookingResponse) {
        dismissProgressDialog();
        if (isOk) {
            if (bookingResponse.isContinueWith3d() && !StringUtils.isEmpty(bookingResponse.getPage3d())) {
                // Continue with the 3D secure page if required, otherwise the success screen is shown
                controllerTransfer.getTransferUserSelectionModel().setPaymentGuid(bookingResponse.getPaymentGuid());
                ControllerMenu.show3DSecureScreen(this, bookingResponse.getPage3d(), REQUEST_CODE_3D_SECURE);
            } else {
                runBackgroundWebServices();
                Intent intent = new Intent(PassengersPaymentBaseActivity.this, TransferSuccessActivity.class);
                intent.putExtra("orderId", bookingResponse.getOrderId());
                startActivity(intent);
            }
        } else {
            showAlertDialog(mandatoryMessage, false);
            setEnableTicketButtons();
        }
    }

    /**
     * Sends the selected meeting point id, which is 0 when none was chosen, and whether the tour
     * is international.
     */
    protected void runWSDailyTourMakeBooking() {
        new WSDailyTourMakeBooking(getApplicationContext(), this).runWebService(getCreditCardInfo(), installmentId, selectedMeetingPointId, isMakeReservation, dailyTourIsInternational, paymentOptions,
                switch_threeDOnOff.isChecked(), cb_sendSms.isChecked());
    }

    /**
     * Follows the transfer callback, but stores the GUID in the tour selection, and the success
     * screen also gets the reservation flag and the footer texts.
     */
    public void responseDailyTourMakeBooking(boolean isOk, String mandatoryMessage, TourBookResponseModel bookingResponse) {
        dismissProgressDialog();
        if (isOk) {
            if (bookingResponse.isContinueWith3d() && !StringUtils.isEmpty(bookingResponse.getPage3d())) {
                // Continue with the 3D secure page if required, otherwise the success screen is shown
                controllerTour.getDailyTourUserSelectionModel().setPaymentGuid(bookingResponse.getPaymentGuid());
                ControllerMenu.show3DSecureScreen(this, bookingResponse.getPage3d(), REQUEST_CODE_3D_SECURE);
            } else {
                runBackgroundWebServices();
                Intent intent = new Intent(PassengersPaymentBaseActivity.this, DailyTourSuccessActivity.class);
                intent.putExtra("orderId", bookingResponse.getOrderId());
                intent.putExtra("isMakeReservation", isMakeReservation);
                intent.putExtra("totalPrice", tv_totalPriceFooter.getText().toString());
                intent.putExtra("installmentRate", tv_installmentsRate.getText().toString());

                startActivity(intent);
            }

        } else {
            showAlertDialog(mandatoryMessage, false);
            setEnableTicketButtons();
        }
    }

    /**
     * Runs after every success that needs no 3D step: it refreshes the agency balance and saves
     * the passengers checked for the customer list.
     */
    private void runBackgroundWebServices() {
        Controller.getInstance().runWSGetAgencyBalance(getApplicationContext());
        addCustomerListControl();
    }

    /**
     * One row per passenger in controller.getPassengers(). Row listeners find their passenger with
     * holder.getAdapterPosition() at the moment they fire, so a recycled row writes to the
     * passenger it currently shows.
     */
    private class PassengerAdapter extends RecyclerView.Adapter<PassengerAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_passengers_payment_info, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // A null entry leaves the row as it was when recycled.
            final PassengerModel passengerModel = controller.getPassengers().get(position);
            if (passengerModel != null) {
                holder.tv_passengerType.setText(getPersonType(position, passengerModel.getPersontype()));
                if (isHotel && !StringUtils.isEmpty(passengerModel.getRoomTitle())) {
                    holder.tv_roomTitle.setText(passengerModel.getRoomTitle());
                    holder.tv_roomTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_roomTitle.setVisibility(View.GONE);
                }
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(PassengersPaymentBaseActivity.this, R.array.genders, R.layout.spinner_class_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder.spinnerGender.setAdapter(adapter);
                holder.spinnerGender.setFocusable(false);
                // Spinner index 0 is male and 1 is female, both when showing the gender and when
                // the listener writes it back.
                int genderPosition = (passengerModel.getGender().equals(GenderType.MALE)) ? 0 : 1;
                holder.spinnerGender.setSelection(genderPosition);

                // For Extra Special Service Request
                if (isFlight && flightPriceDetailModel.isSrrAvailable()) {
                    // Wheel chair service
                    ArrayAdapter<CharSequence> adapterWheelTypes = ArrayAdapter.createFromResource(PassengersPaymentBaseActivity.this, R.array.wheel_types, R.layout.spinner_request_item);
                    // Wheelchair and VIP fields appear only for flights whose price detail has
                    // special requests; otherwise the whole block is hidden. The wheelchair choice
                    // is stored as the spinner index.
                    adapterWheelTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.spinner_wheelTypes.setAdapter(adapterWheelTypes);
                    holder.spinner_wheelTypes.setFocusable(false);
                    holder.spinner_wheelTypes.setSelection(passengerModel.getWheelChairService());
                    holder.spinner_wheelTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            PassengerModel model = controller.getPassengers().get(holder.getAdapterPosition());
                            model.setWheelChairService(holder.spinner_wheelTypes.getSelectedItemPosition());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // Vip passengers
                    holder.btn_vip_passengers.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showVipPassengerList();
                        }
                    });
                    // The VIP note is written to the passenger on every edit.
                    holder.et_vip_note.setOnFocusChangeListener(new CustomOnFocusChangeListener());
                    holder.et_vip_note.setText(passengerModel.getVipPassengerDescription());
                    holder.et_vip_note.addTextChangedListener(new CustomTextWatcher(holder.et_vip_note) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            PassengerModel model = controller.getPassengers().get(holder.getAdapterPosition());
                            model.setVipPassengerDescription(getEditTextString(editText));
                        }
                    });
                } else {
                    holder.ll_extraSpecialView.setVisibility(View.GONE);
                }
                holder.spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        parent.getItemAtPosition(position);
                        PassengerModel model = controller.getPassengers().get(holder.getAdapterPosition());
                        GenderType genderType = (position == 0) ? GenderType.MALE : GenderType.FEMALE;
                        model.setGender(genderType);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                holder.et_name.setOnFocusChangeListener(new CustomOnFocusChangeListener());
                holder.et_name.setText(passengerModel.getName());
                String name = String.format("%s *", getString(R.string.title_general_name));
                holder.input_layout_name.setHint(name);
                holder.et_name.addTextChangedListener(new CustomTextWatcher(holder.et_name) {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The model gets the uppercased, encodeEnglish form, while the field keeps
                        // the text as typed.
                        String name = getEditTextString(editText).toUpperCase(locale);
                        name = StringUtils.encodeEnglish(name, false);
                        PassengerModel passengerModel = controller.getPassengers().get(holder.getAdapterPosition());
                        passengerModel.setName(name);
                    }
                });
                holder.et_surname.setOnFocusChangeListener(new CustomOnFocusChangeListener());
                holder.et_surname.setText(passengerModel.getSurname());
                String surName = String.format("%s *", getString(R.string.title_general_surname));
                holder.input_layout_surname.setHint(surName);
                holder.et_surname.addTextChangedListener(new CustomTextWatcher(holder.et_surname) {
                    @Override
                    public void afterTextChanged(Editable s) {
                        String surname = getEditTextString(editText).toUpperCase(locale);
                        surname = StringUtils.encodeEnglish(surname, false);
                        PassengerModel passengerModel = controller.getPassengers().get(holder.getAdapterPosition());
                        passengerModel.setSurname(surname);
                    }
                });
                // Pressing Enter on the surname opens the birthdate picker for this row. When the
                // birthdate field is hidden, the key is passed on instead.
                holder.et_surname.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if(holder.et_birthdate.getVisibility() == View.GONE) {
                            return false;
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_ENTER:
                                    holder.et_surname.clearFocus();
                                    currentPositionId = holder.getAdapterPosition();
                                    showDatePickerDialog();
                                    return true;
                            }
                        }
                        return false;
                    }
                });
                // For Transfer
                if (isTransfer) {
                    // Transfers collect no birthdate.
                    holder.input_layout_birthdate.setVisibility(View.GONE);
                } else {
                    holder.et_birthdate.setText(passengerModel.getBirthdate());
                    String title_general_birthdate = getString(R.string.title_general_birthdate);
                    // The star marks the birthdate as required for hotels, for daily tours, and
                    // for flight passengers unless an empty birthdate is allowed and the identity
                    // type is not PASSPORT, which is what checkMandatoryField enforces.
                    String birthDate =
                            (isHotel || isDailyTour || (isFlight && (!passengerModel.isAllowEmptyBirthdate() || identityType == IdentityType.PASSPORT))) ?
                            String.format("%s *", title_general_birthdate) :
                            String.format("%s", title_general_birthdate);
                    holder.input_layout_birthdate.setHint(birthDate);
                    holder.et_birthdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentPositionId = holder.getAdapterPosition();
                            showDatePickerDialog();
                        }
                    });
                }
                // The ID field appears for flight passengers that
                // updateFlightPassengerRequirements marked visible, and for daily tours that
                // require a TC number.
                if (((isFlight && passengerModel.isVisibleTcNo()) || (isDailyTour && dailyTourIsRequiredTcNo))) {
                    final boolean isIrknNo = passengerModel.isIrknNo();
                    final boolean isCnicNo = passengerModel.isCnicNo();
                    holder.et_TCNo.setOnFocusChangeListener(new CustomOnFocusChangeListener());
                    // The label is chosen as IRKN, then CNIC, then the general ID title. The star
                    // appears when the number is required from a citizen, and always for daily
                    // tours.
                    String title_general_id_no = isIrknNo ?
                            getString(R.string.title_irkn_no) :
                            isCnicNo ?
                                    getString(R.string.title_cnic_no) :
                                    getString(R.string.title_general_id_no);
                    title_general_id_no = (passengerModel.isRequiredTcNo() && !passengerModel.isNotTcCitizen()) || isDailyTour ? title_general_id_no + " *" : title_general_id_no;
                    holder.input_layout_tcNo.setHint(title_general_id_no);
                    // Only the TC number is capped at 11 characters.
                    if (!isIrknNo && !isCnicNo) {
                        holder.et_TCNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    }
                    holder.et_TCNo.setText(passengerModel.getTcKimlikNo());
                    holder.ll_tcNoView.setVisibility(View.VISIBLE);
                    holder.et_TCNo.addTextChangedListener(new CustomTextWatcher(holder.et_TCNo) {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            PassengerModel passengerModel = controller.getPassengers().get(holder.getAdapterPosition());
                            passengerModel.setTcKimlikNo(editText.getText().toString());
                        }
                    });

                    if (isFlight) {
                        // "Not a citizen" checkbox
                        String warningTcNoCitizens = isIrknNo ?
                                getString(R.string.title_not_ir_citizens) :
                                isCnicNo ?
                                        getString(R.string.title_not_pk_citizens) :
                                        getString(R.string.title_not_tc_citizens);
                        holder.cb_notTCcitizens.setChecked(passengerModel.isNotTcCitizen());
                        holder.cb_notTCcitizens.setText(warningTcNoCitizens);
                        // Ticking not-a-citizen stores the flag, clears the ID number and rebinds
                        // all rows, because the passport section and the HES star depend on that
                        // flag.
                        holder.cb_notTCcitizens.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = holder.getAdapterPosition();
                                boolean isChecked = holder.cb_notTCcitizens.isChecked();
                                // Store the not-citizen flag of the passenger
                                controller.getPassengers().get(position).setNotTcCitizen(isChecked);
                                // Clear TC No.
                                if (isChecked) {
                                    controller.getPassengers().get(position).setTcKimlikNo("");
                                }
                                notifyPassengerItems();
                            }
                        });
                    } else {
                        holder.cb_notTCcitizens.setVisibility(View.GONE);
                    }
                } else {
                    holder.ll_tcNoView.setVisibility(View.GONE);
                }

                // HES code
                if ((isFlight && passengerModel.isRequiredHesCode())) {
                    // The HES field shows for flights that require it and is marked required
                    // unless the passenger is not a citizen.
                    holder.input_layout_hesCode.setVisibility(View.VISIBLE);
                    holder.et_hesCode.setOnFocusChangeListener(new CustomOnFocusChangeListener());
                    holder.et_hesCode.setText(passengerModel.getHesCode());
                    String hesCode = getString(R.string.title_hes_code);
                    hesCode = (passengerModel.isNotTcCitizen()) ? hesCode : hesCode + " *";
                    holder.input_layout_hesCode.setHint(hesCode);
                    holder.et_hesCode.addTextChangedListener(new CustomTextWatcher(holder.et_hesCode) {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            String hesCode = getEditTextString(editText);
                            PassengerModel passengerModel = controller.getPassengers().get(holder.getAdapterPosition());
                            passengerModel.setHesCode(hesCode);
                        }
                    });
                } else {
                    holder.input_layout_hesCode.setVisibility(View.GONE);
                }

                // Flight Miles No
                if (isFlight && passengerModel.isVisibleMileNo()) {
                    holder.input_layout_mile.setVisibility(View.VISIBLE);
                    holder.et_milesNo.setOnFocusChangeListener(new CustomOnFocusChangeListener());
                    String title_general_mile_no = getString(R.string.title_general_mile_no);
                    title_general_mile_no = passengerModel.isRequiredMilesNo() ? title_general_mile_no + " *" : title_general_mile_no;
                    holder.input_layout_mile.setHint(title_general_mile_no);
                    // Existing miles entries are shown as airline code plus miles code, two spaces
                    // apart: 'XX' with '123' and 'YY' with '456' give 'XX123  YY456'. Editing
                    // happens on AddMilesNoActivity, and its MILES_ACTIVITY result rebinds the
                    // rows.
                    StringBuilder miles = new StringBuilder();
                    for (PersonMilesModel personMilesModel : passengerModel.getPersonMiles()) {
                        miles.append(String.format("%s%s  ", personMilesModel.getAirlineCode(), personMilesModel.getMilesCode()));
                    }
                    holder.et_milesNo.setText(miles.toString().trim());
                    holder.et_milesNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PassengersPaymentBaseActivity.this, AddMilesNoActivity.class);
                            intent.putExtra("personIndex", holder.getAdapterPosition());
                            startActivityForResult(intent, MILES_ACTIVITY);
                        }
                    });
                } else {
                    holder.input_layout_mile.setVisibility(View.GONE);
                }

                // For International Flights and Daily Tour
                if ((isFlight && (identityType == IdentityType.PASSPORT || identityType == IdentityType.FOID)) || dailyTourIsInternational ||
                        ((isFlight && (passengerModel.isIrknNo() || passengerModel.isCnicNo())) && passengerModel.isNotTcCitizen())) {
                    // Passport fields show for flights with PASSPORT or FOID identity, for
                    // international daily tours, and for flight IRKN or CNIC passengers flagged as
                    // not citizens.
                    holder.ll_passportInfoView.setVisibility(View.VISIBLE);

                    // Passport No
                    holder.et_passportNo.setOnFocusChangeListener(new CustomOnFocusChangeListener());
                    String title_passport_no = getString(R.string.title_passport_no) + " *";
                    holder.input_layout_passportNo.setHint(title_passport_no);
                    holder.et_passportNo.setText(passengerModel.getPassportNo());
                    holder.et_passportNo.addTextChangedListener(new CustomTextWatcher(holder.et_passportNo) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            String passportNo = getEditTextString(editText);
                            PassengerModel passengerModel = controller.getPassengers().get(holder.getAdapterPosition());
                            passengerModel.setPassportNo(passportNo);
                        }
                    });
                    // Enter on the passport number opens the expiry picker for this row when the
                    // expiry field is visible.
                    holder.et_passportNo.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // No date picker when the expire date field is hidden
                            if(holder.et_passportExpireDate.getVisibility() == View.GONE) {
                                return false;
                            }
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_ENTER:
                                        holder.et_passportNo.clearFocus();
                                        currentPositionId = holder.getAdapterPosition();
                                        showDatePickerDialogPassport();
                                        return true;
                                }
                            }
                            return false;
                        }
                    });

                    // Passport expire date and nationality are shown only for flights without FOID identity type
                    if (isFlight && identityType != IdentityType.FOID) {
                        String title_passport_expire_date = String.format("%s *", getString(R.string.title_passport_expire_date));
                        holder.input_layout_passportExpireDate.setHint(title_passport_expire_date);
                        holder.et_passportExpireDate.setText(passengerModel.getPassportEndDate());
                        holder.et_passportExpireDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPositionId = holder.getAdapterPosition();
                                showDatePickerDialogPassport();
                            }
                        });

                        // Passport Nationality
                        String title_passport_nationality = String.format("%s *", getString(R.string.title_passport_nationality));
                        holder.input_layout_passportNationality.setHint(title_passport_nationality);
                        holder.et_passportNationality.setText(passengerModel.getPassportCitizenshipCountryName());
                        // Nationality is picked on CountriesActivity without phone codes. The
                        // COUNTRY_FOR_PASSPORT result writes the code and name to the row in
                        // currentPositionId.
                        holder.et_passportNationality.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPositionId = holder.getAdapterPosition();
                                Intent intent = new Intent(PassengersPaymentBaseActivity.this, CountriesActivity.class);
                                intent.putExtra("showPhoneCode", false);
                                startActivityForResult(intent, COUNTRY_FOR_PASSPORT);
                            }
                        });
                    } else {
                        // For FOID and for daily tours only the passport number is asked for,
                        // which matches the FOID check in checkMandatoryField.
                        holder.input_layout_passportExpireDate.setVisibility(View.GONE);
                        holder.input_layout_passportNationality.setVisibility(View.GONE);
                    }
                } else {
                    holder.ll_passportInfoView.setVisibility(View.GONE);
                }

                // Fill From Passenger or Add Passenger List
                holder.tv_fillFromPassengers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both indexes are set: passengerPosition decides whether the contact info
                        // is refreshed, and currentPositionId names the row.
                        passengerPosition = holder.getAdapterPosition();
                        currentPositionId = holder.getAdapterPosition();
                        showCustomerListScreen(passengerPosition);
                    }
                });
                // The checkbox shows whether this row's position string is in addCustomerList.
                boolean checkPassengerSelected = addCustomerList.contains(String.valueOf(holder.getAdapterPosition()));
                holder.cb_addPassengersList.setChecked(checkPassengerSelected);
                holder.cb_addPassengersList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isChecked = holder.cb_addPassengersList.isChecked();
                        if (isChecked) {
                            addCustomerList.add(String.valueOf(holder.getAdapterPosition()));
                        } else {
                            // The list holds strings, so remove uses its value form and drops the
                            // matching entry rather than an index.
                            addCustomerList.remove(String.valueOf(holder.getAdapterPosition()));
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows the controller list, so notifyPassengerItems is needed after
            // that list changes.
            return controller.getPassengers().size();
        }

        /**
         * Looks up every row view once, so binding does not search the layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            AppCompatCheckBox cb_addPassengersList, cb_notTCcitizens;
            TextView tv_passengerType, tv_roomTitle, tv_fillFromPassengers;
            AppCompatEditText et_name, et_surname, et_birthdate, et_TCNo, et_milesNo, et_passportNo, et_passportExpireDate, et_passportNationality, et_hesCode;
            AppCompatSpinner spinnerGender, spinner_wheelTypes;
            AppCompatButton btn_vip_passengers;
            LinearLayout ll_passportInfoView, ll_tcNoView, ll_extraSpecialView;
            AppCompatEditText et_vip_note;
            TextInputLayout input_layout_name, input_layout_surname, input_layout_birthdate, input_layout_tcNo, input_layout_mile,
                    input_layout_passportNo, input_layout_passportExpireDate, input_layout_passportNationality, input_layout_hesCode;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.cb_addPassengersList = (AppCompatCheckBox) itemView.findViewById(R.id.cb_addPassengersList);
                this.cb_notTCcitizens = (AppCompatCheckBox) itemView.findViewById(R.id.cb_notTCcitizens);
                this.tv_passengerType = (TextView) itemView.findViewById(R.id.tv_passengerType);
                this.tv_roomTitle = (TextView) itemView.findViewById(R.id.tv_roomTitle);
                this.tv_fillFromPassengers = (TextView) itemView.findViewById(R.id.tv_fillFromPassengers);
                this.et_name = (AppCompatEditText) itemView.findViewById(R.id.et_name);
                this.et_surname = (AppCompatEditText) itemView.findViewById(R.id.et_surname);
                this.et_birthdate = (AppCompatEditText) itemView.findViewById(R.id.et_birthdate);
                this.et_TCNo = (AppCompatEditText) itemView.findViewById(R.id.et_TCNo);
                this.et_milesNo = (AppCompatEditText) itemView.findViewById(R.id.et_milesNo);
                this.et_passportNo = (AppCompatEditText) itemView.findViewById(R.id.et_passportNo);
                this.et_passportExpireDate = (AppCompatEditText) itemView.findViewById(R.id.et_passportExpireDate);
                this.et_passportNationality = (AppCompatEditText) itemView.findViewById(R.id.et_passportNationality);
                this.et_hesCode = (AppCompatEditText) itemView.findViewById(R.id.et_hesCode);
                this.spinnerGender = (AppCompatSpinner) itemView.findViewById(R.id.spinnerGender);
                this.spinner_wheelTypes = (AppCompatSpinner) itemView.findViewById(R.id.spinner_wheelTypes);
                this.btn_vip_passengers = (AppCompatButton) itemView.findViewById(R.id.btn_vip_passengers);
                this.ll_passportInfoView = (LinearLayout) itemView.findViewById(R.id.ll_passportInfoView);
                this.ll_tcNoView = (LinearLayout) itemView.findViewById(R.id.ll_tcNoView);
                this.ll_extraSpecialView = (LinearLayout) itemView.findViewById(R.id.ll_extraSpecialView);
                this.et_vip_note = (AppCompatEditText) itemView.findViewById(R.id.et_vip_note);

                this.input_layout_name = (TextInputLayout) itemView.findViewById(R.id.input_layout_name);
                this.input_layout_surname = (TextInputLayout) itemView.findViewById(R.id.input_layout_surname);
                this.input_layout_birthdate = (TextInputLayout) itemView.findViewById(R.id.input_layout_birthdate);
                this.input_layout_tcNo = (TextInputLayout) itemView.findViewById(R.id.input_layout_tcNo);
                this.input_layout_mile = (TextInputLayout) itemView.findViewById(R.id.input_layout_mile);
                this.input_layout_passportNo = (TextInputLayout) itemView.findViewById(R.id.input_layout_passportNo);
                this.input_layout_passportExpireDate = (TextInputLayout) itemView.findViewById(R.id.input_layout_passportExpireDate);
                this.input_layout_passportNationality = (TextInputLayout) itemView.findViewById(R.id.input_layout_passportNationality);
                this.input_layout_hesCode = (TextInputLayout) itemView.findViewById(R.id.input_layout_hesCode);
            }
        }

        /**
         * Builds the row title: index, guest/passenger title and passenger type (Adult, Child, Infant).
         *
         * @param i          position of the passenger
         * @param personType passenger type
         * @return the row title
         */
        private String getPersonType(int i, PassengerType personType) {
            // For the first row this gives '1. ' followed by the guest title for hotels, or the
            // passenger title otherwise, and then the localized type in parentheses.
            String passengerWithIndex = String.format("%s. %s", String.valueOf(i + 1), (isHotel) ? getString(R.string.title_general_guest) : getString(R.string.title_general_passenger));
            String PassengerType = String.format(" (%s)", StringTitleUtils.getPassengerType(personType, getBaseContext()));
            return passengerWithIndex + PassengerType;
        }

        /**
         * Lists the VIP passenger type names in a dialog, separated by blank lines. Nothing is
         * shown when the list is null or empty.
         */
        private void showVipPassengerList() {
            if (flightPriceDetailModel.getVipPassengerTypes() != null) {
                List<ExtraSpecialRequestTypeModel> vipPassengerTypeList = flightPriceDetailModel.getVipPassengerTypes();
                if (vipPassengerTypeList != null && vipPassengerTypeList.size() > 0) {
                    StringBuilder vipPassengerTypesList = new StringBuilder();
                    for (ExtraSpecialRequestTypeModel vipPassengerTypeModel : vipPassengerTypeList) {
                        vipPassengerTypesList.append(vipPassengerTypeModel.getName());
                        vipPassengerTypesList.append("\n\n");
                    }
                    showAlertDialog(vipPassengerTypesList.toString(), false);
                }
            }
        }
    }

    /**
     * Shows one warning per connection in the price detail where the arrival and departure
     * airports differ, with both filled into the warning text.
     */
    private class DifferentPortWarningsAdapter extends RecyclerView.Adapter<DifferentPortWarningsAdapter.MyViewHolder> {
        List<ArrivalDepartureAirportConnectingModel> items;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_flight_port_warnings, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ArrivalDepartureAirportConnectingModel model = items.get(position);
            if (model != null) {
                String warning = getResources().getString(R.string.warning_different_port, model.getArrival(), model.getDeparture());
                holder.tv_differentPortWarning.setText(warning);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_differentPortWarning;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_differentPortWarning = (TextView) itemView.findViewById(R.id.tv_differentPortWarning);
            }
        }

        public DifferentPortWarningsAdapter(List<ArrivalDepartureAirportConnectingModel> items) {
            this.items = items;
        }
    }

    /**
     * Radio-style list of daily tour pickup points, where selectedMeetingPointIndex decides the
     * checked row. A click stores the index, the id and a 'time  point' text in the tour
     * selection, then redraws all rows so only the new one is checked. The click reads
     * dailyTourPickupPointList, so the adapter must be given that same list.
     */
    protected class MeetingPointAdapter extends BaseAdapter {

        private LayoutInflater vi;
        private List<TourPickupPointModel> items;

        protected MeetingPointAdapter(List<TourPickupPointModel> items) {
            this.items = items;
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to reuse, and its holder is kept in
            // the view tag.
            if (convertView == null) {
                convertView = vi.inflate(R.layout.listitem_dailytour_meeting_point, parent, false);
                holder = new ViewHolder();
                holder.rb_point = (AppCompatRadioButton) convertView.findViewById(R.id.rb_point);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TourPickupPointModel model = items.get(position);
            if (model != null) {
                final String meetingPointFormat = "%s  %s";
                holder.rb_point.setText(String.format(meetingPointFormat, model.getPickupTime(), model.getPickupPoint()));
                holder.rb_point.setChecked(selectedMeetingPointIndex == position);
                holder.rb_point.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedMeetingPointIndex = position;
                        selectedMeetingPointId = dailyTourPickupPointList.get(position).getPickupPointId();
                        controllerTour.getDailyTourUserSelectionModel().setMeetingPoint(String.format(meetingPointFormat, dailyTourPickupPointList.get(position).getPickupTime(), dailyTourPickupPointList.get(position).getPickupPoint()));
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            AppCompatRadioButton rb_point;
        }
    }

    /**
     * On the flight deals screen with no passengers yet, builds default passengers: adults, then
     * children, then infants, all male at first. Deal counts of 2, 1 and 0 give ADULT, ADULT,
     * CHILD. Ages come from the first restriction of the same type. If restrictions exist but none
     * matches, the model's own age values are kept; with no restrictions the FlightParameters
     * defaults are used.
     */
    protected void setFlightDealDefaultPassengersInfo() {
        // Check Flight Deal screen
        if (isFlightDealsScreen && (controller.getPassengers() == null || controller.getPassengers().size() == 0)) {
            ArrayList<PassengerType> personTypeList = new ArrayList<>();
            if (controller.getPassengers() == null) {
                controller.setPassengers(new ArrayList<>());
            }

            for (int i = 0; i < controllerFlight.getDealAdultCount(); i++) {
                personTypeList.add(PassengerType.ADULT);
            }

            for (int i = 0; i < controllerFlight.getDealChildCount(); i++) {
                personTypeList.add(PassengerType.CHILD);
            }

            for (int i = 0; i < controllerFlight.getDealInfantCount(); i++) {
                personTypeList.add(PassengerType.INFANT);
            }

            for (int i = 0; i < personTypeList.size(); i++) {
                PassengerModel model = new PassengerModel();
                model.setGender(GenderType.MALE);
                model.setPersontype(personTypeList.get(i));
                if (flightPriceDetailModel.getPassengerTypeRestrictions() != null && flightPriceDetailModel.getPassengerTypeRestrictions().size() > 0) {
                    for (PassengerTypeRestriction restrictionModel : flightPriceDetailModel.getPassengerTypeRestrictions()) {
                        if (restrictionModel.getPassengerType().equals(personTypeList.get(i))) {
                            model.setMaximumAge(restrictionModel.getMaximumAge());
                            model.setMinimumAge(restrictionModel.getMinimumAge());
                            break;
                        }
                    }
                } else {
                    if (personTypeList.get(i).equals(PassengerType.ADULT)) {
                        model.setMaximumAge(FlightParameters.maxAdultAge);
                        model.setMinimumAge(FlightParameters.minAdultAge);
                    } else if (personTypeList.get(i).equals(PassengerType.CHILD)) {
                        model.setMaximumAge(FlightParameters.maxChildAge);
                        model.setMinimumAge(FlightParameters.minChildAge);
                    } else {
                        model.setMaximumAge(FlightParameters.maxInfantAge);
                        model.setMinimumAge(FlightParameters.minInfantAge);
                    }
                }

                controller.getPassengers().add(model);
            }
        }
    }

    protected void updateFlightPassengerRequirements() {
        // Applies each requirement whose person type matches the passenger. The visible flags and
        // the HES flag are only ever set to true here. The miles and ID mandatory flags take the
        // value of the last matching requirement of their kind.
        if (flightPriceDetailModel.getPassengerRequirements() != null && flightPriceDetailModel.getPassengerRequirements().size() > 0) {
            for (PassengerModel passengerModel : controller.getPassengers()) {
                for (PassengerInfoRequirementModel requirementModel : flightPriceDetailModel.getPassengerRequirements()) {
                    // 1- Miles no, 2/4/6- ID no (TC, IRKN, CNIC), 5- HES code
                    if (requirementModel.getPersonType().equals(passengerModel.getPersontype())) {
                        if (requirementModel.getRequirementType() == 1) {
                            // If visibleMileNo value is TRUE, Visible edittext "Mile No."
                            passengerModel.setVisibleMileNo(true);
                            // If requiredMilesNo value is TRUE, 'Mile No.' edittext label is shown mandatory (*).
                            passengerModel.setRequiredMilesNo(requirementModel.isMandatory());
                        } else if (requirementModel.getRequirementType() == 2 || requirementModel.getRequirementType() == 4 || requirementModel.getRequirementType() == 6) {
                            // If visibleTcNo value is TRUE, Visible edittext "TC No., IRKN No. or CNIC No."
                            passengerModel.setVisibleTcNo(true);
                            // If requiredTcNo value is TRUE, 'TC No.' edittext label is shown mandatory (*).
                            passengerModel.setRequiredTcNo(requirementModel.isMandatory());
                            passengerModel.setIrknNo(requirementModel.isIrknNo());
                            passengerModel.setCnicNo(requirementModel.isCnicNo());
                        } else if (requirementModel.getRequirementType() == 5) {
                            passengerModel.setRequiredHesCode(true); // HES code
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one 'title : remarks' line per remark, using the room name as the title when there is
     * one, and shows the lines in a dialog with an OK button.
     */
    protected void showHotelRemarksDialog() {
        String remarks = "";
        for (HotelRoomRemarksModel remarksModel : hotelPriceDetail.getHotelRoomRemarks()) {
            String title = getString(R.string.title_hotel_remarks);
            if (!StringUtils.isEmpty(remarksModel.getRoomName())) {
                title = remarksModel.getRoomName();
            }
            remarks = remarks + title + " : " + remarksModel.getRemarks() + "\n";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_general_warnings));
        builder.setMessage(remarks);
        builder.setPositiveButton(getString(R.string.action_title_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * @return true if any of the rooms is on request
     */
    protected boolean checkForRoomRequest(List<HotelSearchResultRoomModel> rooms) {
        // Returns true at the first on-request room; an empty list gives false.
        for (HotelSearchResultRoomModel room : rooms) {
            if (room.isOnRequest()) {
                return true;
            }
        }
        return false;
    }

    protected void setPassengersAdapter() {
        // Vertical list with nested scrolling turned off. It relies on initView having already
        // found the recycler view.
        passengerAdapter = new PassengerAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(PassengersPaymentBaseActivity.this, LinearLayoutManager.VERTICAL, false);
        recycler_view_passengers_info.setLayoutManager(layoutManager);
        recycler_view_passengers_info.setNestedScrollingEnabled(false);
        recycler_view_passengers_info.setAdapter(passengerAdapter);
    }

    /**
     * No-op watcher that keeps the field it is attached to, so the row and phone watchers can
     * override afterTextChanged and read editText. The email field uses it unchanged.
     */
    protected class CustomTextWatcher implements TextWatcher {
        EditText editText;

        public CustomTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shows the keyboard when a field gains focus, because onCreate starts with the keyboard
     * hidden.
     */
    protected class CustomOnFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }
    }

    /**
     * notifyDataSetChanged is called when there is a change in the data source.
     */
    protected void notifyPassengerItems() {
        // Does nothing until setPassengersAdapter has created the adapter.
        if (passengerAdapter != null) {
            passengerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the birthdate picker for the passenger at currentPositionId.
     */
    private void showDatePickerDialog() {
        // The picker opens on the passenger's stored birthdate if it parses. Otherwise it starts
        // from controller.getDateDifferenceValue with the minimum age for flights, with 12 for
        // hotel adults, and from today in other cases. A stored '05/01/1990' opens at year 1990,
        // month 0, day 5, because the picker's months are zero-based.
        Calendar calendar = Calendar.getInstance();
        if (isFlight) {
            int minAge = controller.getPassengers().get(currentPositionId).getMinimumAge();
            Date dateDifference = controller.getDateDifferenceValue(minAge);
            calendar.setTime(dateDifference);
        } else if (isHotel) {
            if (controller.getPassengers().get(currentPositionId).getPersontype().equals(PassengerType.ADULT)) {
                Date dateDifference = controller.getDateDifferenceValue(12);
                calendar.setTime(dateDifference);
            }
        }
        int year, month, day;
        if (controller.getPassengers().get(currentPositionId) != null && !StringUtils.isEmpty(controller.getPassengers().get(currentPositionId).getBirthdate())) {
            Date date = null;
            try {
                date = targetFormater.parse(controller.getPassengers().get(currentPositionId).getBirthdate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                year = Integer.parseInt(yearFormater.format(date));
                month = Integer.parseInt(shortMonthFormater.format(date)) - 1;
                day = Integer.parseInt(dayNumberFormater.format(date));
            } else {
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
        } else {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        FixedHoloDatePickerDialog dialog = new FixedHoloDatePickerDialog(this, birthDateSetListener, year, month, day);
        dialog.show();
    }

    /**
     * Shows the passport expire date picker for the passenger at currentPositionId.
     */
    private void showDatePickerDialogPassport() {
        // Opens on the stored passport expiry if it parses, otherwise on today, with the same
        // zero-based month conversion as the birthdate picker.
        Calendar calendar = Calendar.getInstance();
        int year, month, day;
        if (controller.getPassengers().get(currentPositionId) != null && !StringUtils.isEmpty(controller.getPassengers().get(currentPositionId).getPassportEndDate())) {
            Date date = null;
            try {
                date = targetFormater.parse(controller.getPassengers().get(currentPositionId).getPassportEndDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                year = Integer.parseInt(yearFormater.format(date));
                month = Integer.parseInt(shortMonthFormater.format(date)) - 1;
                day = Integer.parseInt(dayNumberFormater.format(date));
            } else {
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
        } else {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        FixedHoloDatePickerDialog dialog = new FixedHoloDatePickerDialog(this, passportDateSetListener, year, month, day);
        dialog.show();
    }

    /**
     * Customer list and miles results rebind the rows whatever the result code. A country result
     * is applied only on RESULT_OK. A 3D result is passed on only for result code 3, using its
     * paramList extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILL_PASSENGERS_LIST) {
            notifyPassengerItems();
            // Only row 0, or -1, feeds the contact fields, taking them from the newly filled first
            // passenger.
            if (passengerPosition == 0 || passengerPosition == -1) {
                setContactInfoFromFirstPassengers(true);
            }
        } else if (requestCode == MILES_ACTIVITY) {
            notifyPassengerItems();
        } else if (requestCode == COUNTRY_FOR_PASSPORT && resultCode == RESULT_OK) {
            PassengerModel passengerModel = controller.getPassengers().get(currentPositionId);
            passengerModel.setPassportCitizenshipCountryCode(data.getStringExtra("code"));
            passengerModel.setPassportCitizenshipCountryName(data.getStringExtra("country"));
            notifyPassengerItems();
        } else if (requestCode == REQUEST_CODE_3D_SECURE && resultCode == 3) {
            String paRes = data.getStringExtra("paramList");
            runWSThreeDCallBack(paRes);
        }
    }

    protected int getRequestedOfficeId() {
        // Office id for the installment request: the flight provider office, or the requested
        // office of the transfer search, otherwise 0.
        if (isFlight) {
            return flightPriceDetailModel.getProviderOfficeId();
        } else if (isTransfer) {
            return ApplicationModel.getInstance().getTransferSearchDetail().getTransfer().getRequestedOfficeId();
        }
        return 0;
    }

    // Get valid installments
    private void runWSGetInstallment(String creditCardNumber) {
        // Called from the card watcher with the formatted card text; the payment type follows the
        // menu screen.
        new WSGetInstallments(getApplicationContext(), this, null).runWebService(getRequest(getPaymentType(), creditCardNumber, getRequestedOfficeId(), currency));
    }

    protected int getPaymentType() {
        // Maps menu screen 0 to 3, 1 to 4, 2 to 5 and 3 to 7, which getRequest turns into the
        // flight, hotel, transfer and tour payment types. Any other screen gives 0, and then no
        // payment type is set.
        int menuScreen = controller.getMenuScreen();
        int paymentType = 0;
        switch (menuScreen) {
            case 3:
                paymentType = 7;
                break;
            case 2:
                paymentType = 5;
                break;
            case 1:
                paymentType = 4;
                break;
            case 0:
                paymentType = 3;
                break;
        }
        return paymentType;
    }

    private InstallmentRequestModel getRequest(int type, String creditCardNumber, int providerOfficeId, String currency) {
        InstallmentRequestModel inModel = new InstallmentRequestModel();
        inModel.setUserIpAddress(DeviceUtils.getUserIpAddress());
        // The BIN is the first six digits of the card, so '4111 111' gives '411111'. The text must
        // hold at least six digits, and the eight-character trigger in the card watcher provides
        // seven.
        inModel.setCcBinNumber(creditCardNumber.replace(" ", "").substring(0, 6));
        inModel.setRequestedOfficeId(providerOfficeId);
        inModel.setCurrency(currency);

        switch (type) {
            case 1:
                break;
            case 2:
                inModel.setPaymentType(PaymentType.AGENCY_FREE_PAYMENT);
                break;
            case 3:
                inModel.setPaymentType(PaymentType.AGENCY_FLIGHT_PAYMENT);
                // Flight requests carry the order id for order bookings. Otherwise they carry the
                // provider, the search id (null without a search result) and the price detail id.
                // The office id is then replaced by the shared price detail's provider office when
                // one exists.
                if (isOrderBooking) {
                    inModel.setOrderId(flightOrderDetailResponse.getOrderId());
                } else {
                    inModel.setProviderId(controllerFlight.getSelectedProviderId());
                    inModel.setSearchId(ApplicationModel.getInstance().getFlightSearchResult() != null ? ApplicationModel.getInstance().getFlightSearchResult().getSearchId() : null);
                    inModel.setPriceDetailId(flightPriceDetailModel.getId());
                }
                PriceDetailModel priceDetailModel = ApplicationModel.getInstance().getFlightPriceDetail();
                if (priceDetailModel != null) {
                    inModel.setRequestedOfficeId(priceDetailModel.getProviderOfficeId());
                }
                break;
            case 4:
                inModel.setPaymentType(PaymentType.AGENCY_HOTEL_PAYMENT);
                break;
            case 5:
                inModel.setPaymentType(PaymentType.AGENCY_TRANSFER_PAYMENT);
                break;
            case 6:
                break;
            case 7:
                inModel.setPaymentType(PaymentType.AGENCY_TOUR_PAYMENT);
                break;
            case 8:
                inModel.setPaymentType(PaymentType.AGENCY_BUS_PAYMENT);
                break;
        }
        return inModel;
    }

    public void responseGetInstallment(boolean isOk) {
        if (isOk) {
            PaymentInfoResponseModel paymentInfoResponseModel = ApplicationModel.getInstance().getPaymentInfoResponseModel();
            // The first option sets the installment id, the key and the footer price. Without
            // options, the default rate supplies the id and key, and the footer price is left as
            // it was.
            PaymentOptionDetailModel paymentOptionDetailModel = paymentInfoResponseModel.getFirstOption();
            if (paymentOptionDetailModel != null) {
                this.installmentId = paymentOptionDetailModel.getInstallmentId();
                installmentKey = paymentOptionDetailModel.getInstallmentKey();
                setTotalPriceWithPaymentRate(paymentOptionDetailModel);
            } else {
                this.installmentId = paymentInfoResponseModel.getDefaultRate().getInstallmentId();
                installmentKey = paymentInfoResponseModel.getDefaultRate().getInstallmentKey();
            }
            existInstallmentOptions = true;
        }
    }

    /**
     * Shows the total including the rate surcharge. An installment count of 0 counts as 1, and
     * extra installments are added to the count. With totalPrice 1000, rate 5 and 3 installments:
     * surcharge 50, total 1050, monthly 350, and 350 times 3 gives the 1050 written to the footer
     * and to selectedInstallmentPrice.
     */
    protected void setTotalPriceWithPaymentRate(PaymentOptionDetailModel paymentOptionDetailModel) {
        int installmentCount = 0;
        if(paymentOptionDetailModel.getInstallmentCount() == 0) {
            installmentCount = 1;
        } else if(paymentOptionDetailModel.getExtraInstallmentCount() != 0) {
            installmentCount = paymentOptionDetailModel.getInstallmentCount() + paymentOptionDetailModel.getExtraInstallmentCount();
        } else {
            installmentCount = paymentOptionDetailModel.getInstallmentCount();
        }
        double paymentRate = paymentOptionDetailModel.getRate().doubleValue();
        double paymentPriceExtra = (totalPrice * paymentRate) / 100.0;
        double totalPriceOfExpense = totalPrice + paymentPriceExtra;
        double monthlyAmount = totalPriceOfExpense / installmentCount;
        double monthlyAmount_totalExpense_string = monthlyAmount * installmentCount;
        selectedInstallmentPrice = String.format("%s %s", decimalFormat.format(monthlyAmount_totalExpense_string), paymentOptionDetailModel.getCurrency());
        tv_totalPriceFooter.setText(selectedInstallmentPrice);
    }

    /**
     * Acts on each default branded fare. With segment branding, an entry for segment 1 (departure)
     * or 2 (return) with its price id is appended to the shared list, which is created when
     * missing. Without it, the single branded fare id is set, so the last default fare wins.
     * Calling for departure and then return yields entries for segments 1 and 2; entries are
     * appended, not replaced.
     */
    public void setDepartureReturnBrandPriceId(boolean isDeparture, boolean isBrandedFareAvailable, List<BrandedFareModel> brandedFareModels) {
        if (brandedFareModels != null && brandedFareModels.size() > 0) {
            for (int i = 0; i < brandedFareModels.size(); i++) {
                if (brandedFareModels.get(i).isDefaultBrandedFare()) {
                    FlightSelectedBrandsModel flightSelectedBrandsModel = ControllerFlight.getInstance().getFlightSelectedBrandsModel();
                    if (isBrandedFareAvailable) {
                        flightSelectedBrandsModel.setSegmentBrand(true);
                        List<SegmentBrandedFareId> segmentBrandedFareIds = flightSelectedBrandsModel.getBrandedFareIds();
                        if (segmentBrandedFareIds == null) {
                            segmentBrandedFareIds = new ArrayList<>();
                        }
                        SegmentBrandedFareId segmentBrandedFareId = new SegmentBrandedFareId();
                        if (isDeparture) {
                            segmentBrandedFareId.setSegmentNo(1);
                            segmentBrandedFareId.setBrandedFareId(brandedFareModels.get(i).getPriceId());
                        } else {
                            segmentBrandedFareId.setSegmentNo(2);
                            segmentBrandedFareId.setBrandedFareId(brandedFareModels.get(i).getPriceId());
                        }
                        segmentBrandedFareIds.add(segmentBrandedFareId);
                        flightSelectedBrandsModel.setBrandedFareIds(segmentBrandedFareIds);
                    } else {
                        flightSelectedBrandsModel.setSegmentBrand(false);
                        flightSelectedBrandsModel.setBrandedFareId(brandedFareModels.get(i).getPriceId());
                    }
                }
            }
        }
    }

    /**
     * Shows the different-port warnings list when the price detail has any entries, otherwise
     * hides it.
     */
    protected void setDifferentPortWarningsAdapter() {
        if (flightPriceDetailModel.getDiffConnectionAirports() != null && flightPriceDetailModel.getDiffConnectionAirports().size() > 0) {
            DifferentPortWarningsAdapter adapter = new DifferentPortWarningsAdapter(flightPriceDetailModel.getDiffConnectionAirports());
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(PassengersPaymentBaseActivity.this, LinearLayoutManager.VERTICAL, false);
            recycler_view_port_warnings.setLayoutManager(layoutManager);
            recycler_view_port_warnings.setNestedScrollingEnabled(false);
            recycler_view_port_warnings.setAdapter(adapter);
            recycler_view_port_warnings.setVisibility(View.VISIBLE);

        } else {
            recycler_view_port_warnings.setVisibility(View.GONE);
        }
    }

    /**
     * Layout set in onCreate; it must contain the view ids this class looks up.
     */
    @Override
    protected abstract int getLayoutResource();

}
