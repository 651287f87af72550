/*
 * Lets the user pick one date for a flight, hotel, transfer or daily tour search; the section is
 * chosen by the menu-screen index that the launchers store in the controller. onCreate loads the
 * current from and to dates from stored user data or from the flight leg list, moves a past start
 * date to today and sets the selectable range. Picking a date writes it back to that section's
 * store and closes the screen. The isFrom and multiIndex extras decide which end of the range and
 * which flight leg are edited.
 */
package com.drateno.customview.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ControllerTour;
import com.drateno.models.dailytour.DailyTourUserSelectionModel;
import com.drateno.models.hotel.HotelInfoModel;
import com.drateno.models.transfer.TransferUserSelectionModel;
import com.drateno.service.models.airportsnearby.AirportModel;
import com.drateno.util.general.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends BaseActivity {

    /**
     * True edits the start date (departure, check-in or tour start), false the end date.
     */
    private boolean isFrom;
    /**
     * Holds the start date as text in dd/MM/yyyy, the same format targetFormater parses and
     * writes.
     */
    private String strFromDate;
    private String strToDate;
    private Date fromDate;
    private Date toDate;
    /**
     * The lower and upper bounds of the selectable range, set either for one flight leg or as
     * today to one year ahead.
     */
    private Date minDate;
    private Date maxDate;

    private String selectedDate;
    private CalendarPickerView calendar;
    private HotelInfoModel hotelInfoModel;
    private TransferUserSelectionModel transferDestination;
    private DailyTourUserSelectionModel dailyTourUserSelectionModel;
    private ControllerTour controllerTour;

    private SimpleDateFormat targetFormater;
    /**
     * Holds the current time until onCreate moves it one year ahead, where it becomes the default
     * upper bound.
     */
    private Calendar nextYear = Calendar.getInstance();

    /**
     * -1 (the default) means a single search; 0 or more is the index of a multi-destination flight
     * leg.
     */
    private int multiIndex;

    public CalendarActivity() {
        controllerTour = ControllerTour.getInstance();
    }

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_calendar);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_calendar_picker;
    }

    @Override
    protected boolean includeHeader() {
        return !DeviceUtils.isTablet(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance restored from saved state closes at once instead of reading its extras
        // again.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);

        Bundle extras = getIntent().getExtras();
        isFrom = extras.getBoolean("isFrom", false);
        multiIndex = extras.getInt("multiIndex", -1);

        nextYear.add(Calendar.YEAR, 1);

        // On tablets the layout's own close button and title are shown, because the standard
        // header is left out there.
        if (DeviceUtils.isTablet(getApplicationContext())) {
            findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);

            ((Button) findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            // Flight and transfer searches show "return date" only when there is no leg and isFrom
            // is false. With multiIndex 2 and isFrom false the title still reads "departure date".
            // Hotel and any other index use the check-in and check-out titles.
            if (controller.getMenuScreen() == 0
                    || controller.getMenuScreen() == 2) {
                if (multiIndex <= -1 && !isFrom) {
                    tv_title.setText(getString(R.string.title_return_date));
                } else {
                    tv_title.setText(getString(R.string.title_departure_date));
                }

            } else if (controller.getMenuScreen() == 3) {
                if (isFrom) {
                    tv_title.setText(getString(R.string.title_start_date));
                } else {
                    tv_title.setText(getString(R.string.title_end_Date));
                }
            } else {
                if (isFrom) {
                    tv_title.setText(getString(R.string.title_hotel_checkin));
                } else {
                    tv_title.setText(getString(R.string.title_hotel_checkout));
                }
            }
        }

        // Menu screens: 0 flight, 1 hotel, 2 transfer, 3 daily tour
        switch (controller.getMenuScreen()) {
            // A multi-leg flight only loads the leg's date as the start and leaves strToDate null.
            // A single flight reads the stored "FFD" and "FTD" keys.
            case 0:
                if (multiIndex > -1) {
                    if (controllerFlight.getFromDestinationList().get(multiIndex) != null &&
                            controllerFlight.getFromDestinationList().get(multiIndex).getDate() != null) {
                        strFromDate = controllerFlight.getFromDestinationList().get(multiIndex).getDate();
                    }
                } else {
                    strFromDate = getStoredUserDataString("FFD");
                    strToDate = getStoredUserDataString("FTD");
                }
                break;
            case 1:
                hotelInfoModel = (HotelInfoModel) getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_SELECTED_INFO,
                        "HSI");
                strFromDate = hotelInfoModel.getCheckinDate();
                strToDate = hotelInfoModel.getCheckoutDate();
                break;
            case 2:
                transferDestination = (TransferUserSelectionModel) getStoredUserData(StoredDataTypeParams.TYPE_TRANSFER_DESTINATION,
                        "TD");
                if (transferDestination != null) {
                    strFromDate = transferDestination.getFromDate();
                    strToDate = transferDestination.getToDate();
                }
                break;
            case 3:
                dailyTourUserSelectionModel = (DailyTourUserSelectionModel) getStoredUserData(StoredDataTypeParams.TYPE_DAILY_TOUR_SELECTION,
                        "DTUS");
                if (dailyTourUserSelectionModel != null) {
                    strFromDate = dailyTourUserSelectionModel.getStartDate();
                    strToDate = dailyTourUserSelectionModel.getEndDate();
                }
                break;
        }

        // A start date earlier than today is replaced with today. Today is formatted and parsed
        // again to drop the time of day, so a stored "01/01/2020" becomes today at midnight. Only
        // the start date is moved this way. A date that fails to parse leaves fromDate null.
        if (strFromDate != null && !strFromDate.equals("")) {
            try {
                fromDate = targetFormater.parse(strFromDate);
                String currentDate = (targetFormater.format(new Date()));
                Date existingDate = targetFormater.parse(currentDate);
                if (fromDate.before(existingDate)) {
                    fromDate = existingDate;
                    strFromDate = currentDate;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (strToDate != null && !strToDate.equals("")) {
            try {
                toDate = targetFormater.parse(strToDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The preselected day is null when the chosen end has no stored date.
        Date initialDate = null;
        if (isFrom) {
            initialDate = fromDate;
        } else {
            initialDate = toDate;
        }

        // A flight leg is bounded by its neighbour legs' dates. All other cases range from now to
        // one year ahead.
        if (multiIndex > -1) {
            setSelectableDatesForMultiple();
        } else {
            minDate = new Date();
            maxDate = nextYear.getTime();
        }

        calendar = findViewById(R.id.calendar_view);
        calendar.init(minDate, maxDate, strFromDate, strToDate, isFrom, controller.getMenuScreen())
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(initialDate);


        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // If the first selected entry is null, selectedDate keeps its previous value,
                // which starts as null.
                List<Calendar> selectedDates = calendar.getSelectedDate();
                if (selectedDates.get(0) != null) {
                    selectedDate = targetFormater.format(selectedDates.get(0).getTime());
                }

                // Saves the picked date according to the section. A flight leg gets a new
                // AirportModel if its slot is empty. A single flight is stored under "FFD" or
                // "FTD". A hotel date goes only to the hotel controller. A transfer date falls
                // back to the controller's model, updates it and is stored under "TD". A tour date
                // goes only to the tour controller. The screen then closes.
                switch (controller.getMenuScreen()) {
                    case 0:
                        if (multiIndex > -1) {
                            if (controllerFlight.getFromDestinationList().get(multiIndex) == null) {
                                controllerFlight.getFromDestinationList().set(multiIndex, new AirportModel());
                            }
                            controllerFlight.getFromDestinationList().get(multiIndex).setDate(selectedDate);
                        } else {
                            storeUserData(selectedDate, isFrom ? "FFD" : "FTD");
                        }
                        break;
                    case 1:
                        if (isFrom) {
                            hotelInfoModel.setCheckinDate(selectedDate);
                        } else {
                            hotelInfoModel.setCheckoutDate(selectedDate);
                        }
                        controllerHotel.setHotelInfo(hotelInfoModel);
                        break;
                    case 2:
                        if (transferDestination == null) {
                            transferDestination = controllerTransfer.getTransferUserSelectionModel();
                        }
                        if (isFrom) {
                            transferDestination.setFromDate(selectedDate);
                        } else {
                            transferDestination.setToDate(selectedDate);
                        }
                        controllerTransfer.setTransferUserSelectionModel(transferDestination);
                        storeUserData(transferDestination, "TD");
                        break;
                    case 3:
                        if (dailyTourUserSelectionModel == null) {
                            dailyTourUserSelectionModel = controllerTour.getDailyTourUserSelectionModel();
                        }
                        if (isFrom) {
                            dailyTourUserSelectionModel.setStartDate(selectedDate);
                        } else {
                            dailyTourUserSelectionModel.setEndDate(selectedDate);
                        }
                        controllerTour.setDailyTourUserSelectionModel(dailyTourUserSelectionModel);
                        break;
                }

                finish();
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });

    }

    /**
     * Scans backward from the leg before multiIndex for the nearest leg that has a date and uses
     * it as minDate. It then scans forward for the nearest later dated leg and uses it as maxDate,
     * one day later. With legs [10/05, empty, current, 20/05] the range is 10/05 to 21/05 00:00. A
     * leg whose date fails to parse is skipped and the scan goes on. Bounds that are still missing
     * fall back to now and one year ahead.
     */
    private void setSelectableDatesForMultiple() {

        for (int i = (multiIndex - 1); i >= 0; i--) {
            AirportModel checkedItem = controllerFlight.getFromDestinationList().get(i);
            try {
                if (checkedItem != null && checkedItem.getDate() != null) {
                    minDate = targetFormater.parse(checkedItem.getDate());
                    break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        for (int j = (multiIndex + 1); j < controllerFlight.getFromDestinationList().size(); j++) {
            AirportModel checkedItem1 = controllerFlight.getFromDestinationList().get(j);
            try {
                if (checkedItem1 != null && checkedItem1.getDate() != null) {
                    maxDate = targetFormater.parse(checkedItem1.getDate());
                    break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (minDate == null) {
            minDate = new Date();
        }

        if (maxDate == null) {
            maxDate = nextYear.getTime();
        } else {
            // One day in milliseconds
            maxDate = new Date(maxDate.getTime() + 86400000L);
        }
    }

}
