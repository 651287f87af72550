/*
 * Lets the user pick transfer start and end points, a departure date, an optional return date,
 * passenger counts and a transfer type, then starts the search. The choices live in a
 * TransferUserSelectionModel that is shared through controllerTransfer and saved with
 * storeUserData under "TD". onCreate restores that model, defaults the departure to tomorrow and
 * seeds the passenger rows. onResume re-reads the controller's model on every return from the
 * point list, calendar or passenger screens, and then refreshes the labels. Dates are kept as
 * "dd/MM/yyyy" strings and parsed before they are compared.
 */
package com.drateno.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.activity.flight.DialogFlightPassengersSelect;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ControllerMenu;
import com.drateno.models.flight.FlightParameters;
import com.drateno.models.passengers.PassengerSelectModel;
import com.drateno.models.transfer.TransferDestinationModel;
import com.drateno.models.transfer.TransferUserSelectionModel;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TransferMainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_returnDate;
    private TextView tv_fromDestination, tv_toDestination, tv_returnDate, tv_passengersInfo,
            tv_cleanReturnDate, tv_lblCheckinDate, tv_lblCheckinMonth, tv_lblCheckoutDate, tv_lblCheckoutMonth;
    /**
     * targetFormater sets the stored date string format; the other three only build labels. All
     * four are created in initView with the activity locale, so nothing may format or parse before
     * initView has run.
     */
    private SimpleDateFormat monthFormater, dayNumberFormater, targetFormater, dayFormater;
    /**
     * Code passed to the results screen. The default 0 matches spinner position 0; the spinner
     * listener overwrites it.
     */
    private int transferType = 0;
    /**
     * This local reference is replaced by the stored model in getPreviousStoredData and by the
     * controller's model in onResume. After either call, edits made through it land on the shared
     * controller instance.
     */
    private TransferUserSelectionModel transferUserSelectionModel = new TransferUserSelectionModel();

    @Override
    protected String setScreenTitle() {
        return getString(R.string.Search_Transfer);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because the default-date branch below formats with
        // targetFormater.
        initView();
        getPreviousStoredData();

        // Runs only when no departure date was restored. getPreviousStoredData has already made
        // the field and the controller's model the same object, so writing through the controller
        // also fills the field that this check reads.
        if (StringUtils.isEmpty(transferUserSelectionModel.getFromDate())) {
            Calendar c1 = Calendar.getInstance();
            c1.add(Calendar.DAY_OF_MONTH, 1);
            Date d = c1.getTime();
            setDayMonthWithFormat(d);
            controllerTransfer.getTransferUserSelectionModel().setFromDate(targetFormater.format(d));

            storeUserData(controllerTransfer.getTransferUserSelectionModel(), "TD");
        }
        setTransferTypeSpinner();
        setPassengersInfo();
    }

    @Override
    public void onBackPressed() {
        // The menu screen is requested before the default back handling finishes this activity.
        showMenuScreen();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cleanReturnDate) {
            cleanReturnDate();
        } else if (viewId == R.id.ll_transferFrom) {
            showTransferListScreen(true);
        } else if (viewId == R.id.ll_transferTo) {
            showTransferListScreen(false);
        } else if (viewId == R.id.iv_changePoints) {
            changeTransfers();
        } else if (viewId == R.id.ll_fromDate) {
            // The boolean picks which date the calendar edits: true for departure, false for
            // return.
            ControllerMenu.showCalendarActivity(this, true, -1);
        } else if (viewId == R.id.ll_returnDate || viewId == R.id.ll_toDate) {
            ControllerMenu.showCalendarActivity(this, false, -1);
        } else if (viewId == R.id.ll_passengersInfo) {
            Intent intent = new Intent(this, DialogFlightPassengersSelect.class);
            intent.putExtra("isFlightDeals", false);
            startActivity(intent);
        } else if (viewId == R.id.btnSearchTransfer) {
            if (checkMandatoryField()) {
                // Before a new search, the controller's passenger list is cleared and the stored
                // "P_INFORMATIONS" entry is overwritten with an empty string.
                controller.getPassengers().clear();
                storeUserData("", "P_INFORMATIONS");

                Intent intent = new Intent(this, TransferSearchResultActivity.class);
                intent.putExtra("transferType", transferType);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens write into the controller's model, so it is fetched again on every resume
        // rather than relying on the cached field.
        transferUserSelectionModel = controllerTransfer.getTransferUserSelectionModel();
        // Tomorrow is formatted and parsed back so it carries no time of day, which makes the
        // comparison day-by-day. A departure saved as tomorrow on an earlier day now falls before
        // tomorrow and is replaced. One that equals tomorrow is kept.
        if (transferUserSelectionModel.getFromDate() != null) {
            try {
                Calendar c1 = Calendar.getInstance();
                c1.add(Calendar.DAY_OF_MONTH, 1);

                Date tomorrowDate = targetFormater.parse(targetFormater.format(c1.getTime()));
                Date fromDate = targetFormater.parse(transferUserSelectionModel.getFromDate());
                if (fromDate.before(tomorrowDate)) {
                    setTomorrowFromDate();
                } else {
                    setDayMonthWithFormat(fromDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            setTomorrowFromDate();
        }
        // A return date earlier than tomorrow is cleared; otherwise its labels are filled and the
        // clear button shown. When no return date is set, the visibilities keep whatever they
        // already were.
        if (transferUserSelectionModel.getToDate() != null) {
            try {
                Calendar c1 = Calendar.getInstance();
                c1.add(Calendar.DAY_OF_MONTH, 1);

                Date tomorrowDate = targetFormater.parse(targetFormater.format(c1.getTime()));
                Date toDate = targetFormater.parse(transferUserSelectionModel.getToDate());
                if (toDate.before(tomorrowDate)) {
                    cleanReturnDate();
                } else {
                    tv_lblCheckoutDate.setText(dayNumberFormater.format(toDate));
                    String month = monthFormater.format(toDate) + ", " + dayFormater.format(toDate);
                    tv_lblCheckoutMonth.setText(month);

                    tv_returnDate.setVisibility(View.GONE);
                    ll_returnDate.setVisibility(View.VISIBLE);
                    tv_cleanReturnDate.setVisibility(View.VISIBLE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (transferUserSelectionModel.getFromDestination() != null) {
            tv_fromDestination.setText(transferUserSelectionModel.getFromDestination().getTransferName());
        }
        if (transferUserSelectionModel.getToDestination() != null) {
            tv_toDestination.setText(transferUserSelectionModel.getToDestination().getTransferName());
        }
        // The adult count is always shown, even when it is 0; children and infants are appended
        // only when non-zero. With 2 adults, 0 children and 1 infant the text is "2 <adult>, 1
        // <infant>".
        String passengerCounts = transferUserSelectionModel.getAdultCount() + " " + getString(R.string.title_general_adult);
        if (transferUserSelectionModel.getChildCount() != 0) {
            passengerCounts = passengerCounts + ", " + transferUserSelectionModel.getChildCount() + " " + getString(R.string.title_general_child);
        }
        if (transferUserSelectionModel.getInfantCount() != 0) {
            passengerCounts = passengerCounts + ", " + transferUserSelectionModel.getInfantCount() + " " + getString(R.string.title_general_infant);
        }
        tv_passengersInfo.setText(passengerCounts);
    }

    private void initView() {
        dayFormater = new SimpleDateFormat("EEEE", locale);
        monthFormater = new SimpleDateFormat("MMMM", locale);
        dayNumberFormater = new SimpleDateFormat("dd", locale);
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);

        ll_returnDate = (LinearLayout) findViewById(R.id.ll_returnDate);
        tv_fromDestination = (TextView) findViewById(R.id.tv_fromDestination);
        tv_toDestination = (TextView) findViewById(R.id.tv_toDestination);
        tv_returnDate = (TextView) findViewById(R.id.tv_returnDate);
        tv_passengersInfo = (TextView) findViewById(R.id.tv_passengersInfo);
        tv_cleanReturnDate = (TextView) findViewById(R.id.tv_cleanReturnDate);
        tv_cleanReturnDate.setOnClickListener(this);
        // The return-date row is a click target for reopening the calendar, in addition to
        // ll_toDate further down.
        ll_returnDate.setOnClickListener(this);
        tv_lblCheckinDate = (TextView) findViewById(R.id.tv_lblCheckinDate);
        tv_lblCheckinMonth = (TextView) findViewById(R.id.tv_lblCheckinMonth);
        tv_lblCheckoutDate = (TextView) findViewById(R.id.tv_lblCheckoutDate);
        tv_lblCheckoutMonth = (TextView) findViewById(R.id.tv_lblCheckoutMonth);
        findViewById(R.id.ll_transferFrom).setOnClickListener(this);
        findViewById(R.id.ll_transferTo).setOnClickListener(this);
        findViewById(R.id.iv_changePoints).setOnClickListener(this);
        findViewById(R.id.ll_fromDate).setOnClickListener(this);
        findViewById(R.id.ll_toDate).setOnClickListener(this);
        findViewById(R.id.ll_passengersInfo).setOnClickListener(this);
        findViewById(R.id.btnSearchTransfer).setOnClickListener(this);
    }

    private void getPreviousStoredData() {
        storeUserData(false, "FDS");
        // The restored model replaces the fresh one only when one exists. Either way the
        // controller receives this same instance, so later edits through the field or through the
        // controller affect both.
        TransferUserSelectionModel model = (TransferUserSelectionModel) getStoredUserData(StoredDataTypeParams.TYPE_TRANSFER_DESTINATION,
                "TD");
        if (model != null) {
            transferUserSelectionModel = model;
        }
        controllerTransfer.setTransferUserSelectionModel(transferUserSelectionModel);
    }

    private void setTransferTypeSpinner() {
        Spinner typeSpinner = (Spinner) findViewById(R.id.spinner_classes);
        ArrayAdapter<CharSequence> spinnerTypeAdapter = ArrayAdapter.createFromResource(this, R.array.transfer_classes,
                R.layout.spinner_item_text);
        spinnerTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(spinnerTypeAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Spinner position -> transfer type code
                if (position == 0) {
                    // The mapping is not the identity: positions 1, 2 and 3 give codes 3, 1 and 2.
                    // Any other position keeps the previous value.
                    transferType = 0;
                } else if (position == 1) {
                    transferType = 3;
                } else if (position == 2) {
                    transferType = 1;
                } else if (position == 3) {
                    transferType = 2;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void showTransferListScreen(boolean isFrom) {
        Intent intent = new Intent(this, TransferListActivity.class);
        intent.putExtra("isFrom", isFrom);
        startActivity(intent);
    }

    /**
     * Hides the return-date row and its clear button and shows the placeholder text instead. It
     * then nulls toDate and saves the model, so the next onResume finds no return date.
     */
    private void cleanReturnDate() {
        ll_returnDate.setVisibility(View.GONE);
        tv_cleanReturnDate.setVisibility(View.GONE);
        tv_returnDate.setVisibility(View.VISIBLE);
        transferUserSelectionModel.setToDate(null);
        storeUserData(transferUserSelectionModel, "TD");
    }

    /**
     * This writes through the controller rather than the field, but after getPreviousStoredData
     * and onResume they refer to the same model.
     */
    private void setTomorrowFromDate() {
        Calendar c1 = Calendar.getInstance();
        c1.add(Calendar.DAY_OF_MONTH, 1);
        Date d = c1.getTime();
        setDayMonthWithFormat(d);
        controllerTransfer.getTransferUserSelectionModel().setFromDate(targetFormater.format(d));

        storeUserData(controllerTransfer.getTransferUserSelectionModel(), "TD");
    }

    /**
     * "dd" gives the two-digit day number; the second label joins the month name and weekday name,
     * for example "March, Friday" in an English locale.
     */
    private void setDayMonthWithFormat(Date date) {
        tv_lblCheckinDate.setText(dayNumberFormater.format(date));
        String month = monthFormater.format(date) + ", " + dayFormater.format(date);
        tv_lblCheckinMonth.setText(month);
    }

    private void changeTransfers() {
        // Swaps the two points only when both are set; otherwise nothing happens. The old from
        // point is held in a local before it is overwritten, so it can become the new to point.
        if (transferUserSelectionModel.getToDestination() != null && transferUserSelectionModel.getFromDestination() != null) {
            TransferDestinationModel tOfromDestination = transferUserSelectionModel.getFromDestination().clone();
            transferUserSelectionModel.setFromDestination(transferUserSelectionModel.getToDestination().clone());
            transferUserSelectionModel.setToDestination(tOfromDestination);
            tv_fromDestination.setText(transferUserSelectionModel.getFromDestination().getTransferName());
            tv_toDestination.setText(transferUserSelectionModel.getToDestination().getTransferName());
            storeUserData(transferUserSelectionModel, "TD");
        }
    }

    /**
     * Checks run in order: from point set, to point set, different codes, departure not today,
     * return not before departure. The first failure shows an alert and returns false. A parse
     * failure returns false with no alert. An empty departure string skips all date checks.
     */
    private boolean checkMandatoryField() {
        if (transferUserSelectionModel.getFromDestination() == null || transferUserSelectionModel.getFromDestination().getTransferCode() == null) {
            showAlertDialog(getResources().getString(R.string.error_transfer_choose_from_point), false);
            return false;
        } else if (transferUserSelectionModel.getToDestination() == null || transferUserSelectionModel.getToDestination().getTransferCode() == null) {
            showAlertDialog(getResources().getString(R.string.error_transfer_choose_to_point), false);
            return false;
        } else if (transferUserSelectionModel.getFromDestination().getTransferCode().equals(
                transferUserSelectionModel.getToDestination().getTransferCode())) {
            showAlertDialog(getResources().getString(R.string.error_transfer_same_points), false);
            return false;
        }
        if (!StringUtils.isEmpty(transferUserSelectionModel.getFromDate())) {
            try {
                Date fromDate = targetFormater.parse(transferUserSelectionModel.getFromDate());

                Date todayDate = targetFormater.parse(targetFormater.format(new Date()));
                // Only "equal to today" is rejected here; onResume already moves earlier
                // departures forward to tomorrow.
                if (fromDate.compareTo(todayDate) == 0) {
                    showAlertDialog(getResources().getString(R.string.error_from_date_should_not_be_today), false);
                    return false;
                }

                if (!StringUtils.isEmpty(transferUserSelectionModel.getToDate())) {
                    Date toDate;
                    try {
                        toDate = targetFormater.parse(transferUserSelectionModel.getToDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return false;
                    }
                    // before is strict, so a return on the same day as the departure passes.
                    if (toDate.before(fromDate)) {
                        showAlertDialog(getResources().getString(R.string.error_return_date_should_be_after_departure_date), false);
                        return false;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private void setPassengersInfo() {
        // Seeds the list only when it is null or empty, so counts chosen in the passenger dialog
        // survive later calls.
        if (controllerTransfer.getTransferUserSelectionModel().getSelectedPassengersList() == null
                || controllerTransfer.getTransferUserSelectionModel().getSelectedPassengersList().size() == 0) {
            List<PassengerSelectModel> list = new ArrayList<>();

            // The three rows are always adult, child and infant, in that order. Adults start at 1
            // and the others at 0. The adult and infant limits use transfer-specific maximums,
            // while the child limit uses the general child maximum.
            PassengerSelectModel adultModel = new PassengerSelectModel();
            adultModel.setTitle(getString(R.string.title_general_adult));
            adultModel.setAgeInfo("(" + FlightParameters.minAdultAge + "+)");
            adultModel.setSelectedCount(1);
            adultModel.setMaxCount(FlightParameters.maxTransferAdultCount);
            list.add(adultModel);

            PassengerSelectModel childModel = new PassengerSelectModel();
            childModel.setTitle(getString(R.string.title_general_child));
            childModel.setAgeInfo("(" + FlightParameters.minChildAge + "-" + FlightParameters.maxChildAge + ")");
            childModel.setSelectedCount(0);
            childModel.setMaxCount(FlightParameters.maxChildCount);
            list.add(childModel);

            PassengerSelectModel infantModel = new PassengerSelectModel();
            infantModel.setTitle(getString(R.string.title_general_infant));
            infantModel.setAgeInfo("(" + FlightParameters.minInfantAge + "-" + FlightParameters.maxInfantAge + ")");
            infantModel.setSelectedCount(0);
            infantModel.setMaxCount(FlightParameters.maxTransferInfantCount);
            list.add(infantModel);

            controllerTransfer.getTransferUserSelectionModel().setSelectedPassengersList(list);
        }
    }
}
