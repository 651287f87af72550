/*
 * Hotel search form screen. On create it restores the saved hotel info ("HSI") and room list
 * ("HRI") into controllerHotel, falls back to one room with two adults, wires the click handlers,
 * and fills the nationality picker from the cached country list or from a WSGetCountries request.
 * onResume redraws guests, destination and dates each time the user returns from the calendar,
 * guest or hotel pickers. It keeps check-in no earlier than today and checkout no earlier than
 * check-in, computes nightCount and saves the hotel info again. The search button opens the
 * results screen with the chosen nationality code only after checkMandatoryField passes.
 */
package com.drateno.activity.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerMenu;
import com.drateno.models.hotel.HotelInfoModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.models.countries.CountryModel;
import com.drateno.service.models.hotelsearch.HotelSearchRoomModel;
import com.drateno.service.webservices.WSGetCountries;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HotelMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Country names in the same order as listCountries, used as the dialog items; stays null until
     * a non-empty country list is loaded.
     */
    private String[] listCountriesName;
    private List<CountryModel> listCountries = new ArrayList<>();
    /**
     * Index into listCountries; -1 means no nationality is chosen, and checkMandatoryField blocks
     * the search while it stays -1.
     */
    private int selectedCountryIndex = -1;
    /**
     * All four are built with the activity locale in onCreate; targetFormater's dd/MM/yyyy is the
     * form in which check-in and checkout strings are stored in hotel info, the other three only
     * render labels.
     */
    private SimpleDateFormat dayFormater, monthFormater, dayNumberFormater, targetFormater;
    /**
     * Whole nights between the stored check-in and checkout, recomputed in every onResume and
     * checked against the 30-night limit in checkMandatoryField.
     */
    private int nightCount;
    private String clientNationalityCode;
    private TextView tv_where, tv_CheckinDate, tv_CheckoutDate;
    private TextView tv_CheckinDay, tv_CheckoutDay;
    private TextView tv_person_info, tv_roomCount, tv_countryName;
    /**
     * Remembers which calendar was opened last, so onResume moves check-in back before checkout
     * only after the checkout picker returns.
     */
    private boolean isCheckinDate;
    private ProgressBar progressBarCountries;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.Search_Hotels);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hotel_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dayFormater = new SimpleDateFormat("EEEE",locale);
        monthFormater = new SimpleDateFormat("MMMM",locale);
        dayNumberFormater = new SimpleDateFormat("dd",locale);
        targetFormater = new SimpleDateFormat("dd/MM/yyyy",locale);

        // When nothing is stored, controllerHotel keeps whatever hotel info it already holds.
        HotelInfoModel hotelInfoModel = (HotelInfoModel) getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_SELECTED_INFO, "HSI");
        if (hotelInfoModel != null)
            controllerHotel.setHotelInfo(hotelInfoModel);

        // Unchecked cast of the list saved under "HRI"; when it is non-empty, the room count is
        // taken from its size.
        List<HotelSearchRoomModel> roomList = (List<HotelSearchRoomModel>) getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_ROOM_INFO, "HRI");
        if (roomList != null && roomList.size() > 0) {
            controllerHotel.setRoomsInfo(roomList);
            controllerHotel.getHotelInfo().setRoomCount(roomList.size());
        }

        // Without saved rooms the search starts with one room of two adults, saved at once so the
        // next launch restores it.
        if (controllerHotel.getRoomsInfo() == null || controllerHotel.getRoomsInfo().size() == 0) {
            HotelSearchRoomModel roomModel = new HotelSearchRoomModel();
            roomModel.setAdultCount(2);
            controllerHotel.getRoomsInfo().add(roomModel);
            controllerHotel.getHotelInfo().setRoomCount(1);
            storeUserData(controllerHotel.getRoomsInfo(), "HRI");
        }

        tv_where = findViewById(R.id.tv_where);
        tv_CheckinDate = findViewById(R.id.tv_lblCheckinDate);
        tv_CheckoutDate = findViewById(R.id.tv_lblCheckoutDate);
        tv_CheckinDay = findViewById(R.id.tv_lblCheckinDay);
        tv_CheckoutDay = findViewById(R.id.tv_lblCheckoutDay);
        tv_person_info = findViewById(R.id.tv_person_info);
        tv_roomCount = findViewById(R.id.tv_roomCount);
        tv_countryName = findViewById(R.id.tv_countryName);
        progressBarCountries = findViewById(R.id.progressBarCountries);

        findViewById(R.id.ll_where).setOnClickListener(this);
        findViewById(R.id.ll_checkinDate).setOnClickListener(this);
        findViewById(R.id.ll_checkoutDate).setOnClickListener(this);
        findViewById(R.id.ll_personPicker).setOnClickListener(this);
        findViewById(R.id.ll_guestNationality).setOnClickListener(this);
        findViewById(R.id.btnSearchHotel).setOnClickListener(this);

        // The cached list is used directly; otherwise the request runs and
        // responseGetCountriesList hides the spinner and loads the list on success.
        if (ApplicationModel.getInstance().getCountriesList() != null && ApplicationModel.getInstance().getCountriesList().size() > 0)
            loadCountriesList();
        else
            new WSGetCountries(getApplicationContext(), this).runWebService();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_guestNationality) {
            showCountriesDialog();
        } else if (id == R.id.ll_checkinDate) {
            // Set before the calendar opens because onResume reads it when this screen comes back.
            isCheckinDate = true;
            ControllerMenu.showCalendarActivity(HotelMainActivity.this, true, -1);
        } else if (id == R.id.ll_checkoutDate) {
            isCheckinDate = false;
            ControllerMenu.showCalendarActivity(HotelMainActivity.this, false, -1);
        } else if (id == R.id.ll_personPicker) {
            startActivity(new Intent(HotelMainActivity.this, HotelGuestSelectActivity.class));
        } else if (id == R.id.btnSearchHotel) {
            if (checkMandatoryField()) {
                // Clears passengers and the stored "P_INFORMATIONS" entry so a new search starts
                // with no passenger data from an earlier booking.
                controller.getPassengers().clear();
                storeUserData("", "P_INFORMATIONS");
                Intent intent = new Intent(HotelMainActivity.this, HotelSearchResultActivity.class);
                intent.putExtra("clientNationalityCode", clientNationalityCode);
                startActivity(intent);
            }
        } else if (id == R.id.ll_where) {
            Intent intent = new Intent(HotelMainActivity.this, HotelsListActivity.class);
            // false tells the destination list that this is a hotel search.
            intent.putExtra("isDailyTourSearch", false);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        showMenuScreen();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request tagged "getCountries" so its response is not delivered to
        // this finished screen.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getCountries");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilt on every resume because the guest picker edits the room and guest counts; for
        // example, 2 adults and 0 children gives only the adult part, with no " - " child part.
        tv_roomCount.setText(String.format("%s %s", String.valueOf(controllerHotel.getHotelInfo().getRoomCount()), getString(R.string.title_hotel_room)));
        String adultChildText = "";
        adultChildText += controllerHotel.getHotelInfo().getTotalAdultCount()+" "+getString(R.string.title_general_adult);
        if (controllerHotel.getHotelInfo().getTotalChildCount() != 0)
            adultChildText += " - " + controllerHotel.getHotelInfo().getTotalChildCount()+" "+getString(R.string.title_general_child);
        tv_person_info.setText(adultChildText);
        // The same guest text is kept in hotel info for use beyond this screen.
        controllerHotel.getHotelInfo().setTotalGuestInfo(adultChildText);
        if (!StringUtils.isEmpty(controllerHotel.getHotelInfo().getSelectedHotelName()))
            tv_where.setText(controllerHotel.getHotelInfo().getSelectedHotelName());

        Date checkinDate=null, checkoutDate=null;

        // First visit: check-in defaults to today and is stored as a dd/MM/yyyy string.
        if (controllerHotel.getHotelInfo().getCheckinDate() == null) {
            controllerHotel.getHotelInfo().setCheckinDate(targetFormater.format(new Date()));
            checkinDate = new Date();
        } else {
            try {
                // Formatting and parsing today drops the time of day, so a stored check-in equal
                // to today is not "before" it and is kept.
                String todayS = targetFormater.format(new Date());
                Date today = targetFormater.parse(todayS);
                checkinDate = targetFormater.parse(controllerHotel.getHotelInfo().getCheckinDate());
                if (checkinDate.before(today)) {
                    controllerHotel.getHotelInfo().setCheckinDate(todayS);
                    checkinDate = targetFormater.parse(todayS);
                } else {
                    // Only after the checkout picker: a checkout earlier than check-in pulls
                    // check-in to the day before it, e.g. check-in 20/05 with checkout 15/05
                    // becomes check-in 14/05.
                    if (!isCheckinDate && controllerHotel.getHotelInfo().getCheckoutDate() != null) {
                        Date checkOutDate = targetFormater.parse(controllerHotel.getHotelInfo().getCheckoutDate());
                        if (checkOutDate.before(checkinDate)) {
                            Calendar newCal = Calendar.getInstance();
                            newCal.setTime(checkOutDate);
                            newCal.add(Calendar.DATE, -1);
                            String newCheckinDate = targetFormater.format(newCal.getTime());
                            controllerHotel.getHotelInfo().setCheckinDate(newCheckinDate);
                            checkinDate = targetFormater.parse(newCheckinDate);
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        tv_CheckinDate.setText(dayNumberFormater.format(checkinDate));
        tv_CheckinDay.setText(String.format("%s, %s",monthFormater.format(checkinDate), dayFormater.format(checkinDate)));

        // First visit: checkout defaults to tomorrow; the stored string keeps only the date.
        if (controllerHotel.getHotelInfo().getCheckoutDate() == null) {
            controllerHotel.getHotelInfo().setCheckoutDate(targetFormater.format(getTomorrow()));
            checkoutDate = getTomorrow();
        } else {
            try {
                checkoutDate = targetFormater.parse(controllerHotel.getHotelInfo().getCheckoutDate());
                // A checkout earlier than check-in is pushed to the day after it, e.g. check-in
                // 20/05 with checkout 18/05 becomes 21/05; equal dates are not "before", so they
                // stay and give zero nights.
                if (checkoutDate.before(checkinDate)) {
                    Calendar newCal = Calendar.getInstance();
                    newCal.setTime(checkinDate);
                    newCal.add(Calendar.DATE, 1);
                    String newCheckOutDate = targetFormater.format(newCal.getTime());
                    controllerHotel.getHotelInfo().setCheckoutDate(newCheckOutDate);
                    checkoutDate = targetFormater.parse(newCheckOutDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        tv_CheckoutDate.setText(dayNumberFormater.format(checkoutDate));
        tv_CheckoutDay.setText(String.format("%s, %s",monthFormater.format(checkoutDate), dayFormater.format(checkoutDate)));

        try {
            // Parsed again from the stored strings rather than reusing the Date values, so both
            // are at midnight before they are subtracted.
            Date check_in = targetFormater.parse(controllerHotel.getHotelInfo().getCheckinDate());
            Date check_out = targetFormater.parse(controllerHotel.getHotelInfo().getCheckoutDate());
            long diff = check_out.getTime() - check_in.getTime();
            // 86,400,000 ms per day. Rounding absorbs a daylight-saving hour, so 12/05 to 15/05
            // gives 3 nights.
            nightCount = (int) Math.round(diff / (1000.0 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only on phones is the night count written into hotel info and shown; zero or fewer
        // nights clears the label.
        if (!DeviceUtils.isTablet(getApplicationContext())) {
            TextView tv_nightCount = findViewById(R.id.tv_nightCount);
            controllerHotel.getHotelInfo().setBookingNightCount(nightCount);
            if (nightCount > 0)
                tv_nightCount.setText(String.format("%s %s", String.valueOf(nightCount), getString(R.string.title_general_night)));
            else
                tv_nightCount.setText("");
        }

        // Saved after the date adjustments, so the next launch restores the corrected dates.
        storeUserData(controllerHotel.getHotelInfo(), "HSI");
    }

    /**
     * Current time moved forward by one calendar day, time of day kept.
     */
    private Date getTomorrow() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        return cal.getTime();
    }

    /**
     * Called with the result of the country request; on failure the spinner is hidden and the
     * nationality stays unset.
     */
    public void responseGetCountriesList(boolean isSuccess) {
        progressBarCountries.setVisibility(View.GONE);
        if (isSuccess)
            loadCountriesList();
    }

    /**
     * Preselects the nationality whose code matches the agency user's country code, ignoring case;
     * with duplicate codes the last match wins, and with no match selectedCountryIndex keeps its
     * earlier value.
     */
    private void loadCountriesList(){
        progressBarCountries.setVisibility(View.GONE);
        tv_countryName.setVisibility(View.VISIBLE);
        listCountries = ApplicationModel.getInstance().getCountriesList();
        String clfCountryCode = controller.getCustomAgencyUserModel(getApplicationContext()).getCountryCode();
        if (listCountries != null && listCountries.size() > 0) {
            listCountriesName = new String[listCountries.size()];
            for (int i = 0; i < listCountriesName.length; i++) {
                listCountriesName[i] = listCountries.get(i).getName();
                if (clfCountryCode.equalsIgnoreCase(listCountries.get(i).getCountryCode()))
                    selectedCountryIndex = i;
            }
            if(selectedCountryIndex!=-1)
                setCountryInfo(selectedCountryIndex);
        }
    }

    /**
     * The code comes from which but the label from selectedCountryIndex, so callers set
     * selectedCountryIndex to which first, as both callers do.
     */
    private void setCountryInfo(int which) {
        clientNationalityCode = listCountries.get(which).getCountryCode();
        tv_countryName.setText(listCountries.get(selectedCountryIndex).getName());
    }

    private void showCountriesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HotelMainActivity.this);
        builder.setTitle(R.string.title_guest_nationality);
        // A checked index of -1 shows no item checked; picking an item closes the dialog and
        // applies it at once.
        builder.setSingleChoiceItems(listCountriesName, selectedCountryIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                selectedCountryIndex = which;
                setCountryInfo(which);
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.action_title_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks run in order and only the first failing rule shows its message; for example, check-in
     * 01/06 with checkout 01/07 gives 30 nights and passes, while 31 nights fails.
     */
    private boolean checkMandatoryField() {
        try {
            Date checkin = targetFormater.parse(controllerHotel.getHotelInfo().getCheckinDate());
            Date checkout = targetFormater.parse(controllerHotel.getHotelInfo().getCheckoutDate());

            if (StringUtils.isEmpty(controllerHotel.getHotelInfo().getCheckoutDate())) {
                showAlertDialog(getResources().getString(R.string.error_hotel_choose_checkout_date), false);
                return false;
            } else if (checkout.before(checkin) || controllerHotel.getHotelInfo().getCheckinDate().equals(controllerHotel.getHotelInfo().getCheckoutDate())) {
                showAlertDialog(getResources().getString(R.string.error_hotel_choose_an_earlier_date_from_checkout_date), false);
                return false;
            } else if (StringUtils.isEmpty(controllerHotel.getHotelInfo().getSelectedHotelName())) {
                showAlertDialog(getResources().getString(R.string.error_hotel_choose_hotel_or_place), false);
                return false;
            } else if (nightCount > 30) {
                showAlertDialog(getResources().getString(R.string.error_hotel_max_night_count), false);
                return false;
            } else if (selectedCountryIndex == -1) {
                showAlertDialog(getResources().getString(R.string.error_hotel_choose_guest_nationality),false);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }
}
