/*
 * Runs the last booking screen for flight, hotel, transfer and daily tour purchases, and for
 * ticketing an existing order booking. onCreate picks the product from controller.getMenuScreen()
 * (0 flight, 1 hotel, 2 transfer, 3 daily tour) unless isOrderBooking is set. It fills that
 * product's section from shared models in ApplicationModel and the product controllers, and
 * requests the agency balance only when the needed detail exists. setFooterViewVariables wires the
 * payment toggle and the reservation and buy buttons, and shows the total through
 * setTotalPriceInfo. Taps open dialogs whose results come back through onActivityResult, which
 * updates shared state such as totals, installments, expiry date, meeting point and phone code.
 */
package com.drateno.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.activity.country.CountriesActivity;
import com.drateno.activity.dailytour.DialogDailyTourCancellationPolicy;
import com.drateno.activity.flight.DialogFlightBaggages;
import com.drateno.activity.hotel.DialogHotelSummary;
import com.drateno.activity.hotel.HotelsListActivity;
import com.drateno.adapters.FlightPriceDetailAdapter;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.customview.ratingbar.RatingBarController;
import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.PassengerType;
import com.drateno.models.flight.CustomFlightBrandModel;
import com.drateno.models.hotel.HotelAgencyCommisionModel;
import com.drateno.models.hotel.HotelInfoModel;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.models.sectionitem.ItemFlight;
import com.drateno.models.sectionitem.SectionItemFlight;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.models.dailytourpricedetail.TourPriceInfoModel;
import com.drateno.service.models.dailytoursearch.TourCommissionModel;
import com.drateno.service.models.flightpricedetail.BrandedFareModel;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.service.models.hotelpricedetail.HotelPaymentModel;
import com.drateno.service.models.hotelpricedetail.HotelSearchResultRoomModel;
import com.drateno.service.webservices.WSGetAgencyBalance;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.LocaleHelper;
import com.drateno.util.general.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Payment info screen where passenger and payment details are entered and a
 * new reservation or ticket buy process can be done.
 */
public class PassengersPaymentInfoActivity extends PassengersPaymentBaseActivity implements View.OnClickListener {
    /**
     * Payment toggle buttons. They are looked up only in setFooterViewVariables when its isFlight
     * argument is true, and showAgencyAccountView and showCreditCardView both dereference them.
     */
    private Button btn_agencyAccount, btn_creditCard;
    /**
     * Each header or hour view is looked up by only one product's setup method: flight for
     * tv_totalPriceHeader, hotel for tv_hotelTotalPriceHeader, daily tour for tv_meeting_hour. For
     * the other products they stay null. The flight branch of setTotalPriceInfo checks its header
     * for null before writing.
     */
    private TextView tv_agencyAccount, tv_hotelTotalPriceHeader, tv_totalPriceHeader, tv_meeting_hour;
    /**
     * Becomes true when the selected product's detail is present, and for order bookings and
     * transfers without any check. It gates the agency balance request at the end of onCreate.
     */
    private boolean isResultOK = false;

