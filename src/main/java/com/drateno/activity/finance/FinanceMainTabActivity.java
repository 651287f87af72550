/*
 * Runs a two-tab finance screen. Its ViewPager holds an account-summary fragment and a
 * VPOS-transactions fragment, and the pager and the TabLayout follow each other both ways. On
 * tablets the screen also shows a date-range filter and a query field, backed by two
 * OrderFilterModel objects held by the controller, one per tab. A date picker writes the chosen
 * date into the matching text view as dd/MM/yyyy. The Show button checks the range, stores it as
 * yyyy-MM-dd in the current tab's model and tells that tab's fragment to reload. Requests under
 * three Volley tags are cancelled when the activity is destroyed.
 */
package com.drateno.activity.finance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.customview.datepicker.FixedHoloDatePickerDialog;
import com.drateno.models.orders.OrderFilterModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FinanceMainTabActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Position of the selected tab; in every switch below, 0 picks the account model and fragment
	 * and 1 picks the VPOS ones.
	 */
	private int currentTabID = 0;
	/**
	 * These filter views are looked up only on tablets and stay null on phones, so code that
	 * touches them runs only behind a DeviceUtils.isTablet check or from listeners registered
	 * there.
	 */
	private EditText et_pnrNo;
	public LinearLayout ll_dateFilterView;
	private TextView tv_fromDate, tv_toDate;

	private PagerAdapter pagerAdapter;
	/**
	 * Set by setDefaultDatesForTablet to the controller's model for the current tab;
	 * setSelectedVariables later writes the chosen range and query into it.
	 */
	private OrderFilterModel filterModel;

	/**
	 * The day, month and year formatters split a displayed date back into integers when the picker
	 * reopens.
	 */
	private SimpleDateFormat shortMonthFormater, dayNumberFormater, yearFormater;
	/**
	 * d/M/yyyy matches the string built from the picker, yyyy-MM-dd is the stored form and
	 * dd/MM/yyyy is the displayed form.
	 */
	private SimpleDateFormat datePickerFormat, yyyy_mm_dd, targetFormater;
	/**
	 * Set by onClick just before the shared picker opens, so mDateSetListener knows which text
	 * view to fill.
	 */
	private boolean isStartDate;
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			// DatePicker months are zero-based, so day 5 with month index 2 gives "5/3/…", which
			// targetFormater pads to "05/03/…".
			String date_txt = day + "/" + (month + 1) + "/" +year;
			try{
				Date parseDate 	= datePickerFormat.parse(date_txt);
				date_txt 		= targetFormater.format(parseDate);
			}catch (ParseException e){
				e.printStackTrace();
			}

			if (isStartDate){
				tv_fromDate.setText(date_txt);
			}else{
				tv_toDate.setText(date_txt);
			}

		}
	};

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_finance_main;
	}

	@Override
	protected String setScreenTitle() {
		return getString(R.string.title_menu_finance);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dayNumberFormater 	= new SimpleDateFormat("dd", locale);
		shortMonthFormater  = new SimpleDateFormat("MM", locale);
		yearFormater 		= new SimpleDateFormat("yyyy", locale);

		datePickerFormat 	= new SimpleDateFormat("d/M/yyyy", locale);
		yyyy_mm_dd 			= new SimpleDateFormat("yyyy-MM-dd", locale);
		targetFormater 		= new SimpleDateFormat("dd/MM/yyyy", locale);

		final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_account_info)));
		tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_vpos_transactions)));

		final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		// The page count comes from the tab count, so both tabs must be added before this line.
		pagerAdapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
		viewPager.setAdapter(pagerAdapter);

		// Swiping updates the selected tab, and the listener below moves the pager when a tab is
		// tapped.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				currentTabID = tab.getPosition();
				viewPager.setCurrentItem(currentTabID);

				// On tablets each tab switch reloads the dates from that tab's model and shows or
				// hides the filter; returning to tab 0 also resets the fragment to its summary
				// view and hides the detail list.
				if (DeviceUtils.isTablet(getApplicationContext())){
					setDefaultDatesForTablet();
					setOrderTabletView();
					if (currentTabID == 0){
						FragmentAccountInfo frag = (FragmentAccountInfo) pagerAdapter.getItem(currentTabID);
						frag.ll_accountView.setVisibility(View.VISIBLE);
						frag.ll_balanceDetailView.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		// Must run before the tablet setup, because setDefaultDatesForTablet reads the models that
		// this call fills.
		setDefaultStartEndDate();

		if (DeviceUtils.isTablet(getApplicationContext())){
			et_pnrNo = (EditText) findViewById(R.id.et_pnrNo);
			tv_fromDate = (TextView) findViewById(R.id.tv_fromDate);
			tv_toDate = (TextView) findViewById(R.id.tv_toDate);
			ll_dateFilterView = (LinearLayout) findViewById(R.id.ll_dateFilterView);
			findViewById(R.id.btnShow).setOnClickListener(this);
			findViewById(R.id.ll_fromDate).setOnClickListener(this);
			findViewById(R.id.ll_toDate).setOnClickListener(this);

			// Tab 0 is selected at start, so this shows the account model's dates with the filter
			// hidden.
			setDefaultDatesForTablet();
			setOrderTabletView();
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
		// These tags name the requests started by this screen's fragments; cancelling them stops
		// late callbacks after the activity is gone.
		VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getBalanceSummary");
		VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("accountBalanceDetail");
		VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getVposTransactions");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back-button id shows the menu and then finishes, the same as onBackPressed.
		if (id == R.id.ll_backBtn){
			showMenuScreen();
			finish();
		}else if (id == R.id.ll_fromDate){
			isStartDate = true;
			showDatePickerDialog();
		}else if (id == R.id.ll_toDate){
			isStartDate = false;
			showDatePickerDialog();
		}else if (id == R.id.btnShow){
			// If the range is invalid, an alert is shown and nothing is stored; otherwise the
			// model is updated before the fragment reloads, so the reload sees the new range.
			if (checkMandotoryField()){
				setSelectedVariables();
				reRunOrderWebService();
			}
		}
	}
	/**
	 * Builds a default range from seven days ago to now; for example, on the 10th the start is the
	 * 3rd. Each model is replaced only when it is missing or its start date is empty, so a range
	 * already held by the controller is kept.
	 */
	private void setDefaultStartEndDate(){
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -7);
		Date startDate  = c.getTime();
		Date endDate 	= new Date();

		if (controller.getFilterAccountDetail() == null ||
				StringUtils.isEmpty(controller.getFilterAccountDetail().getStartDate())){
			controller.setFilterAccountDetail(getOrderFilterModel(startDate, endDate));
		}

		if (controller.getFilterVposTransactions() == null ||
				StringUtils.isEmpty(controller.getFilterVposTransactions().getStartDate())){
			controller.setFilterVposTransactions(getOrderFilterModel(startDate, endDate));
		}
	}

	/**
	 * Stores both ends in yyyy-MM-dd form, the same form setDefaultDatesForTablet and
	 * setSelectedVariables parse and write.
	 */
	private OrderFilterModel getOrderFilterModel(Date start, Date end){
		OrderFilterModel model = new OrderFilterModel();
		model.setStartDate(yyyy_mm_dd.format(start));
		model.setEndDate(yyyy_mm_dd.format(end));
		return model;
	}

	private void setDefaultDatesForTablet(){
		// Only tabs 0 and 1 are mapped; any other id leaves filterModel as it was.
		switch (currentTabID){
			case 0: filterModel = controller.getFilterAccountDetail(); break;
			case 1: filterModel = controller.getFilterVposTransactions(); break;
		}
		String google_start_date = filterModel.getStartDate();
		String google_end_date 	 = filterModel.getEndDate();

		// Converts each stored yyyy-MM-dd value to dd/MM/yyyy for display. An empty value leaves
		// its text view unchanged, and a bad start date also skips the end date because both share
		// one try.
		try{
			if (!StringUtils.isEmpty(google_start_date)){
				Date parse = yyyy_mm_dd.parse(google_start_date);
				String formatted = targetFormater.format(parse);
				tv_fromDate.setText(formatted);
			}
			if (!StringUtils.isEmpty(google_end_date)){
				Date parse = yyyy_mm_dd.parse(google_end_date);
				String formatted = targetFormater.format(parse);
				tv_toDate.setText(formatted);
			}
		}catch (ParseException e){
			e.printStackTrace();
		}
	}

	private void setOrderTabletView(){
		// Tab 0 hides the date filter and the query field; tab 1 shows both. The account
		// fragment's detail button shows the date filter again on tab 0.
		switch (currentTabID){
			case 0: 
				ll_dateFilterView.setVisibility(View.GONE);
				et_pnrNo.setVisibility(View.GONE);
				break; 
			case 1:
				ll_dateFilterView.setVisibility(View.VISIBLE);
				et_pnrNo.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void showDatePickerDialog(){
		Calendar cal 	= Calendar.getInstance();
		int selectYear 	= 0, selectMonth = 0, selectDay = 0;
		String dateText;

		if (isStartDate){
			dateText = tv_fromDate.getText().toString();
		}else{
			dateText = tv_toDate.getText().toString();
		}

		// The picker opens at the displayed date, or at today if the text is empty or fails to
		// parse; the month is reduced by one because the picker counts months from zero.
		if (StringUtils.isEmpty(dateText)){
			selectYear 	= cal.get(Calendar.YEAR);
			selectMonth = cal.get(Calendar.MONTH);
			selectDay 	= cal.get(Calendar.DATE);
		}else{
			Date date = null;
			try {
				date = targetFormater.parse(dateText);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (date != null){
				selectYear 	= Integer.parseInt(yearFormater.format(date));
				selectMonth = Integer.parseInt(shortMonthFormater.format(date)) - 1;
				selectDay 	= Integer.parseInt(dayNumberFormater.format(date));
			}else{
				selectYear 	= cal.get(Calendar.YEAR);
				selectMonth = cal.get(Calendar.MONTH);
				selectDay 	= cal.get(Calendar.DATE);
			}
		}
		DatePickerDialog pickerDialog = new FixedHoloDatePickerDialog(this,
				mDateSetListener, selectYear, selectMonth, selectDay);
		pickerDialog.show();
	}

	/**
	 * Returns false only when both dates parse and the start is after the end; equal dates pass,
	 * and text that fails to parse also returns true.
	 */
	private boolean checkMandotoryField(){
		try{
			Date startDate 	= targetFormater.parse(tv_fromDate.getText().toString());
			Date endDate 	= targetFormater.parse(tv_toDate.getText().toString());
			if (startDate.after(endDate)){
				showAlertDialog(getString(R.string.error_enddate_should_beafter_startdate), false);
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return true;
	}

	private void setSelectedVariables(){
		// If the start fails to parse, both values stay empty; if only the end fails, the end
		// stays empty. An empty start is later treated as missing by setDefaultStartEndDate.
		String startDate 	= "", endDate = "";
		try {
			startDate = yyyy_mm_dd.format(targetFormater.parse(tv_fromDate.getText().toString()));
			endDate = yyyy_mm_dd.format(targetFormater.parse(tv_toDate.getText().toString()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only the VPOS tab carries the free-text query.
		switch (currentTabID){
			case 1: filterModel.setQuery(getEditTextString(et_pnrNo)); break;
		}
		filterModel.setStartDate(startDate);
		filterModel.setEndDate(endDate);
	}

	private void reRunOrderWebService(){
		// getItem returns the cached fragment instance, not a new one, so the reload reaches the
		// fragment shown on screen.
		Fragment item = pagerAdapter.getItem(currentTabID);
		switch (currentTabID){
			case 0: ((FragmentAccountInfo) item).runWSAccountBalanceDetail(); break;
			case 1: ((FragmentVposTransactions) item).runWSVposTransactions(); break;
		}
	}

	public class PagerAdapter extends FragmentStatePagerAdapter {
		int mNumOfTabs;

		Fragment fragmentAccountInfo, fragmentVposTransactions;

		public PagerAdapter(FragmentManager fm, int NumOfTabs) {
			// Only the visible fragment is moved to the resumed state.
			super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
			this.mNumOfTabs = NumOfTabs;
		}

		@Override
		public Fragment getItem(int position) {

			// Each fragment is created lazily, once; any position other than 0 or 1 returns null.
			switch (position) {
				case 0:
					if (fragmentAccountInfo == null)
						fragmentAccountInfo = new FragmentAccountInfo();
					return fragmentAccountInfo;
				case 1:
					if (fragmentVposTransactions == null)
						fragmentVposTransactions = new FragmentVposTransactions();
					return fragmentVposTransactions;
			}
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			switch (position) {
				case 0: fragmentAccountInfo = fragment; break;
				case 1: fragmentVposTransactions = fragment; break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return mNumOfTabs;
		}
	}
}
