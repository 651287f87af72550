/*
 * Builds and drives the passenger and payment step for a flight, hotel, transfer or daily tour
 * booking, or for ticketing an existing order. onCreate runs the one set-up method picked by the
 * controller's menu screen. That method reveals the product's section, fills its views and
 * passenger list, and sets the product flag that later branches test. setTotalPriceInfo is the
 * single place where the payable total and currency are rebuilt, and commission edits,
 * payment-option switches, hotel price-dialog results and flight brand changes all route through
 * it. Reservation and buy clicks pass through one validation step, then dispatch to the product's
 * booking web service.
 */
package com.drateno.activity.payment;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.activity.country.CountriesActivity;
import com.drateno.activity.dailytour.DialogDailyTourCancellationPolicy;
import com.drateno.activity.flight.DialogFlightBaggages;
import com.drateno.activity.hotel.DialogHotelSummary;
import com.drateno.activity.hotel.HotelsListActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerFlight;
import com.drateno.customview.scroll.ScrollRecylerView;
import com.drateno.customview.verticaltextview.VerticalTextView;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.models.dailytour.DailyTourUserSelectionModel;
import com.drateno.models.enums.EnumTransferPointTypes;
import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.PassengerType;
import com.drateno.models.flight.CustomFlightBrandModel;
import com.drateno.models.flight.CustomFlightServicesModel;
import com.drateno.models.flight.FlightSelectedBrandsModel;
import com.drateno.models.hotel.HotelAgencyCommisionModel;
import com.drateno.models.hotel.HotelInfoModel;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.models.sectionitem.ItemFlight;
import com.drateno.models.sectionitem.SectionItemFlight;
import com.drateno.models.transfer.TransferDetailInfoModel;
import com.drateno.models.transfer.TransferUserSelectionModel;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.models.dailytourpricedetail.TourPriceInfoModel;
import com.drateno.service.models.dailytoursearch.TourCommissionModel;
import com.drateno.service.models.flightmaketicket.SegmentBrandedFareId;
import com.drateno.service.models.flightpricedetail.BrandedFareBaggageModel;
import com.drateno.service.models.flightpricedetail.BrandedFareClassModel;
import com.drateno.service.models.flightpricedetail.BrandedFareModel;
import com.drateno.service.models.flightpricedetail.BrandedFarePriceModel;
import com.drateno.service.models.flightpricedetail.BrandedFareServicesModel;
import com.drateno.service.models.flightpricedetail.PriceDetailBaggageModel;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;
import com.drateno.service.models.flightpricedetail.PriceDetailPassengerBaggageModel;
import com.drateno.service.models.flightpricedetail.TotalPersonFareModel;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.service.models.hotelpricedetail.HotelPaymentModel;
import com.drateno.service.models.hotelpricedetail.HotelSearchResultRoomModel;
import com.drateno.service.models.installments.PaymentOptionDetailModel;
import com.drateno.service.models.installments.PaymentOptionModel;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailItineraryModel;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailResponseModel;
import com.drateno.service.webservices.WSGetAgencyBalance;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every click registered in this class comes back to the single onClick below and is told apart by
 * view id. Transfer and flight share the same field references, such as et_agencyComm, so only one
 * product's views are bound per screen.
 */
public class PassengersPaymentInfoTabletActivity extends PassengersPaymentBaseActivity implements View.OnClickListener {
    /**
     * Rebound by each set-up method. Flight, hotel and daily tour use et_agencyNote and transfer
     * uses et_agencyNoteTransfer. et_agencyComm is bound only for flight and transfer, and
     * setTotalPriceInfo reads it only in those two branches.
     */
    private EditText et_agencyComm, et_agencyNote;
    private TextView tv_agencyAccount;
    /**
     * Flight commission cap: total price times the agency extra percent over 100, so 1000 at 5
     * percent caps at 50. strAgencyComm is that amount formatted with decimalFormat and followed
     * by the currency, and is shown in both the description and the over-limit alert.
     */
    private String strAgencyComm;
    private double agencyCommRate;
    private TextView tv_allPassengersTotalPriceFlight;
    private TextView tv_currentTotalPriceFlight;
    private TextView tv_hotelTotalPriceHeader;
    private TextView tv_currentTotalPriceTransfer;
    private TextView tv_meeting_hour;
    /**
     * Departure legs followed by return legs, flagged by setFlightDetailAdapterItems. The same
     * list feeds FlightDetailAdapter and is edited in place by setSelectedBrandInfo when a brand
     * changes class codes.
     */
    private List<FlightLegModel> flightPriceDetailItems;
    private FlightFaresAdapter flightPersonFaresAdapter;
    private FlightBrandsAdapter flightBrandsAdapter;
    private FlightDetailAdapter flightPriceDetailAdapter;
    private EditText et_depFromFlightNo, et_depToFlightNo, et_arrFromFlightNo, et_arrToFlightNo;
    private EditText et_depFromTime, et_depToTime, et_arrFromTime, et_arrToTime;
    private TransferDetailInfoModel departureInfo, arrivalInfo;
    private TransferUserSelectionModel transferUserSelectionModel;
    /**
     * timeDialogStatus is 1 to 4 and selects departure-from, departure-to, return-from or
     * return-to. pHour and pMinute carry the picked time from showTimePickerDialog to setTimes.
     */
    private int timeDialogStatus;
    private int pHour;
    private int pMinute;
    /**
     * Becomes true only when the chosen product has data to show, or for order booking. While it
     * stays false, no agency balance request is started.
     */
    private boolean isResultOK = false;
    /**
     * Positions of the last brand clicked in the departure and return horizontal lists.
     * loadFlightBrandFares scrolls to them whenever the lists are rebound. Only the per-segment
     * branch of the click handler updates them.
     */
    private int departureBrandIndex = 0, returnBrandIndex = 0;
    /**
     * When 00:00 is picked, nothing changes: the field, the TransferDetailInfoModel and the status
     * keep their previous values, and pHour and pMinute stay as showTimePickerDialog loaded them.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // 00:00 is ignored
            if (hourOfDay != 0 || minute != 0) {
                pHour = hourOfDay;
                pMinute = minute;
                // setTimes relies on timeDialogStatus, which showTimePickerDialog set before
                // opening this picker.
                setTimes();
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        // A single layout holds the sections for all products. Each set-up method makes only its
        // own section visible.
        return R.layout.activity_passengers_payment_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order booking skips product set-up and counts as OK straight away. Menu screens 0 to 3
        // map to flight, hotel, transfer and daily tour. Any other value sets no product flag and
        // leaves isResultOK false.
        if (!isOrderBooking) {
            switch (controller.getMenuScreen()) {
                case 0:
                    setFlightVariables();
                    break;
                case 1:
                    setHotelVariables();
                    break;
                case 2:
                    setTransferVariables();
                    break;
                case 3:
                    setDailyTourVariables();
                    break;
            }
        } else
            isResultOK = true;

        // The balance request starts only after a set-up that found data. When flight, hotel or
        // tour data is missing, the set-up method shows an alert instead and no request is made.
        if (isResultOK) {
            showWSProgressDialog("agencyBalance", true);
            runWSGetAgencyBalance();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both commission buttons re-read the entered commission through setTotalPriceInfo, then
        // apply the first payment option's rate to the new total.
        if (id == R.id.btn_addComm || id == R.id.btn_addCommTransfer) {
            setTotalPriceInfo();
            setTotalPriceWithRate();

        } else if (id == R.id.tv_providerWarnings) {
            startActivity(new Intent(this, DailogProviderWarnings.class));

        } else if (id == R.id.tv_flightRules) {
            Intent intent = new Intent(this, DailogProviderWarnings.class);
            intent.putExtra("isFlightRules", true);
            startActivity(intent);

        } else if (id == R.id.tv_baggageAllowance) {
            Intent intent = new Intent(this, DialogFlightBaggages.class);
            intent.putExtra("isPriceDetail", true);
            startActivity(intent);

        } else if (id == R.id.et_phoneCountryCode) {
            Intent countriesIntent = new Intent(this, CountriesActivity.class);
            countriesIntent.putExtra("showPhoneCode", true);
            startActivityForResult(countriesIntent, COUNTRY_PHONE_CODE);

        } else if (id == R.id.et_cc_monthYear) {
            Intent intent = new Intent(this, DialogCreditCardExpiration.class);
            startActivityForResult(intent, EXPIRATION_DATE_SCREEN);

        } else if (id == R.id.ll_installmentOptions) {
            // existInstallmentOptions decides the outcome. When it is false, no dialog opens and
            // the invalid card error is shown. When it is true, the current totalPrice goes to the
            // dialog, and its result comes back through onActivityResult under
            // INSTALLMENT_OPTIONS.
            if (existInstallmentOptions) {
                Intent intent = new Intent(this, DialogInstallmentOptions.class);
                intent.putExtra("totalPrice", totalPrice);
                startActivityForResult(intent, INSTALLMENT_OPTIONS);
            } else
                showAlertDialog(getString(R.string.error_invalid_credit_card), false);

        } else if (id == R.id.tv_hotelWarnings) {
            showHotelRemarksDialog();

        } else if (id == R.id.tv_cancellationPolicy) {
            // A non-refundable stay opens the summary with popup id 4, any other stay with id 1.
            // showHotelSummaryScreen adds the cancellation date flag for both ids.
            showHotelSummaryScreen(hotelPriceDetail.isNonrefundable() ? 4 : 1);

        } else if (id == R.id.tv_cancellationPolicyTour) {
            Intent intent = new Intent(this, DialogDailyTourCancellationPolicy.class);
            startActivity(intent);

        } else if (id == R.id.et_searchHotel) {
            Intent meetingPointIntent = new Intent(this, HotelsListActivity.class);
            meetingPointIntent.putExtra("isDailyTourSearch", true);
            startActivityForResult(meetingPointIntent, DAILY_TOUR_HOTEL_SEARCH);

        } else if (id == R.id.tv_instructions) {
            showHotelSummaryScreen(2);

        } else if (id == R.id.tv_paidServices) {
            showHotelSummaryScreen(3);

        } else if (id == R.id.et_depFromTime) {
            // Each of the four time fields passes its own status so that the picker is seeded
            // from, and writes back to, the matching departure or return time.
            showTimePickerDialog(1);

        } else if (id == R.id.et_depToTime) {
            showTimePickerDialog(2);

        } else if (id == R.id.et_arrFromTime) {
            showTimePickerDialog(3);

        } else if (id == R.id.et_arrToTime) {
            showTimePickerDialog(4);

        } else if (id == R.id.btn_reservation) {
            // The pressed button is disabled before validation so it cannot fire twice.
            // isMakeReservation tells the flight booking call a reservation from a purchase. If
            // validation fails, runMakeReservationOrTicketWebService re-enables the buttons.
            btn_reservation.setEnabled(false);
            isMakeReservation = true;
            runMakeReservationOrTicketWebService();

        } else if (id == R.id.btn_buy) {
            btn_buy.setEnabled(false);
            isMakeReservation = false;
            runMakeReservationOrTicketWebService();

        } else if (id == R.id.ll_hotelTotalPriceView) {
            // The result always lands in the HOTEL_PRICE_DETAIL branch of onActivityResult, which
            // recomputes the total whatever the dialog returned.
            Intent intent = new Intent(this, DialogHotelPriceDetail.class);
            startActivityForResult(intent, HOTEL_PRICE_DETAIL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // HOTEL_PRICE_DETAIL recalculates whatever the result, because the dialog may have
        // changed the commission model.
        if (requestCode == HOTEL_PRICE_DETAIL) {
            setTotalPriceInfo();
            setTotalPriceWithRate();
        } else if (requestCode == EXPIRATION_DATE_SCREEN) {
            // Both month and year must be present. Only the year from index 2 is shown, so month
            // "05" with year "2031" becomes "05 / 31".
            if (!StringUtils.isEmpty(controller.getExpirationDateMonth()) && !StringUtils.isEmpty(controller.getExpirationDateYear()))
                et_cc_monthYear.setText(String.format("%s / %s", controller.getExpirationDateMonth(), controller.getExpirationDateYear().substring(2)));

        } else if (requestCode == INSTALLMENT_OPTIONS && resultCode == Activity.RESULT_OK) {
            // Builds the text "(count x installment price currency)" and the full price with the
            // same currency. Both are kept in fields so showCreditCardView can show them again
            // after a switch to agency account and back. setTotalPriceInfo drops the rate once the
            // total changes. installmentId and installmentKey are kept for the booking request.
            Bundle bundleResult = data.getExtras();
            selectedInstallmentRate = String.format("(%s x %s %s)", String.valueOf(bundleResult.getInt("installmentCount")), decimalFormat.format(bundleResult.getDouble("installmentPrice")), bundleResult.getString("currency"));
            tv_installmentsRate.setText(selectedInstallmentRate);
            selectedInstallmentPrice = String.format("%s %s", decimalFormat.format(bundleResult.getDouble("totalPrice")), bundleResult.getString("currency"));
            tv_totalPriceFooter.setText(selectedInstallmentPrice);
            installmentId = bundleResult.getInt("installmentId");
            installmentKey = bundleResult.getString("installmentKey");
            tv_installmentsRate.setVisibility(View.VISIBLE);
        } else if (requestCode == DAILY_TOUR_HOTEL_SEARCH) {
            // Handled whatever the result code. setDailyTourVariables clears the current hotel
            // model, so if the user backed out without choosing, the model is still null and the
            // fields stay empty. The stored meeting point reads "pickupTime - label".
            if (controllerTour.getCurrentHotelListModel() != null) {
                String strMeetingPoint = String.format("%s - %s", controllerTour.getCurrentHotelListModel().getPickupTime(), controllerTour.getCurrentHotelListModel().getLabel());
                et_searchHotel.setText(controllerTour.getCurrentHotelListModel().getLabel());
                tv_meeting_hour.setText(controllerTour.getCurrentHotelListModel().getPickupTime());
                controllerTour.getDailyTourUserSelectionModel().setMeetingPoint(strMeetingPoint);
            }
        } else if (requestCode == COUNTRY_PHONE_CODE && resultCode == Activity.RESULT_OK) {
            // The chosen phone and country codes are written to the first passenger, then shown
            // through setCountryPhoneCode from that passenger's values.
            PassengerModel passenger = controller.getPassengers().get(0);
            passenger.setCountryPhoneCode(data.getStringExtra("phoneCode"));
            passenger.setCountryCode(data.getStringExtra("code"));
            setCountryPhoneCode(passenger.getCountryPhoneCode(), passenger.getCountryCode());
        } else
            setEnableTicketButtons();
    }

    /**
     * Uses the first detail of the first payment option. Nothing happens when no payment info
     * response is loaded.
     */
    private void setTotalPriceWithRate() {
        if (ApplicationModel.getInstance().getPaymentInfoResponseModel() != null) {
            PaymentOptionModel paymentOptionModel = ApplicationModel.getInstance().getPaymentInfoResponseModel().getPaymentOptions().get(0);
            PaymentOptionDetailModel paymentOptionDetailModel = paymentOptionModel.getDetails().get(0);
            setTotalPriceWithPaymentRate(paymentOptionDetailModel);
        }
    }