    /**
     * The same title is also written into tv_screen_title by onCreate, after the product setup has
     * run.
     */
    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_payment_info);
    }

    /**
     * The layout returned here holds the sections of all four products; the setup methods below
     * make only the chosen one visible.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_passengers_payment_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs first, so inherited state such as isOrderBooking and controller is read only
        // after the base class has finished its own creation.
        super.onCreate(savedInstanceState);
        // The agency note is cleared on every creation so a note from an earlier booking is not
        // sent again. A transfer's note is typed on its detail screen before this one, which
        // clears it instead.
        if (isOrderBooking || controller.getMenuScreen() != 2)
            controller.setAgencyNote("");
        // An order booking skips all product setup and goes straight to the balance request.
        if (!isOrderBooking) {
            // A menu value outside 0 to 3 sets no product flag and leaves isResultOK false, so no
            // balance request is made.
            switch (controller.getMenuScreen()) {
                case 0:
                    // check if purchase detail available
                    setFlightVariables();
                    break;
                case 1:
                    // check if purchase detail available
                    setHotelVariables();
                    break;
                case 2:
                    // The transfer setup has no missing-detail case, so a transfer always reaches
                    // the balance request.
                    setTransferVariables();
                    break;
                case 3:
                    // check if purchase detail available
                    setDailyTourVariables();
                    break;
            }
        } else {
            // An order booking needs no product model here; its price comes from
            // flightOrderDetailResponse inside setTotalPriceInfo.
            isResultOK = true;
        }
        // Set screen title which changes according to selected module
        ((TextView) findViewById(R.id.tv_screen_title)).setText(setScreenTitle());

        // Get agency balance info
        if (isResultOK) {
            // The progress dialog is opened under the key agencyBalance before the request starts,
            // so it is already showing while the call runs.
            showWSProgressDialog("agencyBalance", true);
            runWSGetAgencyBalance();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are matched against view ids one after another. Only the views that a setup method
        // gave this listener can reach a branch.
        int id = view.getId();
        if (id == R.id.btn_agencyAccount) {
            showAgencyAccountView();
        } else if (id == R.id.btn_creditCard) {
            showCreditCardView();
        } else if (id == R.id.et_cc_monthYear) {
            // The expiry dialog is read back from controller in onActivityResult, not from the
            // returned intent, so its extras are not used.
            Intent cardExpirationIntent = new Intent(this, DialogCreditCardExpiration.class);
            startActivityForResult(cardExpirationIntent, EXPIRATION_DATE_SCREEN);
        } else if (id == R.id.ll_totalPrice) {
            // The fare detail dialog gets only the currency. A RESULT_OK return recomputes the
            // total and reapplies the payment rate.
            Intent totalPriceIntent = new Intent(PassengersPaymentInfoActivity.this, DailogFlightPriceFareDetail.class);
            totalPriceIntent.putExtra("currency", flightPriceDetailModel.getCurrency());
            startActivityForResult(totalPriceIntent, PRICE_DETAIL);
        } else if (id == R.id.ll_tourAgencyNote || id == R.id.ll_agencyNote || id == R.id.ll_hotelAgencyNote) {
            showAgencyNoteScreen();
        } else if (id == R.id.ll_flightRules) {
            Intent i = new Intent(this, DailogProviderWarnings.class);
            i.putExtra("isFlightRules", true);
            startActivity(i);
        } else if (id == R.id.ll_providerWarnings) {
            startActivity(new Intent(this, DailogProviderWarnings.class));
        } else if (id == R.id.ll_baggageAllowance) {
            Intent intent = new Intent(this, DialogFlightBaggages.class);
            intent.putExtra("isPriceDetail", true);
            startActivity(intent);
        } else if (id == R.id.tv_contactInfoFillFromPassengers) {
            // Setting passengerPosition to -1 marks the contact block as the fill target.
            // Passenger rows use list positions from 0 upwards.
            passengerPosition = -1;
            showCustomerListScreen(passengerPosition);
        } else if (id == R.id.et_phoneCountryCode) {
            Intent countryIntent = new Intent(this, CountriesActivity.class);
            countryIntent.putExtra("showPhoneCode", true);
            startActivityForResult(countryIntent, COUNTRY_PHONE_CODE);
        } else if (id == R.id.ll_installmentOptions) {
            // Without installment options, a credit card error is shown instead of the dialog.
            // Otherwise the current totalPrice is passed, so installments are priced against the
            // total that is on screen.
            if (existInstallmentOptions) {
                Intent installmentIntent = new Intent(this, DialogInstallmentOptions.class);
                installmentIntent.putExtra("totalPrice", totalPrice);
                startActivityForResult(installmentIntent, INSTALLMENT_OPTIONS);
            } else {
                showAlertDialog(getString(R.string.error_invalid_credit_card), false);
            }
        } else if (id == R.id.ll_hotelTotalPriceView) {
            startActivityForResult(new Intent(this, DialogHotelPriceDetail.class), HOTEL_PRICE_DETAIL);
        } else if (id == R.id.ll_cancellationPolicy) {
            // Nonrefundable hotels open popup 4 and refundable ones popup 1. Both get the
            // cancellationDate flag in showHotelSummaryScreen when a cancellation date exists.
            if (hotelPriceDetail.isNonrefundable())
                showHotelSummaryScreen(4);
            else
                showHotelSummaryScreen(1);
        } else if (id == R.id.ll_hotelDescriptions) {
            showHotelSummaryScreen(2);
        } else if (id == R.id.ll_paidServices) {
            showHotelSummaryScreen(3);
        } else if (id == R.id.ll_hotelWarnings) {
            showHotelRemarksDialog();
        } else if (id == R.id.et_searchHotel) {
            Intent meetingPointIntent = new Intent(this, HotelsListActivity.class);
            meetingPointIntent.putExtra("isDailyTourSearch", true);
            startActivityForResult(meetingPointIntent, DAILY_TOUR_HOTEL_SEARCH);
        } else if (id == R.id.ll_cancellationPolicyTour) {
            startActivity(new Intent(this, DialogDailyTourCancellationPolicy.class));
        } else if (id == R.id.btn_reservation) {
            // Both buttons are disabled before the request, so a second tap cannot start another
            // booking. isMakeReservation tells the shared booking path to reserve rather than buy.
            // The buttons come back through setEnableTicketButtons.
            btn_reservation.setEnabled(false);
            btn_buy.setEnabled(false);
            isMakeReservation = true;
            runMakeReservationOrTicketWebService();
        } else if (id == R.id.btn_buy) {
            // Same flow as the reservation button, but isMakeReservation is false, so the shared
            // path issues a purchase.
            btn_reservation.setEnabled(false);
            btn_buy.setEnabled(false);
            isMakeReservation = false;
            runMakeReservationOrTicketWebService();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; the branches below then act on the request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
        // PRICE_DETAIL refreshes only on RESULT_OK, but HOTEL_PRICE_DETAIL refreshes whatever the
        // result.
        // When payment info exists, the rate of the first detail of the first payment option is
        // applied on top, so both lists must be non-empty.
        if ((requestCode == PRICE_DETAIL && resultCode == RESULT_OK) || requestCode == HOTEL_PRICE_DETAIL) {
            setTotalPriceInfo();
            if (ApplicationModel.getInstance().getPaymentInfoResponseModel() != null)
                setTotalPriceWithPaymentRate(ApplicationModel.getInstance().getPaymentInfoResponseModel().getPaymentOptions().get(0).getDetails().get(0));
        } else if (requestCode == EXPIRATION_DATE_SCREEN) {
            // Both month and year must be set. The year is cut to its last two digits by
            // substring(2), so month 05 with year 2027 shows as "05 / 27". A year shorter than two
            // characters would throw.
            if (!StringUtils.isEmpty(controller.getExpirationDateMonth()) && !StringUtils.isEmpty(controller.getExpirationDateYear())) {
                // Show the updated selected result on the edit text
                et_cc_monthYear.setText(String.format("%s / %s", controller.getExpirationDateMonth(), controller.getExpirationDateYear().substring(2)));
            }
        } else if (requestCode == INSTALLMENT_OPTIONS && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // The three extras are combined into a text of the shape "(3 x price EUR)", with the
            // price formatted by decimalFormat. The result is also kept in selectedInstallmentRate
            // so showCreditCardView can show it again.
            selectedInstallmentRate = String.format("(%s x %s %s)", String.valueOf(extras.getInt("installmentCount")), decimalFormat.format(extras.getDouble("installmentPrice")), extras.getString("currency"));
            tv_installmentsRate.setText(selectedInstallmentRate);
            // The installment total is kept separately from totalPrice. Switching back to the card
            // option restores it in the footer, while setTotalPriceInfo writes the plain total.
            selectedInstallmentPrice = String.format("%s %s", decimalFormat.format(extras.getDouble("totalPrice")), extras.getString("currency"));
            tv_totalPriceFooter.setText(selectedInstallmentPrice);
            // The id and key of the chosen installment are kept in inherited fields for the
            // booking request.
            installmentId = extras.getInt("installmentId");
            installmentKey = extras.getString("installmentKey");
            tv_installmentsRate.setVisibility(View.VISIBLE);
        } else if (requestCode == DAILY_TOUR_HOTEL_SEARCH) {
            // A null hotel model means the search returned without a pick, and nothing changes.
            // Otherwise the stored meeting point is "pickupTime - label", for example "08:30 -
            // Hotel", while the edit text shows only the label and the hour view shows only the
            // time.
            if (controllerTour.getCurrentHotelListModel() != null) {
                String meetingPoint = String.format("%s - %s", controllerTour.getCurrentHotelListModel().getPickupTime(), controllerTour.getCurrentHotelListModel().getLabel());
                et_searchHotel.setText(controllerTour.getCurrentHotelListModel().getLabel());
                tv_meeting_hour.setText(controllerTour.getCurrentHotelListModel().getPickupTime());
                controllerTour.getDailyTourUserSelectionModel().setMeetingPoint(meetingPoint);
            }
        } else if (requestCode == COUNTRY_PHONE_CODE && resultCode == RESULT_OK) {
            // The phone code and country code are written to the first passenger in controller's
            // list, so this branch needs that list to be non-empty.
            PassengerModel passengerModel = controller.getPassengers().get(0);
            passengerModel.setCountryPhoneCode(data.getStringExtra("phoneCode"));
            passengerModel.setCountryCode(data.getStringExtra("code"));
            setCountryPhoneCode(passengerModel.getCountryPhoneCode(), passengerModel.getCountryCode());
        } else {
            // Reached by a cancelled result for PRICE_DETAIL, COUNTRY_PHONE_CODE or
            // INSTALLMENT_OPTIONS and by any unknown code. It re-enables the booking buttons.
            // EXPIRATION_DATE_SCREEN, DAILY_TOUR_HOTEL_SEARCH and HOTEL_PRICE_DETAIL never come
            // here.
            setEnableTicketButtons();
        }
    }

    /**
     * Shows agency note screen.
     */
    private void showAgencyNoteScreen() {
        // Started without a request code, so closing the note dialog never reaches
        // onActivityResult.
        Intent agencyNoteIntent = new Intent(this, DailogAgencyNote.class);
        startActivity(agencyNoteIntent);
    }

    /**
     * Sets flight variables
     */
    private void setFlightVariables() {
        // isFlight is set before the null check, so the flight flag holds even when the no-summary
        // warning is shown. In that case isResultOK stays false.
        isFlight = true;
        if (flightPriceDetailModel == null) {
            showAlertDialog(getString(R.string.warning_flight_no_summary), true);
        } else {
            isResultOK = true;
            ((LinearLayout) findViewById(R.id.ll_flightInfo)).setVisibility(View.VISIBLE);
            tv_totalPriceHeader = (TextView) findViewById(R.id.tv_totalPriceHeader);
            findViewById(R.id.ll_totalPrice).setOnClickListener(this);
            findViewById(R.id.ll_agencyNote).setOnClickListener(this);
            LinearLayout ll_providerWarnings = (LinearLayout) findViewById(R.id.ll_providerWarnings);
            // The itinerary-changed and time-changed notices are only ever made visible here,
            // never hidden, so they rely on the layout's default state.
            if (flightPriceDetailModel.isItinChanged())
                findViewById(R.id.ll_itinChangedView).setVisibility(View.VISIBLE);
            if (flightPriceDetailModel.isTimeChanged())
                findViewById(R.id.tv_timeChanged).setVisibility(View.VISIBLE);
            ll_providerWarnings.setOnClickListener(this);
            // The provider warnings row is hidden when the list is null or empty and shown
            // otherwise. Its listener is attached in both cases.
            if (flightPriceDetailModel.getProviderWarnings() == null || flightPriceDetailModel.getProviderWarnings().size() <= 0) {
                ll_providerWarnings.setVisibility(View.GONE);
            } else {
                ll_providerWarnings.setVisibility(View.VISIBLE);
            }
            ((LinearLayout) findViewById(R.id.ll_flightRules)).setOnClickListener(this);
            // The baggage list is copied to controllerFlight even when it is null or empty, which
            // replaces any list left from an earlier flight.
            controllerFlight.setPriceDetailBaggages(flightPriceDetailModel.getBaggages());
            // The row gets its listener only when baggages exist, so a hidden row cannot open the
            // baggage dialog.
            LinearLayout ll_baggageAllowance = (LinearLayout) findViewById(R.id.ll_baggageAllowance);
            if (flightPriceDetailModel.getBaggages() == null || flightPriceDetailModel.getBaggages().size() <= 0) {
                ll_baggageAllowance.setVisibility(View.GONE);
            } else {
                ll_baggageAllowance.setVisibility(View.VISIBLE);
                ll_baggageAllowance.setOnClickListener(this);
            }
            // identityType is set before the passenger helpers below run.
            identityType = flightPriceDetailModel.getIdentityType();
            // The price detail list is built first. The passenger steps follow in order: default
            // values, then requirements, then the adapter that shows the updated passengers.
            setFlightDetailAdapterItems();
            setFlightDealDefaultPassengersInfo();
            updateFlightPassengerRequirements();
            setPassengersAdapter();
            setDifferentPortWarningsAdapter();
        }
    }

    /**
     * Sets flight detail information
     */
    private void setFlightDetailAdapterItems() {
        //<editor-fold desc="Departure and return section">
        List<ItemFlight> items = new ArrayList<>();
        // The departure header is always added, followed by each departure leg with its stop list
        // filled in, so getDepartureLegs must not be null.
        items.add(new SectionItemFlight(getString(R.string.title_general_departure), R.color.White, R.color.colorPrimary));
        for (FlightLegModel departureFlight : flightPriceDetailModel.getDepartureLegs()) {
            departureFlight.setStopList(getStopList(departureFlight));
            items.add(departureFlight);
        }
        // Branded fares are keyed by segment: key 1 is departure and key 2 is return. A map with
        // keys 1 and 2 plus return legs yields both pickers; a map with only key 1 yields only the
        // departure picker.
        Map<Integer, List<BrandedFareModel>> segmentBrandedFares = flightPriceDetailModel.getSegmentBrandedFares();
        if (segmentBrandedFares != null && segmentBrandedFares.size() > 0) {
            items.add(new SectionItemFlight(getString(R.string.title_flight_change_branded_fare_departure), R.color.White, R.color.colorPrimary));
            CustomFlightBrandModel item = new CustomFlightBrandModel();
            List<BrandedFareModel> fareList = segmentBrandedFares.get(1);
            item.setBrandedFareList(fareList);
            item.setDepartureFlight(true);
            items.add(item);
            // The first argument says departure (true) or return (false), and the second says
            // per-segment (true) or whole-trip (false), so this call marks the departure segment
            // list.
            setDepartureReturnBrandPriceId(true, true, fareList);
        }
        // The return section is added only when return legs exist, so one-way flights skip both
        // the return header and the return fare picker.
        if (flightPriceDetailModel.getReturnLegs() != null && flightPriceDetailModel.getReturnLegs().size() > 0) {
            items.add(new SectionItemFlight(getString(R.string.title_general_return), R.color.White, R.color.colorPrimary));
            for (FlightLegModel returnFlight : flightPriceDetailModel.getReturnLegs()) {
                returnFlight.setStopList(getStopList(returnFlight));
                items.add(returnFlight);
            }
            if (segmentBrandedFares != null && segmentBrandedFares.size() > 1) {
                items.add(new SectionItemFlight(getString(R.string.title_flight_change_branded_fare_return), R.color.White, R.color.colorPrimary));
                CustomFlightBrandModel returnBrandedFareItem = new CustomFlightBrandModel();
                List<BrandedFareModel> returnFareList = segmentBrandedFares.get(2);
                returnBrandedFareItem.setBrandedFareList(returnFareList);
                returnBrandedFareItem.setDepartureFlight(false);
                items.add(returnBrandedFareItem);
                // The arguments false, true mark the return segment list.
                setDepartureReturnBrandPriceId(false, true, returnFareList);
            }
        }
        //</editor-fold>
        if (flightPriceDetailModel.getBrandedFares() != null && flightPriceDetailModel.getBrandedFares().size() > 0) {
            // Brand price section
            items.add(new SectionItemFlight(getString(R.string.title_flight_branded_fare), R.color.White, R.color.colorAccent));
            CustomFlightBrandModel brandedFareItem = new CustomFlightBrandModel();
            brandedFareItem.setBrandedFareList(flightPriceDetailModel.getBrandedFares());
            brandedFareItem.setDepartureFlight(true);
            items.add(brandedFareItem);
            // The arguments false, false mark a whole-trip list rather than a single segment.
            setDepartureReturnBrandPriceId(false, false, flightPriceDetailModel.getBrandedFares());
        }
        // The adapter gets a context set to the app's chosen language, so its texts follow that
        // language. The layout manager uses the plain application context.
        Context context = LocaleHelper.getCurrentContext(getApplicationContext(), LocaleHelper.getLanguage(getApplicationContext()));
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_flight_price_detail);
        recyclerView.setLayoutManager(manager);
        FlightPriceDetailAdapter priceDetailAdapter = new FlightPriceDetailAdapter(context, items, this);
        recyclerView.setAdapter(priceDetailAdapter);
    }

    @Override
    public void setFooterViewVariables(boolean isFlight, String noReservationInfo) {
        // The base setup runs first. The parameter isFlight shadows the field of the same name:
        // the parameter gates the wiring here, while this.isFlight below picks the product.
        super.setFooterViewVariables(isFlight, noReservationInfo);
        if (isFlight) {
            btn_agencyAccount = (Button) findViewById(R.id.btn_agencyAccount);
            btn_creditCard = (Button) findViewById(R.id.btn_creditCard);
            // The agency account button starts out selected, matching the agency view that shows
            // when the screen opens.
            btn_agencyAccount.setSelected(true);
            btn_agencyAccount.setOnClickListener(this);
            btn_creditCard.setOnClickListener(this);
            ll_creditCardView = (LinearLayout) findViewById(R.id.ll_creditCardView);
            ll_installmentOptions = (LinearLayout) findViewById(R.id.ll_installmentOptions);
            ll_installmentOptions.setOnClickListener(this);
            btn_reservation.setOnClickListener(this);
            btn_buy.setOnClickListener(this);
            // An order booking hides the reservation button and skips the contact info setup, but
            // still gets the account info and total below.
            if (isOrderBooking) {
                btn_reservation.setVisibility(View.GONE);
            } else {
                if (this.isFlight) {
                    if (!flightPriceDetailModel.isCanReserve())
                        btn_reservation.setVisibility(View.GONE);
                } else if (isHotel) {
                    // When the hotel has no payment options, the reservation button keeps the
                    // visibility the layout gave it.
                    List<HotelPaymentModel> paymentModelList = ApplicationModel.getInstance().getHotelPriceDetailResponse().getPaymentOptions();
                    if (paymentModelList != null && paymentModelList.size() > 0) {
                        // Reservation is only offered when a payment option of type 3 exists
                        boolean isForScreen = false;
                        for (HotelPaymentModel paymentModel : paymentModelList) {
                            // Any payment option with type 3 is enough to show the reservation
                            // button; the loop stops at the first match.
                            if (paymentModel.getPaymentOptionType() == 3) {
                                isForScreen = true;
                                break;
                            }
                        }
                        btn_reservation.setVisibility(isForScreen ? View.VISIBLE : View.GONE);
                    }
                    // When checkForRoomRequest is true for the rooms, the buy button reads as an
                    // upper-case send-request label; otherwise it shows the normal buy text.
                    if (checkForRoomRequest(hotelPriceDetail.getRooms()))
                        btn_buy.setText(getResources().getString(R.string.title_general_send_request_buy).toUpperCase());
                    else
                        btn_buy.setText(getResources().getString(R.string.action_title_buy));
                } else if (isTransfer) {
                    btn_reservation.setVisibility(View.GONE);
                } else if (isDailyTour) {
                    btn_reservation.setVisibility(View.VISIBLE);
                }
                // Contact info is filled only for new bookings. The fill-from-passengers link and
                // the phone code field are wired in the same step.
                setCommunicationInfo();

                findViewById(R.id.tv_contactInfoFillFromPassengers).setOnClickListener(this);
                et_phoneCountryCode.setOnClickListener(this);
            }
            // Account info is loaded before the first total is shown. It must run before
            // showCreditCardView, which reads agencyUserModel.
            setAgencyAccountInfo();
            setTotalPriceInfo();
            // Credit card info edit texts
            et_cc_monthYear.setOnClickListener(this);
        }
    }

    /**
     * Sets hotel variables
     */
    private void setHotelVariables() {
        // isHotel is set before the null check. A missing price detail shows a no-result warning
        // and leaves isResultOK false.
        isHotel = true;
        hotelPriceDetail = ApplicationModel.getInstance().getHotelPriceDetailResponse().getPriceDetail();
        if (hotelPriceDetail == null) {
            showAlertDialog(getString(R.string.warning_general_no_result), true);
        } else {
            isResultOK = true;
            ((LinearLayout) findViewById(R.id.ll_hotelDetailInfo)).setVisibility(View.VISIBLE);

            // Update hotel agency commision info
            HotelAgencyCommisionModel hotelAgencyCommisionModel = new HotelAgencyCommisionModel();
            hotelAgencyCommisionModel.setCurrency(hotelPriceDetail.getCurrency());
            hotelAgencyCommisionModel.setDefinedCommRatePrice(hotelPriceDetail.getAgencyCommission());
            hotelAgencyCommisionModel.setSelectedCommRatePrice(hotelPriceDetail.getAgencyCommission());
            int definedCommRate = ApplicationModel.getInstance().getHotelPriceDetailResponse().getDefinedAgencyCommRate();
            hotelAgencyCommisionModel.setDefinedCommRate(definedCommRate);
            hotelAgencyCommisionModel.setSelectedCommRate(definedCommRate);
            controllerHotel.setAgencyCommisionModel(hotelAgencyCommisionModel);
            // The total is later read back from securePreferences under HOTEL_COMMISION, not from
            // controllerHotel, so the model must be stored here before any total refresh.
            securePreferences.storeUserData(hotelAgencyCommisionModel, "HOTEL_COMMISION");

            HotelInfoModel hotelInfoModel = controllerHotel.getHotelInfo();
            ((TextView) findViewById(R.id.tv_hotelName)).setText(hotelPriceDetail.getHotelName());
            AppCompatRatingBar ratingBar = (AppCompatRatingBar) findViewById(R.id.ratingbarHotelStars);
            RatingBarController ratingController = new RatingBarController(getApplicationContext());
            // Stars and address come from controllerHotel's hotel info, not from the price detail,
            // so that model must already be set.
            ratingBar.setRating(hotelInfoModel.getStars());
            ratingController.setRatingBarColor(ratingBar);
            ((TextView) findViewById(R.id.tv_hotelAddress)).setText(hotelInfoModel.getHotelAddress());

            // Set district and city names
            TextView tvCity = (TextView) findViewById(R.id.tv_hotelCity);
            // District and city are joined with ", ". Both present gives "District, City", only a
            // city gives "City", and neither hides the row. The joined text is stored on the hotel
            // info even when empty.
            String districtCityName = hotelPriceDetail.getDistrictName() != null ? hotelPriceDetail.getDistrictName() : "";
            if (hotelPriceDetail.getCityName() != null)
                districtCityName += (districtCityName.isEmpty() ? "" : ", ") + hotelPriceDetail.getCityName();
            if (StringUtils.isEmpty(districtCityName))
                tvCity.setVisibility(View.GONE);
            else
                tvCity.setText(districtCityName);
            hotelInfoModel.setHotelDistrictCityName(districtCityName);
            TextView tv_checkinDate = (TextView) findViewById(R.id.tv_checkinDate);
            TextView tv_checkoutDate = (TextView) findViewById(R.id.tv_checkoutDate);
            tv_checkinDate.setText(longMonthFormater.format(hotelPriceDetail.getCheckin()));
            tv_checkoutDate.setText(longMonthFormater.format(hotelPriceDetail.getCheckout()));
            TextView tv_roomsInfo = (TextView) findViewById(R.id.tv_roomsInfo);
            if (hotelPriceDetail.getRooms() != null && hotelPriceDetail.getRooms().size() > 0) {
                StringBuilder str = new StringBuilder();
                for (HotelSearchResultRoomModel model : hotelPriceDetail.getRooms()) {
                    str.append(model.getRoomName()).append(", ");
                }
                // Each room name is followed by ", ", and the last two characters are cut off, so
                // rooms A and B give "A, B". With no rooms, the booked room name is used instead.
                tv_roomsInfo.setText(str.substring(0, str.length() - 2));
            } else {
                tv_roomsInfo.setText(hotelInfoModel.getBookingRoomName());
            }
            ((TextView) findViewById(R.id.tv_guestInfo)).setText(String.format("%s / %s %s", hotelInfoModel.getTotalGuestInfo(), String.valueOf(hotelInfoModel.getRoomCount()), getString(R.string.title_hotel_room)));

            LinearLayout ll_cancellationPolicy = (LinearLayout) findViewById(R.id.ll_cancellationPolicy);
            LinearLayout ll_hotelDescriptions = (LinearLayout) findViewById(R.id.ll_hotelDescriptions);
            LinearLayout ll_paidServices = (LinearLayout) findViewById(R.id.ll_paidServices);
            LinearLayout ll_hotelWarnings = (LinearLayout) findViewById(R.id.ll_hotelWarnings);
            tv_hotelTotalPriceHeader = (TextView) findViewById(R.id.tv_hotelTotalPriceHeader);
            tv_hotelTotalPriceHeader.setText(String.format("%s %s", decimalFormat.format(hotelPriceDetail.getTotalAmount()), hotelPriceDetail.getCurrency()));

            ll_cancellationPolicy.setOnClickListener(this);
            ll_hotelDescriptions.setOnClickListener(this);
            ll_paidServices.setOnClickListener(this);
            findViewById(R.id.ll_hotelAgencyNote).setOnClickListener(this);
            findViewById(R.id.ll_hotelTotalPriceView).setOnClickListener(this);
            // The warnings row gets a listener only when remarks exist; otherwise it is hidden.
            if (hotelPriceDetail.getHotelRoomRemarks() != null && hotelPriceDetail.getHotelRoomRemarks().size() > 0)
                ll_hotelWarnings.setOnClickListener(this);
            else
                ll_hotelWarnings.setVisibility(View.GONE);

            if (hotelPriceDetail.getFacilities() == null || hotelPriceDetail.getFacilities().size() == 0)
                ll_paidServices.setVisibility(View.GONE);
            // A nonrefundable hotel keeps its cancellation row even without a policy list, because
            // it opens popup 4 rather than the policy list.
            if (!hotelPriceDetail.isNonrefundable() && (hotelPriceDetail.getCancellationPolicy() == null || hotelPriceDetail.getCancellationPolicy().size() == 0))
                ll_cancellationPolicy.setVisibility(View.GONE);
            if (hotelPriceDetail.getReservationInfo() == null || hotelPriceDetail.getReservationInfo().size() == 0)
                ll_hotelDescriptions.setVisibility(View.GONE);

            // The shared passenger list is replaced by the hotel's passengers before the adapter
            // is bound.
            controller.setPassengers(controllerHotel.getHotelPassengersList());
            setPassengersAdapter();
        }
    }

    /**
     * Shows hotel summary details.
     *
     * @param popupId fragment popup id
     */
    private void showHotelSummaryScreen(int popupId) {
        Intent i = new Intent(this, DialogHotelSummary.class);
        i.putExtra("popupId", popupId);
        // The cancellationDate flag is added only for the cancellation popups 1 and 4, and only
        // when a cancellation date exists.
        if ((popupId == 1 || popupId == 4) && hotelPriceDetail.getIatiCancellationDate() != null)
            i.putExtra("cancellationDate", true);
        startActivity(i);
    }

    /**
     * Sets transfer variables.
     */
    private void setTransferVariables() {
        // A transfer needs no detail model here, so isResultOK is set without any check.
        isTransfer = true;
        isResultOK = true;
        ((LinearLayout) findViewById(R.id.ll_transferDetailInfo)).setVisibility(View.VISIBLE);
        // Passengers are built only when none exist, in the order adults, children, infants, all
        // defaulting to male. Counts of 2, 1 and 0 give ADULT, ADULT, CHILD. An existing list is
        // kept unchanged.
        if (controller.getPassengers() == null || controller.getPassengers().size() == 0) {
            List<PassengerType> passengerTypes = new ArrayList<>();
            if (controller.getPassengers() == null)
                controller.setPassengers(new ArrayList<>());
            for (int i = 0; i < controllerTransfer.getTransferUserSelectionModel().getAdultCount(); i++)
                passengerTypes.add(PassengerType.ADULT);
            for (int i = 0; i < controllerTransfer.getTransferUserSelectionModel().getChildCount(); i++)
                passengerTypes.add(PassengerType.CHILD);
            for (int i = 0; i < controllerTransfer.getTransferUserSelectionModel().getInfantCount(); i++)
                passengerTypes.add(PassengerType.INFANT);
            for (int i = 0; i < passengerTypes.size(); i++) {
                PassengerModel passengerModel = new PassengerModel();
                passengerModel.setGender(GenderType.MALE);
                passengerModel.setPersontype(passengerTypes.get(i));
                controller.getPassengers().add(passengerModel);
            }
        }
        setPassengersAdapter();
    }

    /**
     * Sets daily tour variables.
     */
    private void setDailyTourVariables() {
        // isDailyTour is set before the null check. A missing response shows a no-result warning
        // and leaves isResultOK false.
        isDailyTour = true;
        dailyTourPriceDetailResponse = ApplicationModel.getInstance().getDailyTourPriceDetailResponse();
        if (dailyTourPriceDetailResponse == null) {
            showAlertDialog(getString(R.string.warning_general_no_result), true);
        } else {
            isResultOK = true;
            ((LinearLayout) findViewById(R.id.ll_tourDetailInfo)).setVisibility(View.VISIBLE);
            dailyTourIsInternational = dailyTourPriceDetailResponse.isInternational();
            dailyTourIsRequiredTcNo = dailyTourPriceDetailResponse.isRequiredTcNo();
            // Any hotel pick and meeting point from an earlier tour are cleared, so the passenger
            // must choose again.
            controllerTour.setCurrentHotelListModel(null);
            controllerTour.getDailyTourUserSelectionModel().setMeetingPoint("");
            TourPriceInfoModel priceInfoModel = null;
            // Only the first price entry is used. Without prices, priceInfoModel stays null, the
            // total and currency in the selection model keep their earlier values, and the age
            // limits below fall back to their defaults.
            if (dailyTourPriceDetailResponse.getPrices() != null && dailyTourPriceDetailResponse.getPrices().size() > 0) {
                priceInfoModel = dailyTourPriceDetailResponse.getPrices().get(0);
                controllerTour.getDailyTourUserSelectionModel().setTotalPrice(priceInfoModel.getTotalPrice());
                controllerTour.getDailyTourUserSelectionModel().setTourCurrency(priceInfoModel.getCurrency());
                TextView tv_agencyCommission = (TextView) findViewById(R.id.tv_agencyCommission);
                TourCommissionModel commissionModel = priceInfoModel.getCommission();
                if (commissionModel != null) {
                    tv_agencyCommission.setText(String.format("%s %s", decimalFormat.format(commissionModel.getAgencyCommission()), commissionModel.getCurrency()));
                }
            }
            ((TextView) findViewById(R.id.tv_tourName)).setText(dailyTourPriceDetailResponse.getTourName());
            controllerTour.getDailyTourUserSelectionModel().setSelectedTourName(dailyTourPriceDetailResponse.getTourName());
            ((TextView) findViewById(R.id.tv_tourDate)).setText(controllerTour.getDailyTourUserSelectionModel().getTourDate());
            tv_meeting_hour = (TextView) findViewById(R.id.tv_meeting_hour);
            et_searchHotel = (EditText) findViewById(R.id.et_searchHotel);
            ListView lv_meetingPoints = (ListView) findViewById(R.id.lv_meetingPoints);
            LinearLayout ll_meetingPoints = (LinearLayout) findViewById(R.id.ll_meetingPoints);
            LinearLayout ll_meeting_hour = (LinearLayout) findViewById(R.id.ll_meeting_hour);

            // Set cancellation policy of the tour
            LinearLayout ll_cancellationPolicyTour = (LinearLayout) findViewById(R.id.ll_cancellationPolicyTour);
            ll_cancellationPolicyTour.setOnClickListener(this);
            if (dailyTourPriceDetailResponse.getCancelPolicy() == null)
                ll_cancellationPolicyTour.setVisibility(View.GONE);
            else
                ll_cancellationPolicyTour.setVisibility(View.VISIBLE);

            dailyTourPickupPointList = dailyTourPriceDetailResponse.getPickupPoints();
            controllerTour.setDailyTourPickupPointList(dailyTourPickupPointList);

            // Set meeting point list of the tour (pickup type 1: meeting points, 2: hotel pickup)
            if (dailyTourPriceDetailResponse.getPickupType() == 1 && (dailyTourPickupPointList != null && dailyTourPickupPointList.size() > 0)) {
                lv_meetingPoints.setAdapter(new MeetingPointAdapter(dailyTourPickupPointList));
                HelperScrollView.getListViewSize(lv_meetingPoints);
                et_searchHotel.setVisibility(View.GONE);
                ll_meeting_hour.setVisibility(View.GONE);
            } else if (dailyTourPriceDetailResponse.getPickupType() == 2 && (dailyTourPickupPointList != null && dailyTourPickupPointList.size() > 0)) {
                lv_meetingPoints.setVisibility(View.GONE);
            } else {
                ll_meetingPoints.setVisibility(View.GONE);
            }
            findViewById(R.id.ll_tourAgencyNote).setOnClickListener(this);
            et_searchHotel.setOnClickListener(this);
            if (controller.getPassengers() == null || controller.getPassengers().size() == 0) {
                List<PassengerType> passengerTypes = new ArrayList<>();
                if (controller.getPassengers() == null)
                    controller.setPassengers(new ArrayList<>());
                for (int i = 0; i < controllerTour.getDailyTourUserSelectionModel().getAdultCount(); i++)
                    passengerTypes.add(PassengerType.ADULT);
                for (int i = 0; i < controllerTour.getDailyTourUserSelectionModel().getChildCount(); i++)
                    passengerTypes.add(PassengerType.CHILD);
                for (int i = 0; i < controllerTour.getDailyTourUserSelectionModel().getInfantCount(); i++)
                    passengerTypes.add(PassengerType.INFANT);
                for (int i = 0; i < passengerTypes.size(); i++) {
                    PassengerModel passengerModel = new PassengerModel();
                    passengerModel.setGender(GenderType.MALE);
                    passengerModel.setPersontype(passengerTypes.get(i));
                    // Set minimum and maximum age values of the passenger
                    if (passengerTypes.get(i).equals(PassengerType.ADULT)) {
                        passengerModel.setMaximumAge(150);
                        passengerModel.setMinimumAge(12);
                    } else if (passengerTypes.get(i).equals(PassengerType.CHILD)) {
                        passengerModel.setMaximumAge(priceInfoModel != null && priceInfoModel.getMaxChildAge() != 0 ? priceInfoModel.getMaxChildAge() : 6);
                        passengerModel.setMinimumAge(0);
                    } else {
                        passengerModel.setMaximumAge(priceInfoModel != null && priceInfoModel.getMaxInfantAge() != 0 ? priceInfoModel.getMaxInfantAge() : 2);
                        passengerModel.setMinimumAge(0);
                    }
                    controller.getPassengers().add(passengerModel);
                }
            } else {
                // For existing passengers, only the maximum ages of children and infants are
                // refreshed. Their minimum ages and all adult limits stay unchanged.
                for (PassengerModel model : controller.getPassengers()) {
                    if (model.getPersontype().equals(PassengerType.CHILD)) {
                        model.setMaximumAge(priceInfoModel != null && priceInfoModel.getMaxChildAge() != 0 ? priceInfoModel.getMaxChildAge() : 6);
                    } else if (model.getPersontype().equals(PassengerType.INFANT)) {
                        model.setMaximumAge(priceInfoModel != null && priceInfoModel.getMaxInfantAge() != 0 ? priceInfoModel.getMaxInfantAge() : 2);
                    }
                }
            }
            setPassengersAdapter();
        }
    }

    /**
     * Show agency balance and credit card views
     */
    private void setAgencyAccountInfo() {
        tv_agencyAccount = (TextView) findViewById(R.id.tv_agencyAccount);
        // With this pattern and an English locale, 12345.6 shows as "12,345.6", with at most two
        // decimals and no forced trailing zeros.
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        // The agency user model is read from stored data and kept in a field that
        // showCreditCardView reads later. Its payment-by-account flag decides between the balance
        // text and the unusable notice.
        agencyUserModel = (CustomAgentUserModel) securePreferences.getStoredUserData(StoredDataTypeParams.TYPE_CUSTOM_AGENCY_USER_MODEL, "AGENCYUSERMODEL");
        if (agencyUserModel.isPaymentByAccount()) {
            tv_agencyAccount.setText(String.format("%s : %s %s", getString(R.string.title_balance), formatter.format(agencyUserModel.getAgencyBalanceAmount()), agencyUserModel.getAgencyBalanceCurrency()));
        } else {
            tv_agencyAccount.setText(getString(R.string.warning_unusable_account_payment));
        }
    }

    /**
     * Shows total price of the rersevation or product
     */
    public void setTotalPriceInfo() {
        // The old total is kept so an installment selection priced against it can be dropped at
        // the end.
        double previousTotalPrice = totalPrice;
        // Every recompute clears and hides the installment text, so the footer shows the plain
        // total.
        tv_installmentsRate.setText("");
        tv_installmentsRate.setVisibility(View.GONE);
        if (isOrderBooking) {
            // For an order booking, the agency extra already in the order is removed and the
            // stored AGENCYCOM value is added: 500 − 20 + 30 = 510.
            totalPrice = flightOrderDetailResponse.getTotalPrice() - flightOrderDetailResponse.getAgencyExtra() + getStoredUserDataFloat("AGENCYCOM");
            currency = flightOrderDetailResponse.getCurrency();
            tv_totalPriceFooter.setText(String.format("%s %s", decimalFormat.format(totalPrice), currency));
        } else if (isFlight) {
            // A flight adds the stored AGENCYCOM value to the fare total: 300 + 15 = 315.
            totalPrice = flightPriceDetailModel.getTotalPrice() + getStoredUserDataFloat("AGENCYCOM");
            currency = flightPriceDetailModel.getCurrency();
            String price = String.format("%s %s", decimalFormat.format(totalPrice), currency);
            if (tv_totalPriceFooter != null)
                tv_totalPriceFooter.setText(price);
            if (tv_totalPriceHeader != null)
                tv_totalPriceHeader.setText(price);
        } else if (isHotel) {
            HotelAgencyCommisionModel agencyCommisionModel = (HotelAgencyCommisionModel) securePreferences.getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_AGENCY_COMMISION, "HOTEL_COMMISION");
            // The hotel total is the amount plus extra commission plus selected minus defined
            // commission. For example, 1000 + 10 + 60 − 50 = 1020.
            totalPrice = hotelPriceDetail.getTotalAmount() + agencyCommisionModel.getExtraCommision() + agencyCommisionModel.getSelectedCommRatePrice() - agencyCommisionModel.getDefinedCommRatePrice();
            currency = hotelPriceDetail.getCurrency();
            String price = String.format("%s %s", decimalFormat.format(totalPrice), currency);
            tv_totalPriceFooter.setText(price);
            tv_hotelTotalPriceHeader.setText(price);
        } else if (isTransfer) {
            // A transfer adds its agency commission from the selection model to the transfer
            // total.
            totalPrice = controllerTransfer.getTransferUserSelectionModel().getTotalPrice() + controllerTransfer.getTransferUserSelectionModel().getAgencyCommision();
            currency = controllerTransfer.getTransferUserSelectionModel().getCurrency();
            tv_totalPriceFooter.setText(String.format("%s %s", decimalFormat.format(totalPrice), currency));
        } else if (isDailyTour) {
            // A daily tour shows the stored tour total with no commission added.
            totalPrice = controllerTour.getDailyTourUserSelectionModel().getTotalPrice();
            currency = controllerTour.getDailyTourUserSelectionModel().getTourCurrency();
            tv_totalPriceFooter.setText(String.format("%s %s", decimalFormat.format(controllerTour.getDailyTourUserSelectionModel().getTotalPrice()), currency));
        }
        // An installment priced against a different total is no longer shown again.
        if (totalPrice != previousTotalPrice)
            selectedInstallmentRate = null;
    }

    /**
     * Shows agen account option details
     */
    private void showAgencyAccountView() {
        // paymentOptions is set to 1 for the agency account here and to 2 for the credit card in
        // showCreditCardView.
        paymentOptions = 1;
        btn_agencyAccount.setSelected(true);
        btn_creditCard.setSelected(false);
        ll_creditCardView.setVisibility(View.GONE);
        tv_creditCardUnusable.setVisibility(View.GONE);
        Animation animAgencyAccount = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
        tv_agencyAccount.startAnimation(animAgencyAccount);
        tv_agencyAccount.setVisibility(View.VISIBLE);
        ll_installmentOptions.setVisibility(View.GONE);
        // The total is recomputed, which replaces any installment total in the footer and hides
        // the installment text.
        setTotalPriceInfo();
    }

    /**
     * Shows credit card option details
     */
    private void showCreditCardView() {
        paymentOptions = 2;
        btn_agencyAccount.setSelected(false);
        btn_creditCard.setSelected(true);
        tv_agencyAccount.setVisibility(View.GONE);
        // A selection made earlier is shown again only if setTotalPriceInfo has not cleared it
        // after a change of total.
        if (selectedInstallmentRate != null) {
            tv_installmentsRate.setText(selectedInstallmentRate);
            tv_installmentsRate.setVisibility(View.VISIBLE);
            tv_totalPriceFooter.setText(selectedInstallmentPrice);
        }
        Animation animAgencyAccount = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
        // If card payment is not allowed, the unusable notice animates in instead of the card
        // form. The installment row is shown in both cases.
        if (agencyUserModel.isPaymentByCC()) {
            ll_creditCardView.startAnimation(animAgencyAccount);
            ll_creditCardView.setVisibility(View.VISIBLE);
        } else {
            tv_creditCardUnusable.setVisibility(View.VISIBLE);
            tv_creditCardUnusable.startAnimation(animAgencyAccount);
        }
        ll_installmentOptions.setVisibility(View.VISIBLE);
    }

    /**
     * Gets agency balance info
     */
    private void runWSGetAgencyBalance() {
        // The balance service gets the application context and this screen; the two null arguments
        // are passed as they stand.
        WSGetAgencyBalance wsGetAgencyBalance = new WSGetAgencyBalance(getApplicationContext(), this, null, null);
        // The request uses the office id from getRequestedOfficeId.
        wsGetAgencyBalance.getAgencyBalance(getRequestedOfficeId());
    }

    /**
     * Runs make reservation and make ticket web services
     */
    private void runMakeReservationOrTicketWebService() {
        // If a mandatory field is missing, no request is sent and the booking buttons that onClick
        // disabled are enabled again.
        if (checkMandatoryField()) {
            showProgressDialog();
            if (isOrderBooking) {
                // An order booking tickets its existing reservation without calling
                // updatePassengersInfo.
                runWSMakeTicketFromReservation();
            } else {
                // Passenger data is gathered before the product call. The flags are checked in the
                // order flight, hotel, transfer, tour, so the first flag that is set decides the
                // request.
                updatePassengersInfo();
                if (isFlight)
                    runWSMakeReservationOrTicket();
                else if (isHotel)
                    runWSHotelMakeBooking();
                else if (isTransfer)
                    runWSTransferMakeBooking();
                else if (isDailyTour)
                    runWSDailyTourMakeBooking();
            }
        } else
            setEnableTicketButtons();
    }

}
