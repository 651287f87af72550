/*
 * Shows a six-tab orders screen: a TabLayout and a ViewPager kept in step, with a pager adapter
 * that gives each tab its own fragment (two share FragmentFlightOrders). Each tab's filter lives
 * on the shared controller, and setDefaultStartEndDate fills in any that are missing with a
 * default date range. On phones the filter button opens a dialog activity chosen by the current
 * tab, and a RESULT_OK return reloads that tab's fragment. On tablets the filter controls sit
 * inline, and btnShow validates them, writes them into the tab's filter model, then reloads.
 * currentTabID is set on tab selection and decides which filter, fragment and dialog each step
 * uses.
 */
package com.drateno.activity.orders;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.customview.datepicker.FixedHoloDatePickerDialog;
import com.drateno.models.notification.CustomNotificationModel;
import com.drateno.models.orders.OrderFilterModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OrdersMainTabActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index of the selected tab, 0 to 5, in the order the tabs are added in onCreate; set only in
     * onTabSelected and read by the filter, validation and reload methods.
     */
    private int currentTabID = 0;

    private TextView tv_fromDate, tv_toDate;
    /**
     * yyyy_mm_dd is the format stored in filter models and targetFormater is the on-screen format,
     * so stored 2-digit fields show as dd/MM/yyyy; datePickerFormat parses the unpadded string
     * built in mDateSetListener; the last three pull single fields out of a date to seed the
     * picker.
     */
    private SimpleDateFormat yyyy_mm_dd, targetFormater, datePickerFormat, yearFormater, shortMonthFormater, dayNumberFormater;
    /**
     * Set by the from/to click just before the picker opens, so the single shared mDateSetListener
     * knows which TextView to fill.
     */
    private boolean isStartDate;
    /**
     * Request code that links showFilterOptions to the check in onActivityResult.
     */
    private static final int FILTER_ORDER = 1;


    /**
     * Each fragment is created lazily by PagerAdapter.getItem and reassigned in instantiateItem,
     * so reRunOrderWebService calls the instance the pager actually holds; each field is null
     * until its page has been instantiated.
     */
    private FragmentFlightOrders fragmentFlightReserved;
    private FragmentFlightOrders fragmentFlightFinalized;
    private FragmentHotelOrders fragmentHotel;
    private FragmentPnrSearchOrders fragmentPnrSearch;
    private FragmentTransferOrders fragmentTransfer;

    private FragmentDailyTourOrders fragmentDailyTour;


    /**
     * Tablet-only views, like the fields below; they stay null on phones, where none of the tablet
     * methods are called.
     */
    private LinearLayout ll_filterOptions1, ll_filterOptions2;

    // tablet ui variables
    private AppCompatRadioButton rb_Eticket, rb_Pnr, rb_Surname;
    private EditText et_pnrSearch;
    /**
     * Selected position of the finalized-orders spinner; saved into that tab's filter model so it
     * can be restored on return to tab 1.
     */
    private int spinnerIndex;
    private Spinner spinnerFinalized;
    private RadioGroup rg_dates;
    private RadioButton rb_soldDate;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_menu_myorders);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_orders_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The order of these addTab calls fixes the 0 to 5 index used by every switch on
        // currentTabID, by the adapter and by the notification routing below.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_tab_reserve)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_tab_finalized)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_hotel)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_tab_pnr_search)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_transfer_order_detail)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_menu_daily_tour)));

        // The formatters must exist before setDefaultStartEndDate runs, because it formats dates
        // with yyyy_mm_dd.
        dayNumberFormater = new SimpleDateFormat("dd", locale);
        shortMonthFormater = new SimpleDateFormat("MM", locale);
        yearFormater = new SimpleDateFormat("yyyy", locale);
        datePickerFormat = new SimpleDateFormat("d/M/yyyy", locale);
        yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd", locale);
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);


        // Get the ViewPager and set it's PagerAdapter so that it can display items
        final ViewPager viewPager = findViewById(R.id.pager);
        // The page count comes from the tab count, six here, which matches the six cases in
        // getItem.
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // The page listener moves the tab strip when the user swipes; the tab listener below moves
        // the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTabID = tab.getPosition();
                viewPager.setCurrentItem(currentTabID);

                // On tablets, switching tabs reloads the inline date fields from the new tab's
                // filter and shows only the controls that tab uses.
                if (DeviceUtils.isTablet(getApplicationContext())) {
                    setDefaultDatesForTablet();
                    setOrderTabletView();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Seeds any missing filters before the tablet branch reads them in
        // setDefaultDatesForTablet, which would otherwise get a null filterModel.
        setDefaultStartEndDate();


        if (DeviceUtils.isTablet(getApplicationContext())) {
            tv_fromDate = findViewById(R.id.tv_fromDate);
            tv_toDate = findViewById(R.id.tv_toDate);
            ll_filterOptions1 = findViewById(R.id.ll_filterOptions1);
            ll_filterOptions2 = findViewById(R.id.ll_filterOptions2);
            spinnerFinalized = (Spinner) findViewById(R.id.spinnerFinalized);
            rg_dates = findViewById(R.id.rg_dates);
            rb_soldDate = findViewById(R.id.rb_soldDate);
            et_pnrSearch = (EditText) findViewById(R.id.et_pnrsearch);
            rb_Eticket = findViewById(R.id.rb_Eticket);
            rb_Pnr = findViewById(R.id.rb_Pnr);
            rb_Surname = findViewById(R.id.rb_Surname);

            // Date options show only while surname search is checked; setOrderTabletView hides
            // them again when tab 3 is selected.
            rb_Surname.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ll_filterOptions1.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });

            findViewById(R.id.btnShow).setOnClickListener(this);
            findViewById(R.id.ll_fromDate).setOnClickListener(this);
            findViewById(R.id.ll_toDate).setOnClickListener(this);
            // Order matters: the dates load for tab 0 first, then the spinner gets its adapter at
            // spinnerIndex, then visibility is set for the current tab.
            setDefaultDatesForTablet();
            setSpinnerFinalized();
            setOrderTabletView();
        } else {
            // Phones use a filter button that opens a dialog activity instead of inline controls.
            findViewById(R.id.btn_filter).setOnClickListener(this);
        }
        findViewById(R.id.ll_backBtn).setOnClickListener(this);

        // check notification
        CustomNotificationModel notificationModel = Controller.getInstance().getNotificationModel();
        // A pending notification picks the starting tab: service type 1 goes to tab 0 when status
        // is 3 and to tab 1 otherwise, 2 to tab 2, 3 to tab 4, 5 to tab 5; any other type stays on
        // tab 0, and no type opens tab 3.
        if (notificationModel != null) {
            switch (notificationModel.getServiceTypeId()) {
                case 1:
                    viewPager.setCurrentItem(notificationModel.getStatus() == 3 ? 0 : 1);
                    break;
                case 2:
                    viewPager.setCurrentItem(2);
                    break;
                case 3:
                    viewPager.setCurrentItem(4);
                    break;
                case 5:
                    viewPager.setCurrentItem(5);
                    break;
                default:
                    break;
            }
        }


    }


    @Override
    public void onBackPressed() {
        // Shows the menu screen first, then lets the default back handling finish this activity.
        showMenuScreen();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the six cached order lists held on ApplicationModel and cancels the request
        // queues under five tags, so nothing from this screen carries over after it is destroyed.
        super.onDestroy();
        dismissProgressDialog();

        ApplicationModel.getInstance().setOrdersReserved(null);
        ApplicationModel.getInstance().setOrdersFinalized(null);
        ApplicationModel.getInstance().setOrderHotelList(null);
        ApplicationModel.getInstance().setOrderPnrSearchList(null);
        ApplicationModel.getInstance().setOrderTransferList(null);
        ApplicationModel.getInstance().setOrderTourList(null);
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getFlightOrders");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getHotelOrders");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getOrdersPnrSearch");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getTransferOrders");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getDailyTourOrders");
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the visible page's fragment is moved to the
     * resumed state; the others stay at most started.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.mNumOfTabs = NumOfTabs;
        }

        /**
         * Returns the cached fragment for a position, creating it on first use; a position above 5
         * returns null.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (fragmentFlightReserved == null) {
                        fragmentFlightReserved = getFlightFragment(true);
                    }
                    return fragmentFlightReserved;

                case 1:
                    if (fragmentFlightFinalized == null) {
                        fragmentFlightFinalized = getFlightFragment(false);
                    }
                    return fragmentFlightFinalized;

                case 2:
                    if (fragmentHotel == null) {
                        fragmentHotel = new FragmentHotelOrders();
                    }
                    return fragmentHotel;

                case 3:
                    if (fragmentPnrSearch == null) {
                        fragmentPnrSearch = new FragmentPnrSearchOrders();
                    }
                    return fragmentPnrSearch;

                case 4:
                    if (fragmentTransfer == null) {
                        fragmentTransfer = new FragmentTransferOrders();
                    }
                    return fragmentTransfer;

                case 5:
                    if (fragmentDailyTour == null) {
                        fragmentDailyTour = new FragmentDailyTourOrders();
                    }
                    return fragmentDailyTour;

                default:
                    return null;
            }
        }

        /**
         * After the activity is recreated, FragmentStatePagerAdapter can hand back fragments
         * restored by the FragmentManager without calling getItem; capturing the result here keeps
         * the fields pointing at those live instances. Each cast depends on positions mapping to
         * the same types as in getItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    fragmentFlightReserved = (FragmentFlightOrders) item;
                    break;
                case 1:
                    fragmentFlightFinalized = (FragmentFlightOrders) item;
                    break;
                case 2:
                    fragmentHotel = (FragmentHotelOrders) item;
                    break;
                case 3:
                    fragmentPnrSearch = (FragmentPnrSearchOrders) item;
                    break;
                case 4:
                    fragmentTransfer = (FragmentTransferOrders) item;
                    break;
                case 5:
                    fragmentDailyTour = (FragmentDailyTourOrders) item;
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }


    /**
     * Both flight tabs share one fragment class; the "isReserved" argument set here is the only
     * thing that tells them apart, and arguments are kept when the fragment is recreated.
     */
    private FragmentFlightOrders getFlightFragment(boolean isReserved) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isReserved", isReserved);

        FragmentFlightOrders flightOrders = new FragmentFlightOrders();
        flightOrders.setArguments(arguments);

        return flightOrders;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the filter dialog triggers a reload; any other result
        // leaves the current list as it is.
        if (requestCode == FILTER_ORDER && resultCode == RESULT_OK) {
            reRunOrderWebService();
        }
    }

    /**
     * Relies on the pager having already instantiated the current tab's fragment. A tab
     * id outside 0 to 5 reloads nothing.
     */
    private void reRunOrderWebService() {
        // Each case skips the reload if its fragment is being removed.
        switch (currentTabID) {
            case 0:
                if (!fragmentFlightReserved.isRemoving()) {
                    fragmentFlightReserved.runWSGetOrders();
                }
                break;
            case 1:
                if (!fragmentFlightFinalized.isRemoving()) {
                    fragmentFlightFinalized.runWSGetOrders();
                }
                break;
            case 2:
                if (!fragmentHotel.isRemoving()) {
                    fragmentHotel.runWSGetOrders();
                }
                break;
            case 3:
                if (!fragmentPnrSearch.isRemoving()) {
                    fragmentPnrSearch.runWSGetOrders();
                }
                break;
            case 4:
                if (!fragmentTransfer.isRemoving()) {
                    fragmentTransfer.runWSGetOrders();
                }
                break;
            case 5:
                if (!fragmentDailyTour.isRemoving()) {
                    fragmentDailyTour.runWSGetOrders();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Some of these ids exist only in the phone or only in the tablet layout; a listener is
        // set only on the views found for the current device.
        int id = v.getId();
        if (id == R.id.ll_backBtn) {
            showMenuScreen();
            finish();
        } else if (id == R.id.btn_filter) {
            showFilterOptions();
        } else if (id == R.id.ll_fromDate) {
            isStartDate = true;
            showDatePickerDialog();
        } else if (id == R.id.ll_toDate) {
            isStartDate = false;
            showDatePickerDialog();
        } else if (id == R.id.btnShow) {
            // Validation must pass first, and the inline values are copied into the filter model
            // before the reload so the request uses them.
            if (checkMandotoryField()) {
                setSelectedVariables();
                reRunOrderWebService();
            }
        }
    }

    private OrderFilterModel filterModel;
    private int[] statusArray = new int[]{};

    private void showFilterOptions() {
        Intent intent;
        // Tab 3 has its own dialog; the other tabs share the date filter dialog, and the extras
        // tell it which order list it filters.
        if (currentTabID == 3) {
            intent = new Intent(this, DialogOrderPnrSearchFilter.class);
        } else {
            intent = new Intent(this, DialogOrderDateFilter.class);
            switch (currentTabID) {
                case 0:
                    intent.putExtra("isFlight", true);
                    intent.putExtra("isReserved", true);
                    break;
                case 1:
                    intent.putExtra("isFlight", true);
                    intent.putExtra("isReserved", false);
                    break;
                case 2:
                    intent.putExtra("isHotel", true);
                    break;
                case 4:
                    intent.putExtra("isTransfer", true);
                    break;
                case 5:
                    intent.putExtra("isDailyTour", true);
                    break;
            }
        }
        startActivityForResult(intent, FILTER_ORDER);
    }

    /**
     * Default range is the last 90 days; finalized flight orders default to the last 30 days
     */
    private void setDefaultStartEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -90);
        Date fromDate = calendar.getTime();
        Date toDate = new Date();

        // Each filter is seeded only while it is null, so a filter already on the controller from
        // an earlier visit keeps its values.
        if (controller.getFilterFlightReserved() == null) {
            controller.setFilterFlightReserved(getOrderFilterModel(fromDate, toDate));
        }

        if (controller.getFilterPnrSearch() == null) {
            controller.setFilterPnrSearch(getOrderFilterModel(fromDate, toDate));
        }

        if (controller.getFilterHotel() == null) {
            controller.setFilterHotel(getOrderFilterModel(fromDate, toDate));
        }
        if (controller.getFilterTransfer() == null) {
            controller.setFilterTransfer(getOrderFilterModel(fromDate, toDate));
        }

        if (controller.getFilterDailyTour() == null) {
            controller.setFilterDailyTour(getOrderFilterModel(fromDate, toDate));
        }

        // Finalized flight orders get a shorter 30-day window, matching the 31-day limit that
        // checkMandotoryField enforces for tab 1.
        if (controller.getFilterFlightFinalized() == null) {
            Calendar calendar2 = Calendar.getInstance();
            calendar2.add(Calendar.DAY_OF_MONTH, -30);
            Date fromDate2 = calendar2.getTime();
            Date toDate2 = new Date();
            controller.setFilterFlightFinalized(getOrderFilterModel(fromDate2, toDate2));
        }

    }

    /**
     * Both dates are stored as yyyy-MM-dd strings, the format that setDefaultDatesForTablet and
     * setSelectedVariables parse back.
     */
    private OrderFilterModel getOrderFilterModel(Date fromDate, Date toDate) {
        OrderFilterModel model = new OrderFilterModel();
        model.setStartDate(yyyy_mm_dd.format(fromDate));
        model.setEndDate(yyyy_mm_dd.format(toDate));
        return model;
    }

    private void setDefaultDatesForTablet() {
        // filterModel points at the controller's own object for the tab, so the later edits in
        // setSelectedVariables change the shared filter in place; a tab outside 0 to 5 keeps the
        // previous filterModel.
        switch (currentTabID) {
            case 0:
                filterModel = controller.getFilterFlightReserved();
                break;
            case 1:
                filterModel = controller.getFilterFlightFinalized();
                // Tab 1 also puts the spinner back at the position saved in its filter.
                spinnerIndex = filterModel.getSpinnerIndex();
                spinnerFinalized.setSelection(spinnerIndex);
                break;
            case 2:
                filterModel = controller.getFilterHotel();
                break;
            case 3:
                filterModel = controller.getFilterPnrSearch();
                break;
            case 4:
                filterModel = controller.getFilterTransfer();
                break;
            case 5:
                filterModel = controller.getFilterDailyTour();
                break;
        }
        String startDate = filterModel.getStartDate();
        String endDate = filterModel.getEndDate();
        try {
            // An empty stored date leaves the TextView unchanged; a ParseException is logged and
            // skips any remaining field.
            if (!StringUtils.isEmpty(startDate)) {
                tv_fromDate.setText(targetFormater.format(yyyy_mm_dd.parse(startDate)));
            }
            if (!StringUtils.isEmpty(endDate)) {
                tv_toDate.setText(targetFormater.format(yyyy_mm_dd.parse(endDate)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setSpinnerFinalized() {
        // Spinner entries come from the myorders_finalized array; the listener below maps each
        // position to order status codes.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.myorders_finalized, R.layout.spinner_item_text);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFinalized.setAdapter(adapter);
        spinnerFinalized.setSelection(spinnerIndex);
        spinnerFinalized.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 selects all five statuses, and positions 1 to 3 select one each; any
                // higher position keeps the previous statusArray. The array is only saved to the
                // filter when btnShow is pressed on tab 1.
                spinnerIndex = position;
                switch (position) {
                    case 0:
                        statusArray = new int[]{4, 5, 6, 9, 15};
                        break;
                    case 1:
                        statusArray = new int[]{4};
                        break;
                    case 2:
                        statusArray = new int[]{5};
                        break;
                    case 3:
                        statusArray = new int[]{6};
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void setOrderTabletView() {
        // Tab 3 shows the PNR search inputs and hides the date options, the spinner shows only on
        // tab 1 and the date-type radio group only on tab 4.
        boolean isPnrSearch = currentTabID == 3;
        ll_filterOptions1.setVisibility(isPnrSearch ? View.GONE : View.VISIBLE);
        ll_filterOptions2.setVisibility(isPnrSearch ? View.VISIBLE : View.GONE);
        spinnerFinalized.setVisibility(currentTabID == 1 ? View.VISIBLE : View.GONE);
        rg_dates.setVisibility(currentTabID == 4 ? View.VISIBLE : View.GONE);
    }

    private void showDatePickerDialog() {

        Calendar calendar = Calendar.getInstance();
        // The picker opens at the date already shown in the field being edited.
        String strDate = isStartDate ? tv_fromDate.getText().toString() : tv_toDate.getText().toString();

        int year, month, day;
        // An empty field, or text that targetFormater cannot parse, falls back to today's date.
        if (StringUtils.isEmpty(strDate)) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            Date date = null;
            try {
                date = targetFormater.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                year = Integer.parseInt(yearFormater.format(date));
                // Calendar and DatePicker count months from zero, so a formatted month of "03"
                // becomes index 2.
                month = Integer.parseInt(shortMonthFormater.format(date)) - 1;
                day = Integer.parseInt(dayNumberFormater.format(date));
            } else {
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        new FixedHoloDatePickerDialog(this, mDateSetListener, year, month, day).show();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

            // monthOfYear is zero-based, so 1 is added back; fields are not padded, which is why
            // datePickerFormat uses d/M/yyyy. For example, day 5 and month index 2 give
            // "5/3/yyyy", which is shown as "05/03/yyyy".
            String strDate = String.format("%s/%s/%s", Integer.toString(dayOfMonth), Integer.toString(monthOfYear + 1), Integer.toString(year));

            try {
                // If parsing fails, the unpadded string is shown as built.
                Date date = datePickerFormat.parse(strDate);
                strDate = targetFormater.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            if (isStartDate) {
                tv_fromDate.setText(strDate);

            } else {
                tv_toDate.setText(strDate);
            }

        }
    };

    private boolean checkMandotoryField() {

        // The PNR search tab needs a non-blank query before any date checks.
        if (currentTabID == 3) {
            if (et_pnrSearch.getText().toString().trim().equals("")) {
                showToastMessage(getResources().getString(R.string.warning_fill_pnr_surname));
                return false;
            }
        }

        try {
            Date fromDate = targetFormater.parse(tv_fromDate.getText().toString());
            Date toDate = targetFormater.parse(tv_toDate.getText().toString());

            if (fromDate.after(toDate)) {
                showAlertDialog(getString(R.string.error_enddate_should_beafter_startdate), false);
                return false;
            }

            // Whole days come from integer division by 86,400,000 ms, so any part day is dropped:
            // a 31.5-day gap counts as 31 and passes on tab 1, while 32 days fails.
            long difference = toDate.getTime() - fromDate.getTime();
            int dayCount = (int) (difference / (24 * 60 * 60 * 1000));
            if (currentTabID == 1) {
                if (dayCount > 31) { // sorgu 31 günden fazla olamaz
                    showAlertDialog(getString(R.string.error_order_flight_finalized_max_day), false);
                    return false;
                }
            } else {
                // Every tab other than tab 1 allows at most 365 days.
                if (dayCount > 365) {
                    showAlertDialog(getString(R.string.error_order_search_max_day), false);
                    return false;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Copies the inline tablet controls into filterModel, the controller's filter for the current
     * tab that setDefaultDatesForTablet chose.
     */
    private void setSelectedVariables() {
        String fromDate = "";
        String toDate = "";

        if (currentTabID == 3) {
            // With none of the three radios checked, the search type is saved as null.
            String searchType = null;
            if (rb_Eticket.isChecked()) {
                searchType = "eticket";
            } else if (rb_Pnr.isChecked()) {
                searchType = "pnr";
            } else if (rb_Surname.isChecked()) {
                searchType = "surname";
            }
            filterModel.setSearchType(searchType);
            filterModel.setQuery(et_pnrSearch.getText().toString().trim());
        }

        try {
            // Converts the on-screen dd/MM/yyyy text back to the stored yyyy-MM-dd format; on a
            // parse failure both dates are saved as empty strings.
            fromDate = yyyy_mm_dd.format(targetFormater.parse(tv_fromDate.getText().toString()));
            toDate = yyyy_mm_dd.format(targetFormater.parse(tv_toDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        filterModel.setStartDate(fromDate);
        filterModel.setEndDate(toDate);
        if (currentTabID == 1) {
            // Saving the spinner index lets setDefaultDatesForTablet restore the same choice
            // later.
            filterModel.setStatusArray(statusArray);
            filterModel.setSpinnerIndex(spinnerIndex);
        } else if (currentTabID == 4) {
            // For tab 4 this is the same object as filterModel: transfer search type 1 when sold
            // date is checked, otherwise 0.
            controller.getFilterTransfer().setTransferSearchType(rb_soldDate.isChecked() ? 1 : 0);
        }
    }
}