    @Override
    public void setFooterViewVariables(boolean isPriceInfo, final String strTotalPrice) {
        // Everything below runs only when isPriceInfo is true. In order booking, contact info and
        // the passenger list are hidden because the passengers already exist on the order.
        super.setFooterViewVariables(isPriceInfo, strTotalPrice);
        if (isPriceInfo) {
            if (isOrderBooking) {
                LinearLayout ll_contactInfo = (LinearLayout) findViewById(R.id.ll_contactInfo);
                ll_contactInfo.setVisibility(View.GONE);
                recycler_view_passengers_info.setVisibility(View.GONE);
            }
            ll_creditCardView = (LinearLayout) findViewById(R.id.ll_creditCardView);
            ll_installmentOptions = (LinearLayout) findViewById(R.id.ll_installmentOptions);
            ll_installmentOptions.setOnClickListener(this);
            btn_reservation.setOnClickListener(this);
            btn_buy.setOnClickListener(this);
            RadioGroup radioGroup_paymentOptions = (RadioGroup) findViewById(R.id.radioGroup_paymentOptions);
            RadioButton rb_creditCard = (RadioButton) findViewById(R.id.rb_creditCard);
            // Switching options moves between the agency account view (paymentOptions 1) and the
            // credit card view (paymentOptions 2).
            radioGroup_paymentOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_agencyAccount)
                        showAgencyAccountView();
                    else if (checkedId == R.id.rb_creditCard)
                        showCreditCardView();
                }
            });

            // Reservation button rules: order booking and transfer always hide it and daily tour
            // always shows it. Flight hides it when the price detail cannot be reserved. Hotel
            // decides from its payment options below.
            if (isOrderBooking)
                btn_reservation.setVisibility(View.GONE);
            else {
                if (isFlight) {
                    if (!ApplicationModel.getInstance().getFlightPriceDetail().isCanReserve())
                        btn_reservation.setVisibility(View.GONE);

                } else if (isHotel) {
                    // The hotel reservation button is shown only if some payment option has type
                    // 3. When the options list is null or empty, its visibility is left as it was.
                    List<HotelPaymentModel> paymentModels = ApplicationModel.getInstance().getHotelPriceDetailResponse().getPaymentOptions();
                    if (paymentModels != null && paymentModels.size() > 0) {
                        boolean isHastPayAtHotelModel = false;
                        for (HotelPaymentModel paymentModel : paymentModels) {
                            if (paymentModel.getPaymentOptionType() == 3) {
                                isHastPayAtHotelModel = true;
                                break;
                            }
                        }
                        btn_reservation.setVisibility(isHastPayAtHotelModel ? View.VISIBLE : View.GONE);
                    }
                    // Rooms that checkForRoomRequest flags turn the buy button into an upper-cased
                    // "send request" action. Otherwise it keeps the normal buy label.
                    if (checkForRoomRequest(hotelPriceDetail.getRooms())) {
                        btn_buy.setText(getResources().getString(R.string.title_general_send_request_buy).toUpperCase());
                    } else
                        btn_buy.setText(getResources().getString(R.string.action_title_buy));
                } else if (isTransfer)
                    btn_reservation.setVisibility(View.GONE);
                else if (isDailyTour)
                    btn_reservation.setVisibility(View.VISIBLE);
                // Contact details and the phone code picker are set up only outside order booking,
                // since that path hides the contact section.
                setCommunicationInfo();
                et_phoneCountryCode.setOnClickListener(this);
            }
            // Account info loads agencyUserModel, which showCreditCardView later reads.
            // setTotalPriceInfo then fills the footer total.
            setAgencyAccountInfo();
            setTotalPriceInfo();
            et_cc_monthYear.setOnClickListener(this);
        }
    }

    /**
     * Hides the card form, its unusable message and the installment row. Recomputing the total
     * also clears any installment text from the footer.
     */
    private void showAgencyAccountView() {
        paymentOptions = 1;
        tv_agencyAccount.setVisibility(View.VISIBLE);
        ll_creditCardView.setVisibility(View.GONE);
        tv_creditCardUnusable.setVisibility(View.GONE);
        ll_installmentOptions.setVisibility(View.GONE);
        setTotalPriceInfo();
    }

    /**
     * Shows the installment row and, when a selection survived the last total change, restores its
     * rate and price text. Agencies without card payment get the unusable message instead of the
     * card form. The total is not recomputed here.
     */
    private void showCreditCardView() {
        paymentOptions = 2;
        tv_agencyAccount.setVisibility(View.GONE);
        ll_installmentOptions.setVisibility(View.VISIBLE);
        if (selectedInstallmentRate != null) {
            tv_installmentsRate.setText(selectedInstallmentRate);
            tv_installmentsRate.setVisibility(View.VISIBLE);
            tv_totalPriceFooter.setText(selectedInstallmentPrice);
        }
        if (agencyUserModel.isPaymentByCC())
            ll_creditCardView.setVisibility(View.VISIBLE);
        else
            tv_creditCardUnusable.setVisibility(View.VISIBLE);
    }

    /**
     * Recomputes totalPrice and currency for the active product and writes them to the footer and
     * the product's own total label. The earlier total is kept first so a change can be detected
     * at the end.
     */
    private void setTotalPriceInfo() {
        double previousTotalPrice = totalPrice;
        // Installment text is always cleared. showCreditCardView can still restore it while
        // selectedInstallmentRate survives.
        tv_installmentsRate.setText("");
        tv_installmentsRate.setVisibility(View.GONE);
        if (isOrderBooking) {
            // Order total minus the order's agency extra, plus the commission stored under
            // "AGENCYCOM". Total 500 with extra 20 and stored 30 gives 510.
            totalPrice = flightOrderDetailResponse.getTotalPrice() - flightOrderDetailResponse.getAgencyExtra() + getStoredUserDataFloat("AGENCYCOM");
            currency = flightOrderDetailResponse.getCurrency();
            tv_totalPriceFooter.setText(String.format("%s %s", decimalFormat.format(totalPrice), currency));

        } else if (isFlight) {
            // With a cap of 50, an entry of 40 is stored and a price of 1000 totals 1040. An entry
            // of 60 shows the alert, so the previous stored value is still used. An empty field
            // stores 0.
            if (!"".equals(getEditTextString(et_agencyComm))) {
                // Any non-empty text that is not a number shows a toast and keeps the stored value.
                try {
                    double agencyComm = Double.parseDouble(getEditTextString(et_agencyComm));
                    if (agencyComm > agencyCommRate)
                        showAlertDialog(getResources().getString(R.string.warning_add_agency_comm_description, strAgencyComm), false);
                    else
                        storeUserData((float) agencyComm, "AGENCYCOM");
                } catch (NumberFormatException e) {
                    showToastMessage(getString(R.string.error_incorrect_entry));
                }
            } else
                storeUserData(0f, "AGENCYCOM");

            totalPrice = flightPriceDetailModel.getTotalPrice() + getStoredUserDataFloat("AGENCYCOM");
            currency = flightPriceDetailModel.getCurrency();
            String strTotalPrice = String.format("%s %s", decimalFormat.format(totalPrice), currency);
            tv_totalPriceFooter.setText(strTotalPrice);
            tv_currentTotalPriceFlight.setText(strTotalPrice);

        } else if (isHotel) {
            // Reads the commission model from secure preferences under "HOTEL_COMMISION", as
            // written by setHotelVariables and possibly changed by the hotel price dialog. Amount
            // 800 with extra 10, selected 60 and defined 40 gives 830.
            HotelAgencyCommisionModel agencyCommisionModel = (HotelAgencyCommisionModel) securePreferences.getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_AGENCY_COMMISION, "HOTEL_COMMISION");
            totalPrice = hotelPriceDetail.getTotalAmount() + agencyCommisionModel.getExtraCommision() + agencyCommisionModel.getSelectedCommRatePrice() - agencyCommisionModel.getDefinedCommRatePrice();
            currency = hotelPriceDetail.getCurrency();
            String totalPriceStr = String.format("%s %s", decimalFormat.format(totalPrice), currency);
            tv_totalPriceFooter.setText(totalPriceStr);
            tv_hotelTotalPriceHeader.setText(totalPriceStr);

        } else if (isTransfer) {
            // Transfer commission has no cap. An unparseable entry shows a toast and keeps the
            // model's previous commission, which is then added to the itinerary price set in
            // setTransferVariables.
            TransferUserSelectionModel transferUserSelectionModel = controllerTransfer.getTransferUserSelectionModel();
            if (!"".equals(getEditTextString(et_agencyComm))) {
                try {
                    transferUserSelectionModel.setAgencyCommision(Double.parseDouble(getEditTextString(et_agencyComm)));
                } catch (NumberFormatException e) {
                    showToastMessage(getString(R.string.error_incorrect_entry));
                }
            } else
                transferUserSelectionModel.setAgencyCommision(0.0);
            totalPrice = transferUserSelectionModel.getTotalPrice() + transferUserSelectionModel.getAgencyCommision();
            currency = transferUserSelectionModel.getCurrency();
            String totalPriceStr = String.format("%s %s", decimalFormat.format(totalPrice), currency);
            tv_totalPriceFooter.setText(totalPriceStr);
            tv_currentTotalPriceTransfer.setText(totalPriceStr);

        } else if (isDailyTour) {
            // The daily tour total is the first price entry stored by setDailyTourVariables, with
            // no commission added.
            totalPrice = controllerTour.getDailyTourUserSelectionModel().getTotalPrice();
            currency = controllerTour.getDailyTourUserSelectionModel().getTourCurrency();
            tv_totalPriceFooter.setText(String.format("%s %s", decimalFormat.format(controllerTour.getDailyTourUserSelectionModel().getTotalPrice()), currency));
        }
        // An installment priced against a different total is no longer shown again.
        if (totalPrice != previousTotalPrice)
            selectedInstallmentRate = null;
    }

    /**
     * Loads the agency user model from secure preferences. When account payment is allowed, the
     * balance is formatted with grouping and at most two decimals, so 12345.678 shows as
     * "12,345.68" under comma grouping and dot decimals.
     */
    private void setAgencyAccountInfo() {
        tv_agencyAccount = (TextView) findViewById(R.id.tv_agencyAccount);
        DecimalFormat myFormatter = new DecimalFormat("#,###.##");
        agencyUserModel = (CustomAgentUserModel) securePreferences.getStoredUserData(StoredDataTypeParams.TYPE_CUSTOM_AGENCY_USER_MODEL, "AGENCYUSERMODEL");
        if (agencyUserModel.isPaymentByAccount())
            tv_agencyAccount.setText(String.format("%s : %s %s", getString(R.string.title_balance), myFormatter.format(agencyUserModel.getAgencyBalanceAmount()), agencyUserModel.getAgencyBalanceCurrency()));
        else
            tv_agencyAccount.setText(getString(R.string.warning_unusable_account_payment));
    }

    /*------------------------------- START AREA FLIGHT METHODS -------------------------------*/

    private void setFlightVariables() {
        // isFlight is set before the null check, so it is true even when the summary is missing
        // and only the alert is shown.
        isFlight = true;
        if (flightPriceDetailModel == null)
            showAlertDialog(getString(R.string.warning_flight_no_summary), true);
        else {
            isResultOK = true;
            LinearLayout ll_flightInfo = (LinearLayout) findViewById(R.id.ll_flightInfo);
            ll_flightInfo.setVisibility(View.VISIBLE);
            if (flightPriceDetailModel.isItinChanged())
                findViewById(R.id.ll_itinChangedView).setVisibility(View.VISIBLE);
            if (flightPriceDetailModel.isTimeChanged())
                findViewById(R.id.tv_timeChanged).setVisibility(View.VISIBLE);

            TextView tv_providerWarnings = findViewById(R.id.tv_providerWarnings);
            tv_providerWarnings.setOnClickListener(this);
            if (flightPriceDetailModel.getProviderWarnings() != null && flightPriceDetailModel.getProviderWarnings().size() > 0)
                tv_providerWarnings.setVisibility(View.VISIBLE);
            else
                tv_providerWarnings.setVisibility(View.GONE);

            TextView tv_flightRules = findViewById(R.id.tv_flightRules);
            tv_flightRules.setOnClickListener(this);

            // The baggage list is handed to the flight controller here. setSelectedBrandInfo later
            // walks the controller's price-detail baggages to update amounts when a brand is
            // picked.
            controllerFlight.setPriceDetailBaggages(flightPriceDetailModel.getBaggages());

            TextView tv_baggageAllowance = findViewById(R.id.tv_baggageAllowance);
            tv_baggageAllowance.setOnClickListener(this);
            if (flightPriceDetailModel.getBaggages() != null && flightPriceDetailModel.getBaggages().size() > 0)
                tv_baggageAllowance.setVisibility(View.VISIBLE);
            else
                tv_baggageAllowance.setVisibility(View.GONE);

            identityType = flightPriceDetailModel.getIdentityType();

            et_agencyNote = (EditText) findViewById(R.id.et_agencyNote);
            findViewById(R.id.btn_addComm).setOnClickListener(this);
            et_agencyComm = (EditText) findViewById(R.id.et_agencyComm);
            // The cap comes from the current flight total, so it is fixed at set-up and does not
            // follow later brand price changes.
            agencyCommRate = flightPriceDetailModel.getTotalPrice() * agencyUserModel.getAgencyExtraPercent() / 100.0;
            strAgencyComm = String.format("%s %s", decimalFormat.format(agencyCommRate), flightPriceDetailModel.getCurrency());
            // A commission stored earlier is put back in the field, so the next recompute keeps it
            // rather than storing 0.
            float agencyCom = getStoredUserDataFloat("AGENCYCOM");
            if (agencyCom != 0)
                et_agencyComm.setText(String.valueOf(agencyCom));
            TextView tv_agencyCommDescription = findViewById(R.id.tv_agencyCommDescription);
            tv_agencyCommDescription.setText(getResources().getString(R.string.warning_add_agency_comm_description, strAgencyComm));
            tv_agencyCommDescription.setVisibility(View.VISIBLE);

            tv_allPassengersTotalPriceFlight = (TextView) findViewById(R.id.tv_allPassengersTotalPrice);
            tv_currentTotalPriceFlight = (TextView) findViewById(R.id.tv_currentTotalPriceFlight);
            // Order matters. The total label comes first, then the leg list that
            // setSelectedBrandInfo relies on, then the brand lists, then the fares list. That list
            // is resized by HelperScrollView to show inside the scrolling page. Passenger defaults
            // and requirements are applied before the passenger adapter is built.
            setFlightPassengersTotalPrice();

            setFlightDetailAdapterItems();
            setFlightBrandFaresAdapterItems();

            ListView lv_passengersPriceDetail = (ListView) findViewById(R.id.lv_passengersPriceDetail);
            flightPersonFaresAdapter = new FlightFaresAdapter(flightPriceDetailModel.getFares());
            lv_passengersPriceDetail.setAdapter(flightPersonFaresAdapter);
            HelperScrollView.getListViewSize(lv_passengersPriceDetail);
            setFlightDealDefaultPassengersInfo();
            updateFlightPassengerRequirements();
            setPassengersAdapter();
            setDifferentPortWarningsAdapter();
        }
    }

    private void setFlightPassengersTotalPrice() {
        tv_allPassengersTotalPriceFlight.setText(String.format("%s %s", decimalFormat.format(flightPriceDetailModel.getTotalPrice()), flightPriceDetailModel.getCurrency()));
    }

    /**
     * Legs are flagged in place on the price detail model: departure or return, the first leg of
     * each direction for its title, and the stop list text. Return legs are added only when
     * present.
     */
    private void setFlightDetailAdapterItems() {
        flightPriceDetailItems = new ArrayList<>();
        for (int i = 0; i < flightPriceDetailModel.getDepartureLegs().size(); i++) {
            FlightLegModel flightLegModel = flightPriceDetailModel.getDepartureLegs().get(i);
            flightLegModel.setDeparture(true);
            flightLegModel.setStopList(getStopList(flightLegModel));
            if (i == 0)
                flightLegModel.setFirstLeg(true);
            flightPriceDetailItems.add(flightLegModel);
        }
        if (flightPriceDetailModel.getReturnLegs() != null && flightPriceDetailModel.getReturnLegs().size() > 0) {
            for (int i = 0; i < flightPriceDetailModel.getReturnLegs().size(); i++) {
                FlightLegModel flightLegModel = flightPriceDetailModel.getReturnLegs().get(i);
                flightLegModel.setStopList(getStopList(flightLegModel));
                flightLegModel.setDeparture(false);
                if (i == 0)
                    flightLegModel.setFirstLeg(true);
                flightPriceDetailItems.add(flightLegModel);
            }
        }
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_flight_price_detail);
        recyclerView.setLayoutManager(verticalLayoutManager);
        flightPriceDetailAdapter = new FlightDetailAdapter(flightPriceDetailItems);
        recyclerView.setAdapter(flightPriceDetailAdapter);
    }

    /**
     * Per-segment brands come from a map keyed 1 for departure and 2 for return. Each list gets a
     * coloured section header, and return is added only when the map holds more than one entry.
     * When no per-segment list was added, the whole-trip branded fares are shown under a single
     * header instead. Each list is also passed to setDepartureReturnBrandPriceId with its two
     * flags.
     */
    private void setFlightBrandFaresAdapterItems() {
        List<ItemFlight> brandItems = new ArrayList<>();
        Map<Integer, List<BrandedFareModel>> segmentBrandedFares = flightPriceDetailModel.getSegmentBrandedFares();
        if (segmentBrandedFares != null && segmentBrandedFares.size() > 0) {

            brandItems.add(new SectionItemFlight(getString(R.string.title_flight_change_branded_fare_departure), R.color.White, R.color.colorPrimary));
            CustomFlightBrandModel brandDepartureModel = new CustomFlightBrandModel();
            List<BrandedFareModel> departureFares = segmentBrandedFares.get(1);
            brandDepartureModel.setBrandedFareList(departureFares);
            brandDepartureModel.setDepartureFlight(true);
            brandItems.add(brandDepartureModel);
            setDepartureReturnBrandPriceId(true, true, departureFares);

            if (segmentBrandedFares.size() > 1) {
                brandItems.add(new SectionItemFlight(getString(R.string.title_flight_change_branded_fare_return), R.color.White, R.color.colorPrimary));
                CustomFlightBrandModel brandReturnModel = new CustomFlightBrandModel();
                List<BrandedFareModel> returnFares = segmentBrandedFares.get(2);
                brandReturnModel.setBrandedFareList(returnFares);
                brandReturnModel.setDepartureFlight(false);
                brandItems.add(brandReturnModel);
                setDepartureReturnBrandPriceId(false, true, returnFares);
            }
        }
        if (brandItems.size() == 0 && flightPriceDetailModel.getBrandedFares() != null && flightPriceDetailModel.getBrandedFares().size() > 0) {
            brandItems.add(new SectionItemFlight(getString(R.string.title_flight_branded_fare), R.color.White, R.color.colorPrimary));
            CustomFlightBrandModel brandDepartureModel = new CustomFlightBrandModel();
            brandDepartureModel.setBrandedFareList(flightPriceDetailModel.getBrandedFares());
            brandDepartureModel.setDepartureFlight(true);
            brandItems.add(brandDepartureModel);
            setDepartureReturnBrandPriceId(false, false, flightPriceDetailModel.getBrandedFares());
        }
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_flight_brands);
        recyclerView.setLayoutManager(verticalLayoutManager);
        flightBrandsAdapter = new FlightBrandsAdapter(brandItems);
        recyclerView.setAdapter(flightBrandsAdapter);
    }

    /**
     * A new horizontal adapter is made on every bind. The list then scrolls to the remembered
     * index, so a brand chosen further along stays in view after notifyDataSetChanged rebinds it.
     */
    private void loadFlightBrandFares(FlightBrandsAdapter.BrandViewHolder holder, CustomFlightBrandModel item) {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.recycler_view_single.setLayoutManager(horizontalLayoutManager);
        FlightBrandListAdapter brandListAdapter = new FlightBrandListAdapter(item.getBrandedFareList(), item.isDepartureFlight());
        holder.recycler_view_single.setAdapter(brandListAdapter);
        holder.recycler_view_single.scrollToPosition(item.isDepartureFlight() ? departureBrandIndex : returnBrandIndex);
    }

    /**
     * Applies a chosen brand to every leg. The class key is "priceId|flightNo_dep_arr", for
     * example "B2|XY100_AAA_BBB". The baggage key adds "|" and the passenger type string, and
     * matches controller baggages by flight number. Legs or passengers without a matching entry
     * keep their old values. The clicked brand's price id is used for the keys of both departure
     * and return legs.
     */
    private void setSelectedBrandInfo(BrandedFareModel selectedBrand) {
        PriceDetailModel detailModel = ApplicationModel.getInstance().getFlightPriceDetail();
        for (ItemFlight itemFlight : flightPriceDetailItems) {
            if (itemFlight instanceof FlightLegModel) {
                FlightLegModel flightLegModel = (FlightLegModel) itemFlight;
                String key = String.format("%s|%s_%s_%s", selectedBrand.getPriceId(), flightLegModel.getFlightNo(), flightLegModel.getDepartureAirport(), flightLegModel.getArrivalAirport());

                if (detailModel.getBrandedFareClasses() != null) {
                    BrandedFareClassModel fareClassModel = detailModel.getBrandedFareClasses().get(key);
                    if (fareClassModel != null)
                        flightLegModel.setClassCode(fareClassModel.getClassCode());
                }
                if (detailModel.getBrandedFareBaggages() != null) {
                    for (PriceDetailBaggageModel detailBaggageModel : ControllerFlight.getInstance().getPriceDetailBaggages()) {
                        if (detailBaggageModel.getFlightNumber().equals(flightLegModel.getFlightNo())) {
                            for (PriceDetailPassengerBaggageModel passengerBaggageModel : detailBaggageModel.getPassengerBaggageModel()) {
                                key = String.format("%s|%s_%s_%s|%s", selectedBrand.getPriceId(), flightLegModel.getFlightNo(), flightLegModel.getDepartureAirport(), flightLegModel.getArrivalAirport(), passengerBaggageModel.getPassangerType().toString());
                                BrandedFareBaggageModel brandedFareBaggageModel = detailModel.getBrandedFareBaggages().get(key);
                                if (brandedFareBaggageModel != null) {
                                    passengerBaggageModel.setAmount(brandedFareBaggageModel.getAmount());
                                    passengerBaggageModel.setType(brandedFareBaggageModel.getType());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Fares are repriced only when the price detail has branded fare prices. If it has none,
        // no total, adapter or footer refresh happens here.
        List<TotalPersonFareModel> fares = detailModel.getFares();
        if (detailModel.getBrandedFarePrices() != null) {
            double totalPrice = 0;
            FlightSelectedBrandsModel selectedBrandsModel = ControllerFlight.getInstance().getFlightSelectedBrandsModel();
            for (TotalPersonFareModel totalPersonFareModel : fares) {
                String passengerTypeStr = totalPersonFareModel.getPassangerType().toString();
                String selectedBrandPriceIdKey = "";
                String returnBrandPriceIdKey = "";

                // In whole-trip mode a single id keys each passenger type. In per-segment mode
                // index 0 is the departure id, and index 1, when present, is the return id whose
                // price is added on top below.
                if (!selectedBrandsModel.isSegmentBrand()) {
                    selectedBrandPriceIdKey = selectedBrandsModel.getBrandedFareId() + "|" + passengerTypeStr;
                } else {
                    selectedBrandPriceIdKey = selectedBrandsModel.getBrandedFareIds().get(0).getBrandedFareId() + "|" + passengerTypeStr;
                    if (selectedBrandsModel.getBrandedFareIds().size() > 1)
                        returnBrandPriceIdKey = selectedBrandsModel.getBrandedFareIds().get(1).getBrandedFareId() + "|" + passengerTypeStr;
                }

                BrandedFarePriceModel brandedFarePriceModel = detailModel.getBrandedFarePrices().get(selectedBrandPriceIdKey);
                if (brandedFarePriceModel != null) {
                    totalPersonFareModel.setBaseFare(brandedFarePriceModel.getFare());
                    totalPersonFareModel.setAgencyCommission(brandedFarePriceModel.getAgencyCommission());
                    totalPersonFareModel.setTax(brandedFarePriceModel.getTax());
                    totalPersonFareModel.setSupplement(brandedFarePriceModel.getSupplement());
                    totalPersonFareModel.setServiceFee(brandedFarePriceModel.getServiceFee());
                    totalPersonFareModel.setTotal(brandedFarePriceModel.getTotal());
                }
                // The return brand price is added on top of the departure values rather than
                // replacing them, only when the departure price was found. Departure total 150
                // plus return total 120 gives a fare total of 270.
                if (brandedFarePriceModel != null && !StringUtils.isEmpty(returnBrandPriceIdKey)) {
                    brandedFarePriceModel = detailModel.getBrandedFarePrices().get(returnBrandPriceIdKey);
                    if (brandedFarePriceModel != null) {
                        totalPersonFareModel.setBaseFare(totalPersonFareModel.getBaseFare() + brandedFarePriceModel.getFare());
                        totalPersonFareModel.setAgencyCommission(totalPersonFareModel.getAgencyCommission() + brandedFarePriceModel.getAgencyCommission());
                        totalPersonFareModel.setTax(totalPersonFareModel.getTax() + brandedFarePriceModel.getTax());
                        totalPersonFareModel.setSupplement(totalPersonFareModel.getSupplement() + brandedFarePriceModel.getSupplement());
                        totalPersonFareModel.setServiceFee(totalPersonFareModel.getServiceFee() + brandedFarePriceModel.getServiceFee());
                        totalPersonFareModel.setTotal(totalPersonFareModel.getTotal() + brandedFarePriceModel.getTotal());
                    }
                }
                // Adds each fare row's total, so rows of 270 and 135 give 405. The sum is written
                // back as the price detail total, then the fares list, the all-passengers label
                // and the footer are refreshed in that order.
                totalPrice += totalPersonFareModel.getTotal();
            }
            detailModel.setTotalPrice(totalPrice);
            flightPersonFaresAdapter.notifyDataSetChanged();
            setFlightPassengersTotalPrice();
            setTotalPriceInfo();
        }
    }

    /**
     * Shows one card per leg in flightPriceDetailItems. The language is read once, at
     * construction, from agencyUserModel, so it must be loaded before the adapter is built.
     */
    private class FlightDetailAdapter extends RecyclerView.Adapter<FlightDetailAdapter.MyViewHolder> {

        private List<FlightLegModel> items;
        private String language;
        private SimpleDateFormat displayFormater = new SimpleDateFormat("dd.MM.yyyy", locale);

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_legTitle, tv_operatorName, tv_flightNo, tv_departureAirport, tv_arrivalAirport, tv_departureDate, tv_arrivalDate, tv_classType, tv_operatingBy, tv_hasStop;

            public MyViewHolder(View view) {
                super(view);
                tv_legTitle = (VerticalTextView) view.findViewById(R.id.tv_legTitle);
                tv_operatorName = (TextView) view.findViewById(R.id.tv_operatorName);
                tv_flightNo = (TextView) view.findViewById(R.id.tv_flightNo);
                tv_departureAirport = (TextView) view.findViewById(R.id.tv_departureAirport);
                tv_arrivalAirport = (TextView) view.findViewById(R.id.tv_arrivalAirport);
                tv_departureDate = (TextView) view.findViewById(R.id.tv_departureDate);
                tv_arrivalDate = (TextView) view.findViewById(R.id.tv_arrivalDate);
                tv_classType = (TextView) view.findViewById(R.id.tv_classType);
                tv_operatingBy = (TextView) view.findViewById(R.id.tv_operatingBy);
                tv_hasStop = (TextView) view.findViewById(R.id.tv_hasStop);
            }
        }

        public FlightDetailAdapter(List<FlightLegModel> items) {
            this.items = items;
            language = agencyUserModel.getLanguage();
        }

        @Override
        public FlightDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_passengers_payment_info_headerview_flightdetail, parent, false);
            return new FlightDetailAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final FlightDetailAdapter.MyViewHolder holder, final int position) {
            final FlightLegModel item = items.get(position);

            // For language "TR" the airline name comes before the operated-by phrase. For every
            // other language the phrase comes first. A null or empty name hides the line.
            if (item.getOperatedByAirlineName() == null || item.getOperatedByAirlineName().equals(""))
                holder.tv_operatingBy.setVisibility(View.GONE);
            else {
                if (language.equalsIgnoreCase("TR"))
                    holder.tv_operatingBy.setText(String.format("%s %s", item.getOperatedByAirlineName(), getString(R.string.title_flight_operated_by)));
                else
                    holder.tv_operatingBy.setText(String.format("%s %s", getString(R.string.title_flight_operated_by), item.getOperatedByAirlineName()));

                holder.tv_operatingBy.setVisibility(View.VISIBLE);
            }

            if (item.getStopList() == null || item.getStopList().length() <= 0)
                holder.tv_hasStop.setVisibility(View.GONE);
            else {
                holder.tv_hasStop.setText(String.format("%s : %s", getString(R.string.title_flight_has_stops), item.getStopList()));
                holder.tv_hasStop.setVisibility(View.VISIBLE);
            }

            // Only the first leg of each direction gets a title. Other rows get an empty title so
            // a recycled view does not keep an old one.
            if (item.isDeparture() && item.isFirstLeg())
                holder.tv_legTitle.setText(getString(R.string.title_general_departure));
            else if (!item.isDeparture() && item.isFirstLeg())
                holder.tv_legTitle.setText(getString(R.string.title_general_return));
            else holder.tv_legTitle.setText("");

            holder.tv_operatorName.setText(item.getDisplayAirlineName());
            holder.tv_flightNo.setText(item.getFlightNo());
            holder.tv_departureAirport.setText(String.format("%s %s, %s", item.getDepartureAirport(), item.getDepartureAirportName(), item.getDepartureCityName()));
            holder.tv_arrivalAirport.setText(String.format("%s %s, %s", item.getArrivalAirport(), item.getArrivalAirportName(), item.getArrivalCityName()));
            holder.tv_classType.setText(item.getClassCode());
            // The class code turns red when the leg reports a class change, and dark grey
            // otherwise. Brand changes can alter the code through setSelectedBrandInfo.
            holder.tv_classType.setTextColor(ContextCompat.getColor(getApplicationContext(), item.isClassChanged() ? R.color.Red : R.color.dark_grey));

            // Dates are parsed with targetFormater and shown as "dd.MM.yyyy", a newline, then the
            // time. On a time change, only the trailing time is coloured red: a 10-character date,
            // a newline and "14:30" make 16 characters, so the span runs from 11 to 16. A parse
            // error is only printed, and it skips the rest of this row's date fields.
            try {
                if (item.getDepartureDate() != null) {
                    Date departureDate = targetFormater.parse(item.getDepartureDate());
                    String strDepartureDate = String.format("%s\n%s", displayFormater.format(departureDate), item.getDepartureTime());
                    if (item.isTimeChanged()) {
                        Spannable wordToSpan = new SpannableString(strDepartureDate);
                        wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.Red)), strDepartureDate.length() - String.valueOf(item.getDepartureTime()).length(), strDepartureDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_departureDate.setText(wordToSpan);
                    } else
                        holder.tv_departureDate.setText(strDepartureDate);
                }
                if (item.getArrivalDate() != null) {
                    Date arrivalDate = targetFormater.parse(item.getArrivalDate());
                    String strArrivalDate = String.format("%s\n%s", displayFormater.format(arrivalDate), item.getArrivalTime());
                    if (item.isTimeChanged()) {
                        Spannable wordToSpan = new SpannableString(strArrivalDate);
                        wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.Red)), strArrivalDate.length() - String.valueOf(item.getArrivalTime()).length(), strArrivalDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_arrivalDate.setText(wordToSpan);
                    } else
                        holder.tv_arrivalDate.setText(strArrivalDate);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Feeds the per-passenger-type fare rows of the price list. Amounts are printed with
     * String.valueOf rather than decimalFormat. Rows pick up in-place changes once
     * notifyDataSetChanged runs.
     */
    private class FlightFaresAdapter extends BaseAdapter {

        private LayoutInflater vi;
        private List<TotalPersonFareModel> items;

        private FlightFaresAdapter(List<TotalPersonFareModel> items) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Inflates and caches the row's views in a tag holder the first time. Recycled rows
            // reuse that holder, so the lookups happen only once per row view.
            if (convertView == null) {
                holder = new ViewHolder();
                view = vi.inflate(R.layout.listitem_passengers_payment_info_headerview_flightprice, parent, false);
                holder.tv_farePerson = (TextView) view.findViewById(R.id.tv_farePerson);
                holder.tv_basePrice = (TextView) view.findViewById(R.id.tv_basePrice);
                holder.tv_tax = (TextView) view.findViewById(R.id.tv_tax);
                holder.tv_supplement = (TextView) view.findViewById(R.id.tv_supplement);
                holder.tv_serviceFee = (TextView) view.findViewById(R.id.tv_serviceFee);
                holder.tv_agencyCommission = (TextView) view.findViewById(R.id.tv_agencyCommission);
                holder.tv_totalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            final TotalPersonFareModel item = items.get(position);
            if (item != null) {
                String farePassengerStr = String.format("%s %s", String.valueOf(item.getPassengerCount()), StringTitleUtils.getPassengerType(item.getPassangerType(), getBaseContext()));
                holder.tv_farePerson.setText(farePassengerStr);
                holder.tv_basePrice.setText(String.valueOf(item.getBaseFare()));
                holder.tv_tax.setText(String.valueOf(item.getTax()));
                holder.tv_supplement.setText(String.valueOf(item.getSupplement()));
                holder.tv_serviceFee.setText(String.valueOf(item.getServiceFee()));
                holder.tv_agencyCommission.setText(String.valueOf(item.getAgencyCommission()));
                holder.tv_totalPrice.setText(String.valueOf(item.getTotal()));
            }
            return view;
        }

        class ViewHolder {
            TextView tv_farePerson;
            TextView tv_basePrice;
            TextView tv_tax;
            TextView tv_supplement;
            TextView tv_serviceFee;
            TextView tv_agencyCommission;
            TextView tv_totalPrice;
        }
    }

    /**
     * Interleaves section headers and horizontal brand lists. Each item's isSection flag picks the
     * view type, and onBindViewHolder casts to SectionItemFlight or CustomFlightBrandModel to
     * match.
     */
    private class FlightBrandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ItemFlight> brandItems;
        private static final int SECTION_VIEW = 0;
        private static final int BRAND_VIEW = 1;

        public FlightBrandsAdapter(List<ItemFlight> brandItems) {
            this.brandItems = brandItems;
        }

        @Override
        public int getItemViewType(int position) {
            return brandItems.get(position).isSection() ? SECTION_VIEW : BRAND_VIEW;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == SECTION_VIEW) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_passengers_payment_info_flight_header_section, parent, false);
                return new SectionHeaderViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_single_recylerview, parent, false);
                return new BrandViewHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == SECTION_VIEW) {
                SectionHeaderViewHolder sectionHolder = (SectionHeaderViewHolder) holder;
                SectionItemFlight sectionItemFlight = (SectionItemFlight) brandItems.get(position);
                sectionHolder.tv_flightLegTitle.setText(sectionItemFlight.getTitle());
                sectionHolder.tv_flightLegTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), sectionItemFlight.getTitleColor()));

            } else if (BRAND_VIEW == getItemViewType(position)) {
                BrandViewHolder brandHolder = (BrandViewHolder) holder;
                CustomFlightBrandModel customFlightBrandModel = (CustomFlightBrandModel) brandItems.get(position);
                loadFlightBrandFares(brandHolder, customFlightBrandModel);
            }
        }

        @Override
        public int getItemCount() {
            return brandItems.size();
        }

        public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
            TextView tv_flightLegTitle;

            public SectionHeaderViewHolder(View view) {
                super(view);
                tv_flightLegTitle = (TextView) view.findViewById(R.id.tv_flightLegTitle);
            }
        }

        public class BrandViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recycler_view_single;

            public BrandViewHolder(View view) {
                super(view);
                recycler_view_single = (RecyclerView) view.findViewById(R.id.recycler_view_single);
            }
        }
    }

    /**
     * One card per brand in a direction. The brand whose isDefaultBrandedFare is true is drawn as
     * selected, with a white title, active background, checked radio button and "selected" label.
     * The others show as price rises.
     */
    private class FlightBrandListAdapter extends RecyclerView.Adapter<FlightBrandListAdapter.MyViewHolder> {

        private List<BrandedFareModel> brandItems;
        private boolean isDeparture;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_section_title, tv_chosen;
            RadioButton radioBtn_chosen;
            ScrollRecylerView recyclerView_brand_available_services;
            LinearLayout ll_background_brand_tariffs;

            public MyViewHolder(View view) {
                super(view);
                tv_section_title = (TextView) view.findViewById(R.id.tv_section_title);
                tv_chosen = (TextView) view.findViewById(R.id.tv_chosen);
                radioBtn_chosen = (RadioButton) view.findViewById(R.id.radioBtn_chosen);
                recyclerView_brand_available_services = (ScrollRecylerView) view.findViewById(R.id.recyclerView_brand_available_services);
                ll_background_brand_tariffs = (LinearLayout) view.findViewById(R.id.ll_background_brand_tariffs);
            }
        }

        public FlightBrandListAdapter(List<BrandedFareModel> brandItems, boolean isDeparture) {
            this.brandItems = brandItems;
            this.isDeparture = isDeparture;
        }

        @Override
        public FlightBrandListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_flight_brand_tariffs, parent, false);
            return new FlightBrandListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final FlightBrandListAdapter.MyViewHolder holder, final int position) {
            BrandedFareModel item = brandItems.get(position);
            holder.tv_section_title.setText(item.getBrandedFareName());
            holder.tv_section_title.setTextColor(ContextCompat.getColor(getApplicationContext(), item.isDefaultBrandedFare() ? R.color.White : R.color.colorPrimary));
            holder.radioBtn_chosen.setChecked(item.isDefaultBrandedFare());
            // The price difference always gets a leading "+" before the formatted amount and
            // currency.
            holder.radioBtn_chosen.setText(String.format("+%s %s", decimalFormat.format(item.getPriceDifference()), item.getCurrency()));
            holder.radioBtn_chosen.setTextColor(ContextCompat.getColor(getApplicationContext(), item.isDefaultBrandedFare() ? R.color.colorPrimary : R.color.light_grey));
            String strTitle = item.isDefaultBrandedFare() ? getString(R.string.title_general_selected) : getString(R.string.title_general_rises);
            holder.tv_chosen.setText(String.format("(%s)", strTitle));
            holder.ll_background_brand_tariffs.setBackgroundResource(item.isDefaultBrandedFare() ? R.drawable.bg_tariff_active : R.drawable.bg_tariff);

            // Each card builds its own vertical services list from the brand's three service
            // groups on every bind.
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            holder.recyclerView_brand_available_services.setLayoutManager(verticalLayoutManager);
            holder.recyclerView_brand_available_services.setNestedScrollingEnabled(true);
            FlightAvailableServicesAdapter servicesAdapter = new FlightAvailableServicesAdapter(getAvailableBrandServices(item));
            holder.recyclerView_brand_available_services.setAdapter(servicesAdapter);

            // Clicking the selected brand does nothing. Otherwise the position is read at click
            // time and exactly that brand in this list becomes the default. The choice is written
            // into the controller's selected brands model: a single id in whole-trip mode, or
            // index 0 for departure and index 1 for return in per-segment mode.
            holder.ll_background_brand_tariffs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentBrandSelectedPosition = holder.getAdapterPosition();
                    if (!item.isDefaultBrandedFare()) {
                        for (int i = 0; i < brandItems.size(); i++) {
                            BrandedFareModel fareItem = brandItems.get(i);
                            fareItem.setDefaultBrandedFare((i == currentBrandSelectedPosition));
                        }
                        BrandedFareModel selectedBrand = brandItems.get(currentBrandSelectedPosition);
                        FlightSelectedBrandsModel selectedBrandsModel = ControllerFlight.getInstance().getFlightSelectedBrandsModel();
                        if (!selectedBrandsModel.isSegmentBrand())
                            selectedBrandsModel.setBrandedFareId(selectedBrand.getPriceId());

                        else {
                            // Per-segment mode may start with no id list. It is created with a
                            // segment 1 entry, and the return branch appends a segment 2 entry
                            // when only one exists. This keeps index 0 for departure and index 1
                            // for return.
                            if (selectedBrandsModel.getBrandedFareIds() == null) {
                                List<SegmentBrandedFareId> fareIds = new ArrayList<>();
                                SegmentBrandedFareId fareId = new SegmentBrandedFareId();
                                fareId.setSegmentNo(1);
                                fareIds.add(fareId);
                                selectedBrandsModel.setBrandedFareIds(fareIds);
                            }
                            if (isDeparture) {
                                selectedBrandsModel.getBrandedFareIds().get(0).setBrandedFareId(selectedBrand.getPriceId());
                                departureBrandIndex = currentBrandSelectedPosition;
                            } else {
                                if (selectedBrandsModel.getBrandedFareIds().size() < 2) {
                                    SegmentBrandedFareId fareId = new SegmentBrandedFareId();
                                    fareId.setSegmentNo(2);
                                    selectedBrandsModel.getBrandedFareIds().add(fareId);
                                }
                                selectedBrandsModel.getBrandedFareIds().get(1).setBrandedFareId(selectedBrand.getPriceId());
                                returnBrandIndex = currentBrandSelectedPosition;
                            }
                        }
                        // Prices and legs are updated before both outer adapters refresh.
                        // Rebinding the brands adapter recreates the horizontal lists and scrolls
                        // them to the stored indexes.
                        setSelectedBrandInfo(selectedBrand);
                        flightPriceDetailAdapter.notifyDataSetChanged();
                        flightBrandsAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return brandItems.size();
        }

        /**
         * Services are listed in a fixed order: included in price as type 1, available for a
         * charge as type 2, then not offered as type 3. FlightAvailableServicesAdapter picks its
         * icons from these types.
         */
        private List<CustomFlightServicesModel> getAvailableBrandServices(BrandedFareModel brandItem) {
            List<CustomFlightServicesModel> servicesModels = new ArrayList<>();
            setBrandServices(servicesModels, brandItem.getIncludedInPriceServices(), 1);
            setBrandServices(servicesModels, brandItem.getAvailableForChargeServices(), 2);
            setBrandServices(servicesModels, brandItem.getNotOfferedServices(), 3);
            return servicesModels;
        }

        /**
         * A null or empty group adds nothing. Each service keeps only its description and the
         * given type.
         */
        private void setBrandServices(List<CustomFlightServicesModel> servicesModels, List<BrandedFareServicesModel> fareServicesModels, int serviceType) {
            if (fareServicesModels != null && fareServicesModels.size() > 0) {
                for (BrandedFareServicesModel fareServicesModel : fareServicesModels) {
                    CustomFlightServicesModel servicesModel = new CustomFlightServicesModel();
                    servicesModel.setDescription(fareServicesModel.getDescription());
                    servicesModel.setServiceType(serviceType);
                    servicesModels.add(servicesModel);
                }
            }
        }
    }

    private class FlightAvailableServicesAdapter extends RecyclerView.Adapter<FlightAvailableServicesAdapter.MyViewHolder> {

        private List<CustomFlightServicesModel> servicesItems;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_single;

            public MyViewHolder(View view) {
                super(view);
                tv_single = (TextView) view.findViewById(R.id.tv_single);
            }
        }

        public FlightAvailableServicesAdapter(List<CustomFlightServicesModel> servicesItems) {
            this.servicesItems = servicesItems;
        }

        @Override
        public FlightAvailableServicesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_flight_brand_services, parent, false);
            return new FlightAvailableServicesAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final FlightAvailableServicesAdapter.MyViewHolder holder, final int position) {
            CustomFlightServicesModel servicesModel = servicesItems.get(position);
            holder.tv_single.setText(servicesModel.getDescription());

            // Types 1, 2 and 3 get check, dollar and cross icons. Any other type leaves drawable
            // at 0, which clears the left icon.
            int drawable = 0;
            switch (servicesModel.getServiceType()) {
                case 1:
                    drawable = R.drawable.ic_check_blue;
                    break;
                case 2:
                    drawable = R.drawable.ic_dollar_orange;
                    break;
                case 3:
                    drawable = R.drawable.ic_cross_red;
                    break;
            }

            holder.tv_single.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }

        @Override
        public int getItemCount() {
            return servicesItems.size();
        }
    }

    /*------------------------------- END AREA FLIGHT METHODS -------------------------------*/

    /*------------------------------- START AREA HOTEL METHODS -------------------------------*/

    private void setHotelVariables() {
        // Seeds the hotel commission model with selected and defined values both equal to the
        // priced commission and rate, so the two cancel in setTotalPriceInfo until the price
        // dialog changes them. The model goes to the hotel controller and to secure preferences,
        // and setTotalPriceInfo reads the preferences copy.
        isHotel = true;
        hotelPriceDetail = ApplicationModel.getInstance().getHotelPriceDetailResponse().getPriceDetail();
        if (hotelPriceDetail != null) {
            isResultOK = true;
            LinearLayout ll_hotelDetailInfo = (LinearLayout) findViewById(R.id.ll_hotelDetailInfo);
            ll_hotelDetailInfo.setVisibility(View.VISIBLE);
            HotelAgencyCommisionModel agencyCommisionModel = new HotelAgencyCommisionModel();
            agencyCommisionModel.setCurrency(hotelPriceDetail.getCurrency());
            agencyCommisionModel.setDefinedCommRatePrice(hotelPriceDetail.getAgencyCommission());
            agencyCommisionModel.setSelectedCommRatePrice(hotelPriceDetail.getAgencyCommission());
            int definedAgencyCommRate = ApplicationModel.getInstance().getHotelPriceDetailResponse().getDefinedAgencyCommRate();
            agencyCommisionModel.setDefinedCommRate(definedAgencyCommRate);
            agencyCommisionModel.setSelectedCommRate(definedAgencyCommRate);
            controllerHotel.setAgencyCommisionModel(agencyCommisionModel);
            securePreferences.storeUserData(agencyCommisionModel, "HOTEL_COMMISION");
            HotelInfoModel hotelInfoModel = controllerHotel.getHotelInfo();

            TextView tv_hotelName = (TextView) findViewById(R.id.tv_hotelName);
            tv_hotelName.setText(hotelPriceDetail.getHotelName());

            TextView tv_hotelAddress = (TextView) findViewById(R.id.tv_hotelAddress);
            // District "X" with city "Y" gives "X, Y", a city alone gives "Y", and neither gives
            // an empty string. The result is also saved on the hotel info model.
            String strBoth = "";
            if (hotelPriceDetail.getDistrictName() != null) {
                strBoth = hotelPriceDetail.getDistrictName();
            }
            // The city is appended after a comma only when a district precedes it.
            if (hotelPriceDetail.getCityName() != null) {
                strBoth += (strBoth.isEmpty() ? "" : ", ") + hotelPriceDetail.getCityName();
            }
            tv_hotelAddress.setText(strBoth);
            hotelInfoModel.setHotelDistrictCityName(strBoth);

            TextView tv_checkinDate = (TextView) findViewById(R.id.tv_checkinDate);
            TextView tv_checkoutDate = (TextView) findViewById(R.id.tv_checkoutDate);
            tv_checkinDate.setText(longMonthFormater.format(hotelPriceDetail.getCheckin()));
            tv_checkoutDate.setText(longMonthFormater.format(hotelPriceDetail.getCheckout()));

            // Room names are joined with ", " and the last two characters removed, so "A, B, "
            // becomes "A, B". Without rooms, the booking room name from the hotel info model is
            // shown instead.
            String roomsInfo = "";
            TextView tv_roomsInfo = (TextView) findViewById(R.id.tv_roomsInfo);
            if (hotelPriceDetail.getRooms() != null && hotelPriceDetail.getRooms().size() > 0) {
                for (HotelSearchResultRoomModel room : hotelPriceDetail.getRooms()) {
                    roomsInfo += room.getRoomName() + ", ";
                }
                roomsInfo = roomsInfo.substring(0, roomsInfo.length() - 2);
                tv_roomsInfo.setText(roomsInfo);
            }
            else
                tv_roomsInfo.setText(hotelInfoModel.getBookingRoomName());

            TextView tv_guestInfo = (TextView) findViewById(R.id.tv_guestInfo);
            TextView tv_roomsCount = (TextView) findViewById(R.id.tv_roomsCount);
            tv_guestInfo.setText(hotelInfoModel.getTotalGuestInfo());
            tv_roomsCount.setText(String.format("%s %s", String.valueOf(hotelInfoModel.getRoomCount()), getString(R.string.title_hotel_room)));

            TextView tv_hotelWarnings = (TextView) findViewById(R.id.tv_hotelWarnings);
            TextView tv_cancellationPolicy = (TextView) findViewById(R.id.tv_cancellationPolicy);
            TextView tv_instructions = (TextView) findViewById(R.id.tv_instructions);
            TextView tv_paidServices = (TextView) findViewById(R.id.tv_paidServices);

            tv_cancellationPolicy.setOnClickListener(this);
            tv_instructions.setOnClickListener(this);
            tv_paidServices.setOnClickListener(this);

            // The warnings link gets a click listener only when remarks exist. Otherwise it is
            // hidden.
            if (hotelPriceDetail.getHotelRoomRemarks() == null || hotelPriceDetail.getHotelRoomRemarks().size() <= 0)
                tv_hotelWarnings.setVisibility(View.GONE);
            else
                tv_hotelWarnings.setOnClickListener(this);

            if (hotelPriceDetail.getFacilities() == null || hotelPriceDetail.getFacilities().size() == 0)
                tv_paidServices.setVisibility(View.GONE);

            // A non-refundable stay keeps its cancellation link even without policy entries, and
            // opens the summary with popup id 4.
            if (!hotelPriceDetail.isNonrefundable() && (hotelPriceDetail.getCancellationPolicy() == null || hotelPriceDetail.getCancellationPolicy().size() == 0))
                tv_cancellationPolicy.setVisibility(View.GONE);

            if (hotelPriceDetail.getReservationInfo() == null || hotelPriceDetail.getReservationInfo().size() == 0)
                tv_instructions.setVisibility(View.GONE);

            et_agencyNote = (EditText) findViewById(R.id.et_agencyNote);
            findViewById(R.id.ll_hotelTotalPriceView).setOnClickListener(this);
            // The header starts at the bare total amount. setTotalPriceInfo later overwrites it
            // with the commission-adjusted total.
            tv_hotelTotalPriceHeader = (TextView) findViewById(R.id.tv_totalPriceHeader);
            String totalPriceStr = String.format("%s %s", decimalFormat.format(hotelPriceDetail.getTotalAmount()), hotelPriceDetail.getCurrency());
            tv_hotelTotalPriceHeader.setText(totalPriceStr);
            controller.setPassengers(controllerHotel.getHotelPassengersList());
            setPassengersAdapter();

        } else
            showAlertDialog(getString(R.string.warning_general_no_result), true);
    }

    /**
     * The popup id tells the summary screen which content to open. Ids 1 and 4 come from the
     * cancellation link, 2 from instructions and 3 from paid services. The cancellation date flag
     * is added only for ids 1 and 4, and only when the price detail has such a date.
     */
    private void showHotelSummaryScreen(int status) {
        Intent intent = new Intent(this, DialogHotelSummary.class);
        intent.putExtra("popupId", status);
        if ((status == 1 || status == 4) && hotelPriceDetail.getIatiCancellationDate() != null)
            intent.putExtra("cancellationDate", true);
        startActivity(intent);
    }

    /*------------------------------- END AREA HOTEL METHODS -------------------------------*/

    /*------------------------------- START AREA TRANSFER METHODS -------------------------------*/

    private void setTransferVariables() {
        // Transfer always has data, so isResultOK is set at once. The commission is reset to 0 on
        // each set-up, so the commission field starts empty.
        isTransfer = true;
        isResultOK = true;
        LinearLayout ll_transferDetailInfo = (LinearLayout) findViewById(R.id.ll_transferDetailInfo);
        ll_transferDetailInfo.setVisibility(View.VISIBLE);
        departureInfo = new TransferDetailInfoModel();
        arrivalInfo = new TransferDetailInfoModel();
        transferUserSelectionModel = controllerTransfer.getTransferUserSelectionModel();
        transferUserSelectionModel.setAgencyCommision(0.0);

        LinearLayout ll_depFromFlightInfo = (LinearLayout) findViewById(R.id.ll_depFromFlightInfo);
        LinearLayout ll_depToFlightInfo = (LinearLayout) findViewById(R.id.ll_depToFlightInfo);
        LinearLayout ll_arrFromFlightInfo = (LinearLayout) findViewById(R.id.ll_arrFromFlightInfo);
        LinearLayout ll_arrToFlightInfo = (LinearLayout) findViewById(R.id.ll_arrToFlightInfo);
        LinearLayout ll_returnInfo = (LinearLayout) findViewById(R.id.ll_returnInfo);

        TextView tv_depDate = (TextView) findViewById(R.id.tv_depDate);
        TextView tv_arrDate = (TextView) findViewById(R.id.tv_arrDate);
        TextView tv_depFromPoint = (TextView) findViewById(R.id.tv_depFromPointTitle);
        TextView tv_arrFromPoint = (TextView) findViewById(R.id.tv_arrFromPointTitle);
        TextView tv_depToPoint = (TextView) findViewById(R.id.tv_depToPointTitle);
        TextView tv_arrToPoint = (TextView) findViewById(R.id.tv_arrToPointTitle);

        TextView tv_transferType = (TextView) findViewById(R.id.tv_transferType);
        TextView tv_vehicleType = (TextView) findViewById(R.id.tv_vehicleType);
        TextView tv_providerName = (TextView) findViewById(R.id.tv_providerName);
        TextView tv_returnTransferType = (TextView) findViewById(R.id.tv_returnTransferType);
        TextView tv_returnVehicleType = (TextView) findViewById(R.id.tv_returnVehicleType);
        TextView tv_returnProviderName = (TextView) findViewById(R.id.tv_returnProviderName);
        et_agencyNote = (EditText) findViewById(R.id.et_agencyNoteTransfer);

        findViewById(R.id.btn_addCommTransfer).setOnClickListener(this);
        et_agencyComm = (EditText) findViewById(R.id.et_agencyCommTransfer);
        if (transferUserSelectionModel.getAgencyCommision() != 0)
            et_agencyComm.setText(String.valueOf(transferUserSelectionModel.getAgencyCommision()));

        tv_depDate.setText(transferUserSelectionModel.getFromDate());
        tv_depFromPoint.setText(transferUserSelectionModel.getFromDestination().getTransferName());
        tv_depToPoint.setText(transferUserSelectionModel.getToDestination().getTransferName());
        // A flight row is shown only for an airport end. On the outward leg the from point is the
        // from destination. On the return leg the ends are swapped, so the return's from point is
        // the to destination and its to point is the from destination.
        if (!transferUserSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()))
            ll_depFromFlightInfo.setVisibility(View.GONE);

        if (!transferUserSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()))
            ll_depToFlightInfo.setVisibility(View.GONE);

        // Without a return date the whole return block is hidden. checkTransferFlightInfo and
        // setTransferFlightInfo then skip return checks.
        if (StringUtils.isEmpty(transferUserSelectionModel.getToDate()))
            ll_returnInfo.setVisibility(View.GONE);

        else {
            tv_arrDate.setText(transferUserSelectionModel.getToDate());
            tv_arrFromPoint.setText(transferUserSelectionModel.getToDestination().getTransferName());
            tv_arrToPoint.setText(transferUserSelectionModel.getFromDestination().getTransferName());
            if (!transferUserSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()))
                ll_arrFromFlightInfo.setVisibility(View.GONE);

            if (!transferUserSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()))
                ll_arrToFlightInfo.setVisibility(View.GONE);
        }

        // The search id, transfer type, vehicle and provider come from the loaded search detail.
        // The same values are shown for both legs.
        TransferSearchDetailResponseModel responseModel = ApplicationModel.getInstance().getTransferSearchDetail();
        transferUserSelectionModel.setSearchId(responseModel.getSearchDetailId());

        TransferSearchDetailItineraryModel itineraryModel = responseModel.getTransfer();
        String strTransferType = "";
        if (itineraryModel.getTransferType() != null)
            strTransferType = controllerTransfer.getTransferType(getApplicationContext(), itineraryModel.getTransferType().toString().toUpperCase());
        tv_transferType.setText(strTransferType);
        tv_returnTransferType.setText(strTransferType);
        tv_vehicleType.setText(itineraryModel.getVehicleCategory());
        tv_providerName.setText(itineraryModel.getProviderName());
        tv_returnVehicleType.setText(itineraryModel.getVehicleCategory());
        tv_returnProviderName.setText(itineraryModel.getProviderName());

        // The itinerary price and currency are stored on the selection model, which
        // setTotalPriceInfo reads as the base transfer total.
        transferUserSelectionModel.setTotalPrice(itineraryModel.getPrice());
        transferUserSelectionModel.setCurrency(itineraryModel.getCurrency());
        tv_currentTotalPriceTransfer = (TextView) findViewById(R.id.tv_currentTotalPriceTransfer);
        tv_currentTotalPriceTransfer.setText(String.format("%s %s", decimalFormat.format(transferUserSelectionModel.getTotalPrice() + transferUserSelectionModel.getAgencyCommision()), transferUserSelectionModel.getCurrency()));

        et_depFromFlightNo = (EditText) findViewById(R.id.et_depFromFlightNo);
        et_depFromTime = (EditText) findViewById(R.id.et_depFromTime);
        et_depToFlightNo = (EditText) findViewById(R.id.et_depToFlightNo);
        et_depToTime = (EditText) findViewById(R.id.et_depToTime);
        et_arrFromFlightNo = (EditText) findViewById(R.id.et_arrFromFlightNo);
        et_arrFromTime = (EditText) findViewById(R.id.et_arrFromTime);
        et_arrToFlightNo = (EditText) findViewById(R.id.et_arrToFlightNo);
        et_arrToTime = (EditText) findViewById(R.id.et_arrToTime);

        et_depFromTime.setOnClickListener(this);
        et_depToTime.setOnClickListener(this);
        et_arrFromTime.setOnClickListener(this);
        et_arrToTime.setOnClickListener(this);

        // Passengers are created only when none exist, in the order adults, children, infants,
        // each with default gender MALE. For example, 2 adults and 1 infant give three passengers.
        if (controller.getPassengers() == null || controller.getPassengers().size() == 0) {
            List<PassengerType> personTypeList = new ArrayList<>();
            if (controller.getPassengers() == null)
                controller.setPassengers(new ArrayList<>());
            for (int i = 0; i < controllerTransfer.getTransferUserSelectionModel().getAdultCount(); i++)
                personTypeList.add(PassengerType.ADULT);
            for (int i = 0; i < controllerTransfer.getTransferUserSelectionModel().getChildCount(); i++)
                personTypeList.add(PassengerType.CHILD);
            for (int i = 0; i < controllerTransfer.getTransferUserSelectionModel().getInfantCount(); i++)
                personTypeList.add(PassengerType.INFANT);

            for (int i = 0; i < personTypeList.size(); i++) {
                PassengerModel passengerModel = new PassengerModel();
                passengerModel.setGender(GenderType.MALE);
                passengerModel.setPersontype(personTypeList.get(i));
                controller.getPassengers().add(passengerModel);
            }
        }
        setPassengersAdapter();
    }

    /**
     * The picker opens in 24-hour mode at the time last saved for that field, so reopening shows
     * the previous choice.
     */
    private void showTimePickerDialog(int dialogStatus) {
        timeDialogStatus = dialogStatus;
        switch (dialogStatus) {
            case 1:
                pHour = departureInfo.getDephour();
                pMinute = departureInfo.getDepmin();
                break;
            case 2:
                pHour = departureInfo.getArrhour();
                pMinute = departureInfo.getArrmin();
                break;
            case 3:
                pHour = arrivalInfo.getDephour();
                pMinute = arrivalInfo.getDepmin();
                break;
            case 4:
                pHour = arrivalInfo.getArrhour();
                pMinute = arrivalInfo.getArrmin();
                break;
        }
        new TimePickerDialog(this, mTimeSetListener, pHour, pMinute, true).show();
    }

    /**
     * Writes the picked time to the field and the matching info model, both as hour and minute
     * numbers and as "HH:mm" text, so 9:05 becomes "09:05".
     */
    private void setTimes() {
        String hourStr = pad(pHour) + ":" + pad(pMinute);
        switch (timeDialogStatus) {
            case 1:
                et_depFromTime.setText(hourStr);
                departureInfo.setDephour(pHour);
                departureInfo.setDepmin(pMinute);
                departureInfo.setDepFromTime(hourStr);
                break;
            case 2:
                et_depToTime.setText(hourStr);
                departureInfo.setArrhour(pHour);
                departureInfo.setArrmin(pMinute);
                departureInfo.setDepToTime(hourStr);
                break;
            case 3:
                et_arrFromTime.setText(hourStr);
                arrivalInfo.setDephour(pHour);
                arrivalInfo.setDepmin(pMinute);
                arrivalInfo.setArrFromTime(hourStr);
                break;
            case 4:
                et_arrToTime.setText(hourStr);
                arrivalInfo.setArrhour(pHour);
                arrivalInfo.setArrmin(pMinute);
                arrivalInfo.setArrToTime(hourStr);
                break;
        }
    }

    /**
     * Adds a leading zero below 10, so 7 becomes "07" and 12 stays "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /*------------------------------- END AREA TRANSFER METHODS -------------------------------*/

    /*------------------------------- START AREA DAILY TOUR METHODS -------------------------------*/

    private void setDailyTourVariables() {
        // Clears the current hotel choice and the stored meeting point, so a selection from an
        // earlier tour is not reused. Only the first price entry supplies the total, currency and
        // commission.
        isDailyTour = true;
        dailyTourPriceDetailResponse = ApplicationModel.getInstance().getDailyTourPriceDetailResponse();

        if (dailyTourPriceDetailResponse != null) {
            isResultOK = true;
            LinearLayout ll_tourDetailInfo = (LinearLayout) findViewById(R.id.ll_tourDetailInfo);
            ll_tourDetailInfo.setVisibility(View.VISIBLE);
            dailyTourIsInternational = dailyTourPriceDetailResponse.isInternational();
            dailyTourIsRequiredTcNo = dailyTourPriceDetailResponse.isRequiredTcNo();
            controllerTour.setCurrentHotelListModel(null);
            DailyTourUserSelectionModel dailyTourUserSelectionModel = controllerTour.getDailyTourUserSelectionModel();
            dailyTourUserSelectionModel.setMeetingPoint("");
            TourPriceInfoModel priceInfoModel = null;

            if (dailyTourPriceDetailResponse.getPrices() != null && dailyTourPriceDetailResponse.getPrices().size() > 0) {
                priceInfoModel = dailyTourPriceDetailResponse.getPrices().get(0);
                dailyTourUserSelectionModel.setTotalPrice(priceInfoModel.getTotalPrice());
                dailyTourUserSelectionModel.setTourCurrency(priceInfoModel.getCurrency());

                TextView tv_agencyCommission = (TextView) findViewById(R.id.tv_agencyCommission);
                TourCommissionModel commissionModel = priceInfoModel.getCommission();
                if (commissionModel != null)
                    tv_agencyCommission.setText(String.format("%s %s", decimalFormat.format(commissionModel.getAgencyCommission()), commissionModel.getCurrency()));
            }

            TextView tv_tourName = (TextView) findViewById(R.id.tv_tourName);
            tv_tourName.setText(dailyTourPriceDetailResponse.getTourName());
            dailyTourUserSelectionModel.setSelectedTourName(dailyTourPriceDetailResponse.getTourName());

            TextView tv_tourDate = (TextView) findViewById(R.id.tv_tourDate);
            tv_tourDate.setText(dailyTourUserSelectionModel.getTourDate());

            tv_meeting_hour = (TextView) findViewById(R.id.tv_meeting_hour);

            et_searchHotel = (EditText) findViewById(R.id.et_searchHotel);

            TextView tv_cancellationPolicyTour = (TextView) findViewById(R.id.tv_cancellationPolicyTour);
            tv_cancellationPolicyTour.setOnClickListener(this);
            tv_cancellationPolicyTour.setVisibility(dailyTourPriceDetailResponse.getCancelPolicy() == null ? View.GONE : View.VISIBLE);

            ListView lv_meetingPoints = (ListView) findViewById(R.id.lv_meetingPoints);
            LinearLayout ll_meetingPoints = (LinearLayout) findViewById(R.id.ll_meetingPoints);
            LinearLayout ll_meeting_hour = (LinearLayout) findViewById(R.id.ll_meeting_hour);

            dailyTourPickupPointList = dailyTourPriceDetailResponse.getPickupPoints();
            controllerTour.setDailyTourPickupPointList(dailyTourPickupPointList);
            // Pickup type 1 with points shows the meeting point list and hides hotel search and
            // meeting hour. Type 2 with points hides only the list, which leaves hotel search. Any
            // other case hides the whole meeting section.
            if (dailyTourPriceDetailResponse.getPickupType() == 1 && dailyTourPickupPointList != null && dailyTourPickupPointList.size() > 0) {
                lv_meetingPoints.setAdapter(new MeetingPointAdapter(dailyTourPickupPointList));
                HelperScrollView.getListViewSize(lv_meetingPoints);
                et_searchHotel.setVisibility(View.GONE);
                ll_meeting_hour.setVisibility(View.GONE);

            } else if (dailyTourPriceDetailResponse.getPickupType() == 2 && dailyTourPickupPointList != null && dailyTourPickupPointList.size() > 0)
                lv_meetingPoints.setVisibility(View.GONE);

            else
                ll_meetingPoints.setVisibility(View.GONE);

            et_agencyNote = (EditText) findViewById(R.id.et_agencyNote);
            et_searchHotel.setOnClickListener(this);
            // New passengers get age limits: adults 12 to 150, children 0 up to the tour's child
            // age or 6, infants 0 up to the tour's infant age or 2. A tour age of 0 counts as
            // unset. Existing passengers only have their child or infant maximum updated, and
            // adults keep their limits.
            if (controller.getPassengers() == null || controller.getPassengers().size() == 0) {
                List<PassengerType> personTypeList = new ArrayList<>();
                if (controller.getPassengers() == null)
                    controller.setPassengers(new ArrayList<>());
                for (int i = 0; i < dailyTourUserSelectionModel.getAdultCount(); i++)
                    personTypeList.add(PassengerType.ADULT);
                for (int i = 0; i < dailyTourUserSelectionModel.getChildCount(); i++)
                    personTypeList.add(PassengerType.CHILD);
                for (int i = 0; i < dailyTourUserSelectionModel.getInfantCount(); i++)
                    personTypeList.add(PassengerType.INFANT);

                for (int i = 0; i < personTypeList.size(); i++) {
                    PassengerModel passengerModel = new PassengerModel();
                    passengerModel.setGender(GenderType.MALE);
                    passengerModel.setPersontype(personTypeList.get(i));

                    if (personTypeList.get(i).equals(PassengerType.ADULT)) {
                        passengerModel.setMaximumAge(150);
                        passengerModel.setMinimumAge(12);
                    } else if (personTypeList.get(i).equals(PassengerType.CHILD)) {
                        int childAge = priceInfoModel != null && priceInfoModel.getMaxChildAge() != 0 ? priceInfoModel.getMaxChildAge() : 6;
                        passengerModel.setMaximumAge(childAge);
                        passengerModel.setMinimumAge(0);
                    } else {
                        int infantAge = priceInfoModel != null && priceInfoModel.getMaxInfantAge() != 0 ? priceInfoModel.getMaxInfantAge() : 2;
                        passengerModel.setMaximumAge(infantAge);
                        passengerModel.setMinimumAge(0);
                    }
                    controller.getPassengers().add(passengerModel);
                }

            } else {
                for (PassengerModel passengerModel : controller.getPassengers()) {
                    if (passengerModel.getPersontype().equals(PassengerType.CHILD)) {
                        int childAge = priceInfoModel != null && priceInfoModel.getMaxChildAge() != 0 ? priceInfoModel.getMaxChildAge() : 6;
                        passengerModel.setMaximumAge(childAge);

                    } else if (passengerModel.getPersontype().equals(PassengerType.INFANT)) {
                        int infantAge = priceInfoModel != null && priceInfoModel.getMaxInfantAge() != 0 ? priceInfoModel.getMaxInfantAge() : 2;
                        passengerModel.setMaximumAge(infantAge);
                    }
                }
            }
            setPassengersAdapter();
        } else
            showAlertDialog(getString(R.string.warning_general_no_result), true);
    }

    /*------------------------------- END AREA DAILY TOUR METHODS -------------------------------*/

    private void runWSGetAgencyBalance() {
        WSGetAgencyBalance wsGetAgencyBalance = new WSGetAgencyBalance(getApplicationContext(), null, null, this);
        wsGetAgencyBalance.getAgencyBalance(getRequestedOfficeId());
    }

    /**
     * Transfer flight info is checked before mandatory fields, and the first failure re-enables
     * the buttons without sending anything. Order booking tickets straight from the reservation
     * without updating passengers. Every other path copies passenger input and the agency note
     * first.
     */
    private void runMakeReservationOrTicketWebService() {
        if ((isTransfer && !checkTransferFlightInfo()) || !checkMandatoryField())
            setEnableTicketButtons();
        else {
            showProgressDialog();
            if (isOrderBooking)
                runWSMakeTicketFromReservation();
            else {
                updatePassengersInfo();
                controller.setAgencyNote(getEditTextString(et_agencyNote));
                if (isFlight)
                    runWSMakeReservationOrTicket();
                else if (isHotel)
                    runWSHotelMakeBooking();
                else if (isTransfer) {
                    // Flight numbers must be copied into the transfer selection before the booking
                    // call reads it.
                    setTransferFlightInfo();
                    runWSTransferMakeBooking();
                } else if (isDailyTour)
                    runWSDailyTourMakeBooking();
            }
        }
    }

    /**
     * Checks each airport end of the outward leg, then of the return leg when a return date
     * exists. The first empty flight number or time shows one alert and returns false. On the
     * return leg, a from-airport is checked against the "to" fields and a to-airport against the
     * "from" fields.
     */
    private boolean checkTransferFlightInfo() {
        if (transferUserSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()) && (getEditTextString(et_depFromFlightNo).equals("") || getEditTextString(et_depFromTime).equals(""))) {
            showAlertDialog(getString(R.string.warning_transfer_fill_flight_info), false);
            return false;

        } else if (transferUserSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()) && (getEditTextString(et_depToFlightNo).equals("") || getEditTextString(et_depToTime).equals(""))) {
            showAlertDialog(getString(R.string.warning_transfer_fill_flight_info), false);
            return false;

        } else if (!StringUtils.isEmpty(transferUserSelectionModel.getToDate())) {
            if (transferUserSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()) && (getEditTextString(et_arrToFlightNo).equals("") || getEditTextString(et_arrToTime).equals(""))) {
                showAlertDialog(getString(R.string.warning_transfer_fill_flight_info), false);
                return false;

            } else if (transferUserSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()) && (getEditTextString(et_arrFromFlightNo).equals("") || getEditTextString(et_arrFromTime).equals(""))) {
                showAlertDialog(getString(R.string.warning_transfer_fill_flight_info), false);
                return false;
            } else
                return true;
        } else
            return true;
    }

    /**
     * Saves one flight number per direction. When both ends are airports, the from-airport number
     * is used. Times were already saved by setTimes. The return info is attached only when a
     * return date exists, and the selection is stored under "TD".
     */
    private void setTransferFlightInfo() {
        if (transferUserSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()))
            departureInfo.setDepFlightNo(getEditTextString(et_depFromFlightNo));
        else if (transferUserSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()))
            departureInfo.setDepFlightNo(getEditTextString(et_depToFlightNo));
        if (!StringUtils.isEmpty(transferUserSelectionModel.getToDate())) {
            if (transferUserSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()))
                arrivalInfo.setArrFlightNo(getEditTextString(et_arrToFlightNo));
            else if (transferUserSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()))
                arrivalInfo.setArrFlightNo(getEditTextString(et_arrFromFlightNo));
            transferUserSelectionModel.setArrivalInfo(arrivalInfo);
        }
        transferUserSelectionModel.setDepartureInfo(departureInfo);
        storeUserData(transferUserSelectionModel, "TD");
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }
}
