/*
 * Collects the search inputs for daily tours (destination country and city, guest nationality,
 * start and end dates, passengers, optional tour name) and opens the tour search screen with the
 * chosen ids. The selection model lives in ControllerTour: onCreate installs the stored copy
 * there, onResume reads it back, redraws dates and passenger counts, and persists it again.
 * Countries come from the ApplicationModel cache, or from WSGetCountries when the cache is empty.
 * Choosing a destination country clears the city fields and requests that country's cities. Only a
 * response for the country that is still selected fills the city dialog.
 */
package com.drateno.activity.dailytour;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.flight.DialogFlightPassengersSelect;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerMenu;
import com.drateno.controller.ControllerTour;
import com.drateno.models.dailytour.DailyTourUserSelectionModel;
import com.drateno.models.flight.FlightParameters;
import com.drateno.models.passengers.PassengerSelectModel;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.countries.CountryModel;
import com.drateno.service.models.getCities.CitiesOfCountryRequestModel;
import com.drateno.service.models.getCities.CitiesOfCountryResponseModel;
import com.drateno.service.models.getCities.CityModel;
import com.drateno.service.webservices.WSGetCountries;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailyTourMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Day name, month name and two-digit day are for display; targetFormater's dd/MM/yyyy is the
     * form in which dates are kept in the selection model and parsed back.
     */
    private SimpleDateFormat dayFormater, monthFormater, dayNumberFormater, targetFormater;

    private Button btn_clearTourName;
    private EditText et_countries, et_cities, et_tourName;
    private TextView tv_passengersInfo, tv_countryName, tv_lblStartDate, tv_lblStartMonth, tv_lblEndDate, tv_lblEndMonth;
    private ProgressBar progressBarCountries, progressBarCities;

    private ControllerTour controllerTour = ControllerTour.getInstance();

    /**
     * Id sent to the search screen; set from listCountries whenever a destination country is
     * applied.
     */
    private int selectedCountryId;
    /**
     * Stays 0 until a city is picked in the dialog, and is reset to 0 each time a new city list is
     * requested, so the search can be started with cityId 0.
     */
    private int selectedCityId;
    private String selectedNationalityCode;
    private String[] listCountriesName;
    private String[] listCitiesName;

    private List<CountryModel> listCountries = new ArrayList<>();
    private List<CityModel> listCities = new ArrayList<>();

    /**
     * Each index points into listCountries, listCountriesName, listCities or listCitiesName; -1
     * means nothing chosen, and is also passed to setSingleChoiceItems, where it leaves no row
     * checked.
     */
    private int selectedNationalityCountryIndex = -1;
    private int selectedCountryIndex = -1;
    private int selectedCityIndex = -1;

    /**
     * Replaced in getPreviousStoredData and again on every onResume by the model ControllerTour
     * holds, so changes go into that shared object.
     */
    private DailyTourUserSelectionModel dailyTourUserSelectionModel = new DailyTourUserSelectionModel();

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_menu_daily_tour);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_daily_tour_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dayFormater = new SimpleDateFormat("EEEE", locale);
        monthFormater = new SimpleDateFormat("MMMM", locale);
        dayNumberFormater = new SimpleDateFormat("dd", locale);
        // Created before the views and before onResume, since setStartEndDate and
        // checkMandatoryField use all four formatters.
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);

        progressBarCountries = (ProgressBar) findViewById(R.id.progressBarCountries);
        progressBarCities = (ProgressBar) findViewById(R.id.progressBarCities);
        et_countries = (EditText) findViewById(R.id.et_countries);
        et_cities = (EditText) findViewById(R.id.et_cities);
        et_tourName = (EditText) findViewById(R.id.et_tourName);
        tv_passengersInfo = (TextView) findViewById(R.id.tv_passengersInfo);
        tv_countryName = (TextView) findViewById(R.id.tv_countryName);
        tv_lblStartDate = (TextView) findViewById(R.id.tv_lblStartDate);
        tv_lblStartMonth = (TextView) findViewById(R.id.tv_lblStartMonth);
        tv_lblEndDate = (TextView) findViewById(R.id.tv_lblEndDate);
        tv_lblEndMonth = (TextView) findViewById(R.id.tv_lblEndMonth);

        btn_clearTourName = (Button) findViewById(R.id.btn_clearTourName);

        findViewById(R.id.btn_search_daily_tour).setOnClickListener(this);
        findViewById(R.id.ll_startDate).setOnClickListener(this);
        findViewById(R.id.ll_endDate).setOnClickListener(this);
        btn_clearTourName.setOnClickListener(this);

        et_countries.setOnClickListener(this);
        et_cities.setOnClickListener(this);
        et_tourName.setOnClickListener(this);

        LinearLayout llGuestNations =  findViewById(R.id.ll_passangers);
        LinearLayout llNationality = findViewById(R.id.ll_guestNationality);

        llGuestNations.setOnClickListener(this);
        llNationality.setOnClickListener(this);

        // The stored model must be installed in ControllerTour first, because setPassengersInfo
        // reads its passenger list from the controller.
        getPreviousStoredData();
        setPassengersInfo();

        // A non-empty cached country list is used at once; otherwise the countries are requested,
        // and responseGetCountriesList later hides the spinner and loads them.
        if (ApplicationModel.getInstance().getCountriesList() != null && ApplicationModel.getInstance().getCountriesList().size() > 0)
            loadCountriesList();
        else new WSGetCountries(getApplicationContext(), this).runWebService();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_search_daily_tour) {
            // The search screen opens only when the date order and the country and nationality
            // choices pass checkMandatoryField.
            if (checkMandatoryField())
                showDailyTourSearchScreen();
        } else if (viewId == R.id.et_countries) {
            showCountriesDialog();
        } else if (viewId == R.id.et_cities) {
            showCitiesDialog();
        } else if (viewId == R.id.et_tourName) {
            startActivity(new Intent(this, DailyTourAutocompleteActivity.class));
        } else if (viewId == R.id.ll_startDate) {
            // The boolean picks start (true) or end (false) date in the calendar screen; the
            // picked date is read back from the model in onResume.
            ControllerMenu.showCalendarActivity(this, true, -1);
        } else if (viewId == R.id.ll_endDate) {
            ControllerMenu.showCalendarActivity(this, false, -1);
        } else if (viewId == R.id.ll_passangers) {
            Intent intentPassenger = new Intent(this, DialogFlightPassengersSelect.class);
            // Opens the passenger picker with isFlightDeals set to false; the chosen counts are
            // shown again through setSelectedPassengersCountInfo on resume.
            intentPassenger.putExtra("isFlightDeals", false);
            startActivity(intentPassenger);
        } else if (viewId == R.id.ll_guestNationality) {
            showNationalityCountriesDialog();
        } else if (viewId == R.id.btn_clearTourName) {
            // Clearing removes both the shown name and the tour id from the model and saves the
            // model, so the next screen load does not bring the tour back.
            et_tourName.setText("");
            dailyTourUserSelectionModel.setAutoCompleteTourName("");
            dailyTourUserSelectionModel.setTourId("");
            btn_clearTourName.setVisibility(View.GONE);
            storeUserData(dailyTourUserSelectionModel, "DTUS");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Takes whatever model the controller holds now, then writes it back to storage at the
        // end, after setStartEndDate may have corrected its dates.
        dailyTourUserSelectionModel = controllerTour.getDailyTourUserSelectionModel();
        setStartEndDate();
        setSelectedPassengersCountInfo();

        // The clear button is shown only when a name is set; an empty name leaves the field and
        // button as they are.
        if (!StringUtils.isEmpty(dailyTourUserSelectionModel.getAutoCompleteTourName())) {
            btn_clearTourName.setVisibility(View.VISIBLE);
            et_tourName.setText(dailyTourUserSelectionModel.getAutoCompleteTourName());
        }
        storeUserData(dailyTourUserSelectionModel, "DTUS");
    }

    /**
     * get from stored list
     */
    private void getPreviousStoredData() {
        // Writes false under the FDS key before the daily tour selection is read.
        storeUserData(false, "FDS");

        // A null result keeps the fresh model from the field initializer, so the first visit
        // starts with empty dates and counts.
        DailyTourUserSelectionModel dailyTourUserSelectionModelStored = (DailyTourUserSelectionModel) getStoredUserData(StoredDataTypeParams.TYPE_DAILY_TOUR_SELECTION, "DTUS");
        if (dailyTourUserSelectionModelStored != null)
            dailyTourUserSelectionModel = dailyTourUserSelectionModelStored;

        controllerTour.setDailyTourUserSelectionModel(dailyTourUserSelectionModel);
    }

    /**
     * country list response
     */
    public void responseGetCountriesList(boolean isSuccess) {
        // The spinner is hidden on failure too; in that case listCountriesName stays null and no
        // country is preselected.
        progressBarCountries.setVisibility(View.GONE);

        if (isSuccess)
            loadCountriesList();
    }

    /**
     * set number of passengers
     */
    private void setSelectedPassengersCountInfo() {
        // Adults are always listed; children and infants are appended only when non-zero, e.g. 2
        // adults, 0 children and 1 infant give "2 <adult>, 1 <infant>".
        String passengerCountInfo = String.format("%s %s", String.valueOf(dailyTourUserSelectionModel.getAdultCount()), getString(R.string.title_general_adult));
        if (dailyTourUserSelectionModel.getChildCount() != 0)
            passengerCountInfo += String.format(", %s %s", String.valueOf(dailyTourUserSelectionModel.getChildCount()), getString(R.string.title_general_child));
        if (dailyTourUserSelectionModel.getInfantCount() != 0)
            passengerCountInfo += String.format(", %s %s", String.valueOf(dailyTourUserSelectionModel.getInfantCount()), getString(R.string.title_general_infant));

        tv_passengersInfo.setText(passengerCountInfo);
    }

    /**
     * set start and end dates
     */
    private void setStartEndDate() {
        // Each stays null when its stored string is empty or fails to parse, which skips the
        // start-versus-end comparison below.
        Date startDate = null;
        Date endDate = null;

        if (!StringUtils.isEmpty(dailyTourUserSelectionModel.getStartDate())) {
            try {
                // Formatting and parsing today drops the time of day, so a stored start equal to
                // today is not treated as past.
                Date currentDate = targetFormater.parse(targetFormater.format(new Date()));
                startDate = targetFormater.parse(dailyTourUserSelectionModel.getStartDate());

                // A start date that is already past is moved to today. The local startDate holds
                // that adjusted value and is what the end date is compared with below.
                if (startDate.before(currentDate)) // start date can't be in past, so just set it with current date
                    startDate = currentDate;
                setStartDateValues(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else
            setStartDateValues(new Date());

        if (!StringUtils.isEmpty(dailyTourUserSelectionModel.getEndDate())) {
            try {
                endDate = targetFormater.parse(dailyTourUserSelectionModel.getEndDate());

                // An end before the start is replaced by start plus seven days: with today the
                // 10th and a stored start on the 8th, start becomes the 10th; a stored end on the
                // 9th is earlier, so the end becomes the 17th.
                if (startDate != null && endDate.before(startDate))
                    setEndDateValues(startDate);
                else {
                    // A valid stored end is only displayed; the model already holds it in the same
                    // text form.
                    tv_lblEndDate.setText(dayNumberFormater.format(endDate));
                    String temp = monthFormater.format(endDate);
                    tv_lblEndMonth.setText(String.format("%s, %s", temp, dayFormater.format(endDate)));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else
            setEndDateValues(new Date()); // default end date is counted from today
    }

    /**
     * Updates both labels and writes the date back to the model as dd/MM/yyyy, so the model and
     * screen agree.
     */
    private void setStartDateValues(Date selectedDate) {
        tv_lblStartDate.setText(dayNumberFormater.format(selectedDate));
        String temp = monthFormater.format(selectedDate);
        tv_lblStartMonth.setText(String.format("%s, %s", temp, dayFormater.format(selectedDate)));
        dailyTourUserSelectionModel.setStartDate(targetFormater.format(selectedDate));
    }

    /**
     * Takes the start date, not the end date; the shown and stored end is always seven calendar
     * days after it, with Calendar carrying into the next month or year.
     */
    private void setEndDateValues(Date startDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        cal.add(Calendar.DATE, 7); // default end date is seven days after start date
        Date selectedDate = cal.getTime();
        tv_lblEndDate.setText(dayNumberFormater.format(selectedDate));
        String temp = monthFormater.format(selectedDate);
        tv_lblEndMonth.setText(String.format("%s, %s", temp, dayFormater.format(selectedDate)));
        dailyTourUserSelectionModel.setEndDate(targetFormater.format(selectedDate));
    }

    /**
     * load countries
     */
    private void loadCountriesList() {
        progressBarCountries.setVisibility(View.GONE);
        tv_countryName.setVisibility(View.VISIBLE);

        // The profile's country code is matched case-insensitively against each country; if
        // several match, the last one wins. The match preselects both nationality and destination.
        listCountries = ApplicationModel.getInstance().getCountriesList();
        String nationalityFromProfile = controller.getCustomAgencyUserModel(getApplicationContext()).getCountryCode();

        if (listCountries != null && listCountries.size() > 0) {
            listCountriesName = new String[listCountries.size()];
            for (int i = 0; i < listCountriesName.length; i++) {
                listCountriesName[i] = listCountries.get(i).getName();
                if (nationalityFromProfile.equalsIgnoreCase(listCountries.get(i).getCountryCode())) {
                    selectedNationalityCountryIndex = i;
                    selectedCountryIndex = i;
                }
            }

            // set value of nationality on load
            if (selectedNationalityCountryIndex != -1)
                setNationalityCountryInfo(selectedNationalityCountryIndex);

            // Applying the destination here already starts a cities request for the preselected
            // country.
            if (selectedCountryIndex != -1)
                setCountryInfo(selectedCountryIndex);
        }
    }

    /**
     * dialog for choose nationality of passenger (guest)
     */
    private void showNationalityCountriesDialog() {
        AlertDialog.Builder builderNatCoun = new AlertDialog.Builder(this);
        builderNatCoun.setTitle(R.string.title_guest_nationality);
        // The index is saved before setNationalityCountryInfo runs, because that method reads the
        // field for the shown name.
        builderNatCoun.setSingleChoiceItems(listCountriesName, selectedNationalityCountryIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                selectedNationalityCountryIndex = item;
                setNationalityCountryInfo(item);
            }
        });
        builderNatCoun.setNegativeButton(getResources().getString(R.string.action_title_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builderNatCoun.create();
        alert.show();
    }

    /**
     * Callers assign selectedCountryIndex before calling, since runWSGetCitiesList builds its
     * request from that field and the country name is read from it too.
     */
    private void setCountryInfo(int index) {
        runWSGetCitiesList();

        selectedCountryId = listCountries.get(index).getCountryId();
        et_countries.setText(listCountries.get(selectedCountryIndex).getName());
    }

    private void setNationalityCountryInfo(int index) {
        selectedNationalityCode = listCountries.get(index).getCountryCode();
        tv_countryName.setText(listCountries.get(selectedNationalityCountryIndex).getName());
    }

    /**
     * select country
     */
    private void showCountriesDialog() {
        AlertDialog.Builder builderCountryDialog = new AlertDialog.Builder(this);
        builderCountryDialog.setTitle(R.string.title_general_country);
        // Picking a country, even the one already chosen, clears the city choice and sends a new
        // cities request.
        builderCountryDialog.setSingleChoiceItems(listCountriesName, selectedCountryIndex, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                selectedCountryIndex = item;
                setCountryInfo(selectedCountryIndex);
            }
        });

        builderCountryDialog.setNegativeButton(getResources().getString(R.string.action_title_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builderCountryDialog.create();
        alert.show();
    }

    /**
     * run service for get cities of selected country
     */
    private void runWSGetCitiesList() {
        //clear previous data
        listCities.clear();
        listCitiesName = new String[0];
        et_cities.setText("");

        //default values
        selectedCityId = 0;
        selectedCityIndex = -1;

        progressBarCities.setVisibility(View.VISIBLE);

        CitiesOfCountryRequestModel citiesOfCountryRequestModel = new CitiesOfCountryRequestModel();
        citiesOfCountryRequestModel.setCountryId(listCountries.get(selectedCountryIndex).getCountryId());
        // Saved so the callback can tell whether the user changed country meanwhile: if country 3
        // is requested and then country 5 is picked, the answer for 3 arrives with 3 != 5 and is
        // dropped.
        final int requestedCountryIndex = selectedCountryIndex;
        new WebServices(getApplicationContext()).getCitiesOfCountry(citiesOfCountryRequestModel, new Response.Listener<CitiesOfCountryResponseModel.Response>() {
            @Override
            public void onResponse(CitiesOfCountryResponseModel.Response response) {
                progressBarCities.setVisibility(View.GONE);
                if (response != null)
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

                if (response != null && requestedCountryIndex == selectedCountryIndex && response.getResult() != null && response.getResult().getCities() != null) {
                    // Cleared again because a second request for the same country may finish after
                    // the first one already filled the list.
                    listCities.clear();
                    listCities.addAll(response.getResult().getCities());
                    setCitiesList();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBarCities.setVisibility(View.GONE);
            }
        });
    }

    /**
     * update list of cities after get them via service
     */
    private void setCitiesList() {
        // An empty result leaves the zero-length name array set when the request started, so the
        // dialog stays empty.
        if (listCities.size() > 0) {
            listCitiesName = new String[listCities.size()];
            for (int i = 0; i < listCities.size(); i++)
                listCitiesName[i] = listCities.get(i).getCityName();
        }
    }

    /**
     * select city
     */
    private void showCitiesDialog() {
        AlertDialog.Builder builderCityDialog = new AlertDialog.Builder(this);
        builderCityDialog.setTitle(R.string.title_general_city);
        // The chosen row indexes both listCitiesName and listCities, which setCitiesList builds in
        // the same order.
        builderCityDialog.setSingleChoiceItems(listCitiesName, selectedCityIndex, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();

                selectedCityIndex = item;
                et_cities.setText(listCitiesName[selectedCityIndex]);
                selectedCityId = listCities.get(selectedCityIndex).getCityId();
            }
        });

        builderCityDialog.setNegativeButton(getResources().getString(R.string.action_title_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builderCityDialog.create();
        alert.show();
    }

    /**
     * set passengers info on load activity
     */
    private void setPassengersInfo() {
        // Defaults are built only when the controller's model has no passenger list, so a stored
        // or already chosen list is kept.
        if (controllerTour.getDailyTourUserSelectionModel().getSelectedPassengersList() == null || controllerTour.getDailyTourUserSelectionModel().getSelectedPassengersList().size() == 0) {
            List<PassengerSelectModel> passengerSelectModelList = new ArrayList<>();
            PassengerSelectModel passengerSelectModel = new PassengerSelectModel();
            passengerSelectModel.setTitle(getString(R.string.title_general_adult));
            passengerSelectModel.setAgeInfo("(" + FlightParameters.minAdultAge + "+)");
            // Defaults are one adult and no children or infants, in that order; each entry carries
            // its age range and maximum count from FlightParameters.
            passengerSelectModel.setSelectedCount(1);
            passengerSelectModel.setMaxCount(FlightParameters.maxTransferAdultCount);
            passengerSelectModelList.add(passengerSelectModel);

            passengerSelectModel = new PassengerSelectModel();
            passengerSelectModel.setTitle(getString(R.string.title_general_child));
            passengerSelectModel.setAgeInfo("(" + FlightParameters.minChildAge + "-" + FlightParameters.maxChildAge + ")");
            passengerSelectModel.setSelectedCount(0);
            passengerSelectModel.setMaxCount(FlightParameters.maxChildCount);
            passengerSelectModelList.add(passengerSelectModel);

            passengerSelectModel = new PassengerSelectModel();
            passengerSelectModel.setTitle(getString(R.string.title_general_infant));
            passengerSelectModel.setAgeInfo("(" + FlightParameters.minInfantAge + "-" + FlightParameters.maxInfantAge + ")");
            passengerSelectModel.setSelectedCount(0);
            passengerSelectModel.setMaxCount(FlightParameters.maxTransferInfantCount);
            passengerSelectModelList.add(passengerSelectModel);

            controllerTour.getDailyTourUserSelectionModel().setSelectedPassengersList(passengerSelectModelList);
        }
    }

    /**
     * check mandatory fields for search
     *
     * @return true if mandatory data are ok
     */
    private boolean checkMandatoryField() {
        try {
            // Both dates were written as dd/MM/yyyy by setStartEndDate in onResume, which runs
            // before any click can reach here.
            Date startDate = targetFormater.parse(dailyTourUserSelectionModel.getStartDate());
            Date endDate = targetFormater.parse(dailyTourUserSelectionModel.getEndDate());

            // before() is strict, so a start and end on the same day pass.
            if (endDate.before(startDate)) {
                showAlertDialog(getResources().getString(R.string.error_enddate_should_beafter_startdate), false);
                return false;
            }

            // The destination country and the nationality are required here. The city is not
            // checked.
            if (selectedCountryIndex == -1 || selectedNationalityCountryIndex == -1) {
                showAlertDialog(getResources().getString(R.string.error_hotel_choose_guest_nationality), false);
                return false;
            }
        } catch (ParseException e) {
            // A date that cannot be parsed is only logged, and the method then returns true.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * show tour search screen
     */
    private void showDailyTourSearchScreen() {
        // The shared passenger list is cleared and an empty value is stored under P_INFORMATIONS
        // before the search starts.
        controller.getPassengers().clear();
        storeUserData("", "P_INFORMATIONS");

        Intent intent = new Intent(this, DailyTourSearchActivity.class);
        // The search screen gets the ids and nationality code as extras: cityId is 0 when no city
        // was picked, and selectedNationalityCode is always set once checkMandatoryField has
        // passed.
        intent.putExtra("cityId", selectedCityId);
        intent.putExtra("countryId", selectedCountryId);
        intent.putExtra("nationality", selectedNationalityCode);
        startActivity(intent);
    }
}
