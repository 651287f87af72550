/*
 * Shows one of three agency reports (sales, agency commission, or endorsement revenue) as a list,
 * chosen by the "reportType" fragment argument. When the view is built, the report response cached
 * in ApplicationModel is reused if present; otherwise runWSGetSelectedReport starts
 * WSGetSelectedReports with this fragment. responseWSSelectedReport then turns the cached response
 * into the matching adapter, and showReportListView swaps the progress bar for the list. The
 * sales/flight toggles store a date type in the report's Controller filter and fetch again. On
 * tablets, date fields, status/user/airline spinners and a Show button edit that same filter
 * model; on phones, tapping a row stores it in Controller and opens a detail dialog activity.
 */
package com.drateno.activity.reports;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.drateno.R;
import com.drateno.base.BaseFragment;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.customview.datepicker.FixedHoloDatePickerDialog;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.models.orders.OrderFilterModel;
import com.drateno.models.sectionitem.Item;
import com.drateno.models.sectionitem.SectionItem;
import com.drateno.service.models.reports.AgencyOrderPeopleModel;
import com.drateno.service.models.reports.CommissionModel;
import com.drateno.service.models.reports.CommissionReportResponseModel;
import com.drateno.service.models.reports.ProviderModel;
import com.drateno.service.models.reports.RevenueModel;
import com.drateno.service.models.reports.RevenueReportResponseModel;
import com.drateno.service.models.reports.SaleReportResponseModel;
import com.drateno.service.models.reports.UserAgencyModel;
import com.drateno.service.webservices.WSGetSelectedReports;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One click handler serves the sales/flight toggles, both tablet date fields and the tablet Show
 * button, dispatching on the view id.
 */
public class FragmentReportScreen extends BaseFragment implements OnClickListener {

	private ListView lv_reports;
	private ProgressBar pb_loading;
	private TextView tv_sales, tv_flight, tv_fromDate, tv_toDate;
	/**
	 * Holds agency section headers and sale rows interleaved in display order; it outlives the
	 * view, so onCreateView can rebuild the adapter from it without a new fetch.
	 */
	private ArrayList<Item> listItemsSaleReport = new ArrayList<Item>();
	/**
	 * isStartDate tells the date picker callback which field to write: true means tv_fromDate,
	 * false means tv_toDate.
	 */
	private boolean isTablet, isStartDate;
	private AppCompatSpinner spinnerStatus, spinnerUsers, spinnerAirlines;
	private List<UserAgencyModel> list_users;
	private List<ProviderModel> list_providers;
	/**
	 * Assigned only in setDefaultDates, which only runs on tablets; the spinner listeners and
	 * setSelectedVariables write into it.
	 */
	private OrderFilterModel filterModel;
	// report type: 1 = sale, 2 = agency commission, 3 = endorsement; date type: 1 = sales, 2 = flight
	private int selectedReportType = 1,
			dateType = 1;

	private LinearLayout ll_reportView;
	/**
	 * targetFormater is the on-screen dd/MM/yyyy form, yyyy_mm_dd is the form kept in the filter
	 * model, and datePickerFormat reads the unpadded text built from picker values.
	 */
	private SimpleDateFormat targetFormater, datePickerFormat, yyyy_mm_dd,
			shortYearFormat, dayNumberFormater, shortMonthFormater,
			yearFormater, dateTimeShortFormat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here; a bundle without "reportType" falls back to 1, the
		// sale report.
		this.selectedReportType = getArguments().getInt("reportType",
				1);
		this.isTablet = DeviceUtils
				.isTablet(getActivity().getApplicationContext());

		// All formats use the locale held by the base fragment; the day, month and year formats
		// are used only to split a parsed date back into picker fields.
		targetFormater = new SimpleDateFormat("dd/MM/yyyy", this.locale);
		datePickerFormat = new SimpleDateFormat("d/M/yyyy", this.locale);
		yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd", this.locale);
		shortYearFormat = new SimpleDateFormat("dd.MM.yy", this.locale);
		dayNumberFormater = new SimpleDateFormat("dd", this.locale);
		shortMonthFormater = new SimpleDateFormat("MM", this.locale);
		yearFormater = new SimpleDateFormat("yyyy", this.locale);
		dateTimeShortFormat = new SimpleDateFormat("dd.MM.yy HH:mm", this.locale);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_report_screen,
				container, false);

		pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
		lv_reports = (ListView) view.findViewById(R.id.lv_reports);
		tv_sales = (TextView) view.findViewById(R.id.tv_sales);
		tv_flight = (TextView) view.findViewById(R.id.tv_flight);
		ll_reportView = (LinearLayout) view.findViewById(R.id.ll_reportView);

		// These widgets exist only in the tablet layout; on phones the spinners and date fields
		// stay null, so the date, Show and spinner code paths are reached only on tablets.
		if (isTablet) {
			spinnerStatus = (AppCompatSpinner) view
					.findViewById(R.id.spinner_status);
			spinnerUsers = (AppCompatSpinner) view
					.findViewById(R.id.spinner_users);
			spinnerAirlines = (AppCompatSpinner) view
					.findViewById(R.id.spinner_airlines);
			tv_fromDate = (TextView) view.findViewById(R.id.tv_fromDate);
			tv_toDate = (TextView) view.findViewById(R.id.tv_toDate);
			view.findViewById(R.id.ll_fromDate).setOnClickListener(this);
			view.findViewById(R.id.ll_toDate).setOnClickListener(this);
			view.findViewById(R.id.btn_show).setOnClickListener(this);
			setDefaultDates();
		}

		LinearLayout ll_saleReport = (LinearLayout) view
				.findViewById(R.id.ll_saleReport),
				ll_commissionReport = (LinearLayout) view
						.findViewById(R.id.ll_commissionReport);

		// Type 1 shows the sale header row; types 2 and 3 share the commission header, with only
		// its value column title switched below.
		if (selectedReportType == 1) {
			ll_saleReport.setVisibility(View.VISIBLE);
			ll_commissionReport.setVisibility(View.GONE);
			if (isTablet) {
				TextView tv_pnrOrderId = (TextView) view
						.findViewById(R.id.tv_pnrOrderId);
				tv_pnrOrderId.setText(String.format("%s/\n%s", getString(R.string.title_general_pnr),
						getString(R.string.title_general_order_id)));

				TextView tv_titleAirlineRoute = (TextView) view
						.findViewById(R.id.tv_titleAirlineRoute);
				if (tv_titleAirlineRoute != null) {
					tv_titleAirlineRoute.setText(String
							.format("%s/\n%s",
									getString(R.string.title_flight_airline),
									getString(R.string.title_transfer_route)));
				}

			}
		} else {

			ll_saleReport.setVisibility(View.GONE);
			ll_commissionReport.setVisibility(View.VISIBLE);

			TextView tv_agencyCommCiro = (TextView) view
					.findViewById(R.id.tv_agencyCommCiro);
			if (selectedReportType == 2) {
				tv_agencyCommCiro
						.setText(getString(R.string.title_agency_commision_short));
			} else {
				tv_agencyCommCiro
						.setText(getString(R.string.title_endorsement));
			}

		}

		if (selectedReportType == 1) {

			// A non-empty retained list means the report was already built earlier in this
			// fragment's life, so only the adapter is recreated.
			if (listItemsSaleReport == null || listItemsSaleReport.size() == 0) {
				runWSGetSelectedReport();
			} else {
				loadSaleReportItems();
			}

			// The date type is read from the report's Controller filter so the toggle shows the
			// last choice stored there, not the field's default.
			dateType = controller.getFilterSalesReport().getDateType();

		} else if (selectedReportType == 2) {
			// A cached response with a non-null list is shown directly; only a missing response or
			// missing list triggers a fetch.
			CommissionReportResponseModel response = ApplicationModel
					.getInstance().getCommissionReportResponse();
			if (response == null || response.getCommisions() == null) {
				runWSGetSelectedReport();
			} else {
				loadCommissionReportItems(response.getCommisions());
			}

			dateType = controller.getFilterCommissionReport().getDateType();

		} else if (selectedReportType == 3) {

			RevenueReportResponseModel response = ApplicationModel
					.getInstance().getRevenueReportResponse();
			if (response == null || response.getRevenues() == null) {
				runWSGetSelectedReport();
			} else {
				loadRevenueReportItems(response.getRevenues());
			}

			dateType = controller.getFilterEndorsementReport().getDateType();
		}

		// Any value other than 1 highlights the flight toggle.
		if (dateType == 1) {
			tv_sales.setSelected(true);
			tv_flight.setSelected(false);

		} else {
			tv_sales.setSelected(false);
			tv_flight.setSelected(true);
		}

		tv_sales.setOnClickListener(this);
		tv_flight.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The filter's date type is updated before the new fetch starts, and the toggle highlight
		// is set by hand to match.
		if (id == R.id.tv_sales) {
			setDateTypeValue(1);

			tv_sales.setSelected(true);
			tv_flight.setSelected(false);
			runWSGetSelectedReport();

		} else if (id == R.id.tv_flight) {
			setDateTypeValue(2);
			tv_sales.setSelected(false);
			tv_flight.setSelected(true);
			runWSGetSelectedReport();

		} else if (id == R.id.ll_fromDate) {
			isStartDate = true;
			showDatePickerDialog();

		} else if (id == R.id.ll_toDate) {
			isStartDate = false;
			showDatePickerDialog();

		} else if (id == R.id.btn_show) {
			// Dates are copied into the filter only after the order check passes; a failed check
			// shows an alert and starts no fetch.
			if (checkMandatoryField()) {
				setSelectedVariables();
				runWSGetSelectedReport();
			}
		}
	}

	/**
	 * Type 3, and any other value, falls through to the endorsement filter.
	 */
	private void setDateTypeValue(int dateType) {
		if (selectedReportType == 1) {
			controller.getFilterSalesReport().setDateType(dateType);

		} else if (selectedReportType == 2) {
			controller.getFilterCommissionReport().setDateType(dateType);

		} else {
			controller.getFilterEndorsementReport().setDateType(dateType);
		}
	}

	/**
	 * The tablet hides the list itself while the phone hides its whole report container;
	 * showReportListView reverses the same view.
	 */
	public void runWSGetSelectedReport() {
		pb_loading.setVisibility(View.VISIBLE);

		if (isTablet) {
			lv_reports.setVisibility(View.GONE);
		} else {
			ll_reportView.setVisibility(View.GONE);
		}

		WSGetSelectedReports reportsWS = new WSGetSelectedReports(
				getActivity().getApplicationContext(), selectedReportType, this);
		reportsWS.runWebService();
	}

	/**
	 * The selectedReportType parameter shadows the field and decides which cached response to
	 * read; toasts for empty or failed results are shown only while isMenuVisible() is true.
	 */
	public void responseWSSelectedReport(boolean status, String message,
			int selectedReportType) {
		pb_loading.setVisibility(View.GONE);

		if (status) {
			if (selectedReportType == 1) {

				// Sale results are flattened into listItemsSaleReport first, and that method shows
				// the list or the empty-result toast itself.
				setSaleReportListItems();

			} else if (selectedReportType == 2) {

				List<CommissionModel> items = ApplicationModel.getInstance()
						.getCommissionReportResponse().getCommisions();

				if (items != null && items.size() > 0) {
					loadCommissionReportItems(items);
				} else {
					if (isMenuVisible()) {
						showToastMessage(
								getString(R.string.warning_general_no_result),
								Toast.LENGTH_SHORT);
					}
				}

			} else {

				List<RevenueModel> items = ApplicationModel.getInstance()
						.getRevenueReportResponse().getRevenues();

				if (items != null && items.size() > 0) {
					loadRevenueReportItems(items);
				} else {
					if (isMenuVisible()) {
						showToastMessage(
								getString(R.string.warning_general_no_result),
								Toast.LENGTH_SHORT);
					}
				}
			}
		} else {
			if (isMenuVisible()) {
				showToastMessage(message, Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * On tablets every successful load rebuilds the spinners and then restores their saved
	 * positions from the filter model.
	 */
	private void showReportListView() {
		pb_loading.setVisibility(View.GONE);
		lv_reports.setFastScrollEnabled(true);

		if (isTablet) {
			lv_reports.setVisibility(View.VISIBLE);
			loadSpinnersData();
			setSpinnerData();
		} else {
			ll_reportView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clearing first means a refresh replaces rows rather than appending to the previous result.
	 */
	private void setSaleReportListItems() {
		listItemsSaleReport.clear();

		SaleReportResponseModel response = ApplicationModel.getInstance()
				.getSalesReportResponse();

		if (response != null && response.getPeopleMapByAgencyName() != null) {
			for (Map.Entry<String, List<AgencyOrderPeopleModel>> entry : response
					.getPeopleMapByAgencyName().entrySet()) {

				List<AgencyOrderPeopleModel> list = entry.getValue();

				// Agencies with a null or empty list add nothing, so no header is shown without
				// rows beneath it.
				if (list != null && list.size() > 0) {

					sortSaleReportDateDesc(list);

					// The header title comes from the first row after sorting; for example,
					// entries newest-first r2, r1 yield [header(r2's agency name), r2, r1].
					listItemsSaleReport.add(new SectionItem(list.get(0)
							.getAgencyName()));
					listItemsSaleReport.addAll(list);
				}
			}

			if (listItemsSaleReport.size() > 0) {
				loadSaleReportItems();
			} else {
				if (isMenuVisible()) {
					showToastMessage(
							getString(R.string.warning_general_no_result),
							Toast.LENGTH_SHORT);
				}
			}
		} else {
			if (isMenuVisible()) {
				showToastMessage(
						getString(R.string.warning_general_no_result),
						Toast.LENGTH_SHORT);
			}
		}

	}

	/**
	 * Sorts in place, newest creation date first, with rows lacking a date placed after all dated
	 * rows.
	 */
	private void sortSaleReportDateDesc(List<AgencyOrderPeopleModel> models) {
		Collections.sort(models, new Comparator<AgencyOrderPeopleModel>() {
			@Override
			public int compare(AgencyOrderPeopleModel object1,
					AgencyOrderPeopleModel object2) {

				if (object1.getCreationDate() != null
						&& object2.getCreationDate() != null) {
					return object2.getCreationDate().compareTo(
							object1.getCreationDate());
				} else if (object1.getCreationDate() == null
						&& object2.getCreationDate() == null) {
					return 0;
				} else {
					// Exactly one date is null here: a null object1 returns 1 so it sorts after
					// object2, and a null object2 returns -1 so object1 stays ahead.
					return object1.getCreationDate() == null ? 1 : -1;
				}
			}
		});
	}

	/**
	 * When the fragment is detached, getActivity() is null and nothing is shown; the retained list
	 * still lets the next view build it.
	 */
	private void loadSaleReportItems() {
		if (getActivity() != null) {
			SaleReportAdapter ra = new SaleReportAdapter(getActivity()
					.getApplicationContext(), R.layout.listitem_section,
					listItemsSaleReport);
			lv_reports.setAdapter(ra);
			showReportListView();
		}
	}

	/**
	 * Renders two kinds of Item: SectionItem headers and AgencyOrderPeopleModel sale rows, told
	 * apart by isSection().
	 */
	private class SaleReportAdapter extends ArrayAdapter<Item> {

		private List<Item> items;
		private LayoutInflater inflater;

		private SaleReportAdapter(Context context, int textViewResourceId,
				List<Item> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a new view and ignores convertView, because headers and sale rows
			// use different layouts and a recycled view may be of the other kind.
			final View itemView;
			final Item item = items.get(position);

			// A null item returns whatever convertView was passed in, which may itself be null.
			if (item != null) {
				if (item.isSection()) {
					SectionItem si = (SectionItem) item;
					itemView = inflater.inflate(R.layout.listitem_section,
							parent, false);
					// Clearing listeners and long-click keeps header rows inert when tapped.
					itemView.setOnClickListener(null);
					itemView.setOnLongClickListener(null);
					itemView.setLongClickable(false);
					final TextView sectionView = (TextView) itemView
							.findViewById(R.id.list_item_section_text);
					sectionView.setText(si.getTitle());

				} else {
					final AgencyOrderPeopleModel model = (AgencyOrderPeopleModel) item;

					itemView = inflater.inflate(R.layout.listitem_report_sale,
							parent, false);

					TextView tv_airline = (TextView) itemView
							.findViewById(R.id.tv_airline),
							tv_total = (TextView) itemView
									.findViewById(R.id.tv_total),
							tv_namesurname = (TextView) itemView
									.findViewById(R.id.tv_namesurname),
							tv_saledate = (TextView) itemView
									.findViewById(R.id.tv_saledate);

					tv_airline.setText(model.getProviderName());

					// The total adds four amounts before formatting: fare 100, tax 20, agency
					// commission 5 and service fee 3 display as decimalFormat's form of 128
					// followed by the currency.
					tv_total.setText(String.format(
							"%s %s",
							decimalFormat.format(model.getFare()
									+ model.getTax()
									+ model.getAgencyCommission()
									+ model.getServiceFee()),
							model.getCurrency()));

					tv_namesurname.setText(String.format("%s %s",
							model.getName(), model.getSurname()));

					// A row without a creation date leaves the date cell blank; the view is
					// freshly inflated, so no old text can remain.
					if (model.getCreationDate() != null) {
						tv_saledate.setText(shortYearFormat.format(model
								.getCreationDate()));
					}

					if (isTablet) {
						TextView tv_eticket = (TextView) itemView
								.findViewById(R.id.tv_eticket),
								tv_pnr = (TextView) itemView
										.findViewById(R.id.tv_pnr),
								tv_orderid = (TextView) itemView
										.findViewById(R.id.tv_orderid),
								tv_status = (TextView) itemView
										.findViewById(R.id.tv_status),
								tv_route = (TextView) itemView
										.findViewById(R.id.tv_route),
								tv_agencyUserName = (TextView) itemView
										.findViewById(R.id.tv_agencyUserName),
								tv_departure = (TextView) itemView
										.findViewById(R.id.tv_departure);
						
						tv_eticket.setText(model.getEticket());
						tv_pnr.setText(model.getPnr());
						tv_orderid.setText(String.valueOf(model.getOrderId()));
						tv_status.setText(StringTitleUtils.getStatusString(model.getStatus(), 
								getActivity().getBaseContext()) );
						tv_route.setText(model.getRoute());
						tv_agencyUserName.setText(String.format("%s %s",
								model.getAgencyUserName(),
								model.getAgencyUserSurname()));
						
						// Departure and arrival appear on two lines and are written only when both
						// times are present.
						if (model.getDepTime() != null && model.getArrTime() != null) {
							tv_departure.setText(String.format("%s\n%s", dateTimeShortFormat.format(model.getDepTime()),
									dateTimeShortFormat.format(model.getArrTime())));
						}
						
					} else {

						// Phones show status as a colour strip from Controller instead of the
						// tablet's status text, and make the row tappable.
						LinearLayout ll_statusColor = (LinearLayout) itemView
								.findViewById(R.id.ll_statusColor);

						ll_statusColor.setBackgroundColor(Controller
								.getInstance()
								.getOrderBackgroundColor(
										model.getStatus(),
												getActivity()
														.getApplicationContext()));

						itemView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The tapped model is placed in Controller, then
								// DialogSaleReportDetail is started with no extras.
								Controller.getInstance().setSaleReportDetailModel((AgencyOrderPeopleModel) item);
								Intent intent = new Intent(getActivity()
										.getApplicationContext(),
										DialogSaleReportDetail.class);
								startActivity(intent);
							}
						});
					}

				}
			} else {
				itemView = convertView;
			}

			return itemView;
		}

	}

	/**
	 * The list is sorted in place; at both call sites it comes from the cached response, so the
	 * cached order changes as well.
	 */
	private void loadCommissionReportItems(List<CommissionModel> models) {
		if (getActivity() != null) {
			sortCommissionReportDateDesc(models);
			CommissionsAdapter ra = new CommissionsAdapter(getActivity()
					.getApplicationContext(),
					R.layout.listitem_report_commision, models);
			lv_reports.setAdapter(ra);
			showReportListView();
		}
	}

	private class CommissionsAdapter extends ArrayAdapter<CommissionModel> {

		private List<CommissionModel> items;
		private LayoutInflater inflater;

		private CommissionsAdapter(Context context, int textViewResourceId,
				List<CommissionModel> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			this.inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Unlike the sale adapter, rows share one layout, so convertView is reused and every
			// field must be reset on each bind.
			View itemView = convertView;

			if (itemView == null) {
				itemView = inflater.inflate(R.layout.listitem_report_commision,
						parent, false);
			}

			CommissionModel model = items.get(position);

			if (model != null) {

				TextView tv_date = (TextView) itemView.findViewById(R.id.tv_date),
						 tv_user = (TextView) itemView.findViewById(R.id.tv_user),
						 tv_airline = (TextView) itemView.findViewById(R.id.tv_airline),
						 tv_agencyComm = (TextView) itemView.findViewById(R.id.tv_agencyComm);

				tv_user.setText(model.getLoginname());
				tv_airline.setText(model.getProviderName());
				// The commission is shown through String.valueOf, without the decimalFormat used
				// for sale totals.
				tv_agencyComm.setText(String.valueOf(model.getFinalCommission()));

				if (model.getDate() != null) {
					tv_date.setText(shortYearFormat.format(model.getDate()));
				} else {
					// Clearing the date matters here because a recycled row may still show another
					// row's date.
					tv_date.setText("");
				}

				if (isTablet) {
					TextView tv_status = (TextView) itemView.findViewById(R.id.tv_status), 
							 tv_currency = (TextView) itemView.findViewById(R.id.tv_currency), 
							 tv_pnr = (TextView) itemView.findViewById(R.id.tv_pnr);

					tv_status.setText(StringTitleUtils.getStatusString(model.getStatus(), 
							getActivity().getBaseContext()) );
					tv_currency.setText(model.getCurrency());
					tv_pnr.setText(model.getPnr());
				} else {
					LinearLayout ll_statusColor = (LinearLayout) itemView.findViewById(R.id.ll_statusColor);
					ll_statusColor.setBackgroundColor(Controller.getInstance().getOrderBackgroundColor(model.getStatus(),
							getActivity().getApplicationContext()));

					// A new listener is set on every bind, so a recycled row opens the item at its
					// current position.
					itemView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Controller.getInstance().setSelectedCommissionItem(items.get(position));
							Intent intent = new Intent(getActivity()
									.getApplicationContext(),
									DialogCommissionReportDetail.class);
							// The same dialog serves both report types; true marks a commission
							// item, read together with the item stored via
							// setSelectedCommissionItem.
							intent.putExtra("isCommisionReport", true);
							startActivity(intent);
						}
					});
				}

			}

			return itemView;
		}
	}

	/**
	 * Revenue rows reuse the commission row layout; the value column header was already switched
	 * to the endorsement title in onCreateView.
	 */
	private void loadRevenueReportItems(List<RevenueModel> models) {
		if (getActivity() != null) {
			sortRevenueReportDateDesc(models);
			RevenueAdapter ra = new RevenueAdapter(getActivity()
					.getApplicationContext(),
					R.layout.listitem_report_commision, models);
			lv_reports.setAdapter(ra);
			showReportListView();
		}
	}
	
	private class RevenueAdapter extends ArrayAdapter<RevenueModel> {

		private List<RevenueModel> items;
		private LayoutInflater inflater;

		private RevenueAdapter(Context context, int textViewResourceId,
				List<RevenueModel> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			this.inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View itemView = convertView;

			if (itemView == null) {
				itemView = inflater.inflate(R.layout.listitem_report_commision,
						parent, false);
			}

			RevenueModel model = items.get(position);

			if (model != null) {

				TextView tv_date = (TextView) itemView.findViewById(R.id.tv_date), 
						tv_user = (TextView) itemView.findViewById(R.id.tv_user), 
						 tv_airline = (TextView) itemView
								.findViewById(R.id.tv_airline), 
								tv_agencyComm = (TextView) itemView
										.findViewById(R.id.tv_agencyComm);

				tv_user.setText(model.getLoginname());
				tv_airline.setText(model.getProviderName());
				// The revenue amount goes into the same tv_agencyComm column used for commissions.
				tv_agencyComm.setText(String.valueOf(model.getRevenue()));

				if (model.getDate() != null) {
					tv_date.setText(shortYearFormat.format(model.getDate()));
				} else {
					tv_date.setText("");
				}

				if (isTablet) {
					TextView tv_status = (TextView) itemView
							.findViewById(R.id.tv_status), 
							tv_currency = (TextView) itemView
									.findViewById(R.id.tv_currency), 
									tv_pnr = (TextView) itemView
											.findViewById(R.id.tv_pnr);

					tv_status.setText(StringTitleUtils.getStatusString(model.getStatus(), 
							getActivity().getBaseContext()) );
					tv_currency.setText(model.getCurrency());
					tv_pnr.setText(model.getPnr());
				} else {
					LinearLayout ll_statusColor = (LinearLayout) itemView
							.findViewById(R.id.ll_statusColor);
					ll_statusColor.setBackgroundColor(Controller.getInstance()
							.getOrderBackgroundColor(model.getStatus(),
									getActivity().getApplicationContext()));

					itemView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Controller.getInstance().setSelectedRevenueItem(items.get(position));
							Intent intent = new Intent(getActivity()
									.getApplicationContext(),
									DialogCommissionReportDetail.class);
							// false marks a revenue item, paired with the item stored via
							// setSelectedRevenueItem.
							intent.putExtra("isCommisionReport", false);
							startActivity(intent);
						}
					});
				}

			}

			return itemView;
		}
	}

	/**
	 * Newest date first; a null date sorts after any dated item, and two null dates compare equal.
	 */
	private void sortCommissionReportDateDesc(List<CommissionModel> models) {
		Collections.sort(models, new Comparator<CommissionModel>() {
			@Override
			public int compare(CommissionModel object1, CommissionModel object2) {

				if (object1.getDate() != null && object2.getDate() != null) {
					return object2.getDate().compareTo(object1.getDate());
				} else {
					// Example: object1 null and object2 dated gives 1 (object1 later); object1
					// dated and object2 null gives -1; both null gives 0.
					return object1.getDate() == null ? (object2.getDate() == null ? 0 : 1) : -1;
				}
			}
		});
	}

	
	private void sortRevenueReportDateDesc(List<RevenueModel> models) {
		Collections.sort(models, new Comparator<RevenueModel>() {
			@Override
			public int compare(RevenueModel object1, RevenueModel object2) {

				if (object1.getDate() != null && object2.getDate() != null) {
					return object2.getDate().compareTo(object1.getDate());
				} else {
					return object1.getDate() == null ? (object2.getDate() == null ? 0 : 1) : -1;
				}
			}
		});
	}

	/**
	 * Chooses the filter model by report type and fills the tablet date fields from its stored
	 * yyyy-MM-dd strings.
	 */
	private void setDefaultDates() {
		if (selectedReportType == 1) {
			filterModel = controller.getFilterSalesReport();
		} else if (selectedReportType == 2) {
			filterModel = controller.getFilterCommissionReport();
		} else {
			filterModel = controller.getFilterEndorsementReport();
		}

		String startDate = filterModel.getStartDate();
		String endDate = filterModel.getEndDate();

		// Both conversions share one try, so an unparsable start date also leaves the end field
		// unset; an empty stored string leaves its field as the layout had it.
		try {

			if (!StringUtils.isEmpty(startDate)) {
				// Conversion example: a stored "yyyy-MM-dd" value with month 03 and day 07 is
				// shown as "07/03/" followed by the year.
				tv_fromDate.setText(targetFormater.format(yyyy_mm_dd
						.parse(startDate)));
			}

			if (!StringUtils.isEmpty(endDate)) {
				tv_toDate.setText(targetFormater.format(yyyy_mm_dd
						.parse(endDate)));
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void showDatePickerDialog() {

		Calendar calendar = Calendar.getInstance();

		// The picker opens on the date already shown in the target field, or on today when that
		// field is empty or unparsable.
		TextView textView = isStartDate ? tv_fromDate : tv_toDate;
		String sDate = textView.getText().toString();
		int year, monthOfYear, dayOfMonth;

		if (StringUtils.isEmpty(sDate)) {
			year = calendar.get(Calendar.YEAR);
			monthOfYear = calendar.get(Calendar.MONTH);
			dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		} else {
			Date startDate = null;
			try {
				startDate = targetFormater.parse(sDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (startDate != null) {
				// Year, month and day are read back by formatting and parsing; one is subtracted
				// from the month because Calendar and the date picker count months from 0.
				year = Integer.parseInt(yearFormater.format(startDate));
				monthOfYear = Integer.parseInt(shortMonthFormater
						.format(startDate)) - 1;
				dayOfMonth = Integer.parseInt(dayNumberFormater
						.format(startDate));
			} else {
				year = calendar.get(Calendar.YEAR);
				monthOfYear = calendar.get(Calendar.MONTH);
				dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			}
		}

		// The chosen date comes back through mDateSetListener, which writes to whichever field
		// isStartDate selected.
		DatePickerDialog dpd = new FixedHoloDatePickerDialog(getActivity(),
				mDateSetListener, year, monthOfYear, dayOfMonth);
		dpd.show();
	}

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// The picker month is 0-based, so index 2 with day 7 builds "7/3/" plus the year,
			// which datePickerFormat parses and targetFormater pads to "07/03/" plus the year.
			String date = String.format("%s/%s/%s",
					Integer.toString(dayOfMonth),
					Integer.toString(monthOfYear + 1), Integer.toString(year));

			try {
				Date dateDate = datePickerFormat.parse(date);
				date = targetFormater.format(dateDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (isStartDate) {
				tv_fromDate.setText(date);
			} else {
				tv_toDate.setText(date);
			}
		}
	};

	/*******************************
	 * Check mandatory field START
	 *******************************/

	private boolean checkMandatoryField() {

		try {

			// Only a start date later than the end date is rejected; equal dates pass, and a parse
			// failure, such as an empty field, also returns true.
			if (targetFormater.parse(tv_fromDate.getText().toString()).after(
					targetFormater.parse(tv_toDate.getText().toString()))) {
				showAlertDialog(
						getString(R.string.error_enddate_should_beafter_startdate),
						false);
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return true;
	}

	/*******************************
	 * Check mandatory field END
	 *******************************/

	private void setSelectedVariables() {

		// If the start date fails to parse, both filter dates become empty strings; if only the
		// end fails, just the end is empty.
		String startDate = "", endDate = "";
		try {
			startDate = yyyy_mm_dd.format(targetFormater.parse(tv_fromDate.getText().toString()));
			endDate = yyyy_mm_dd.format(targetFormater.parse(tv_toDate.getText().toString()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Writes into the filter chosen in setDefaultDates, so it relies on that having run, which
		// happens for tablets in onCreateView.
		filterModel.setStartDate(startDate);
		filterModel.setEndDate(endDate);
	}

	private void loadSpinnersData() {

		// The label order fixes the positions that setSelectedStatusId maps to status IDs, so
		// reordering these lines also changes that mapping.
		List<String> spinnerArrayStatus = new ArrayList<String>();
		spinnerArrayStatus.add(getResources()
				.getString(R.string.title_general_all).toUpperCase());
		spinnerArrayStatus.add(getResources()
				.getString(R.string.status_reserved).toUpperCase());
		spinnerArrayStatus.add(getResources()
				.getString(R.string.status_ticketed).toUpperCase());
		spinnerArrayStatus.add(getResources()
				.getString(R.string.status_cancelled).toUpperCase());
		spinnerArrayStatus.add(getResources()
				.getString(R.string.status_searching).toUpperCase());

		ArrayAdapter<String> spinnerArrayAdapterStatus = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				spinnerArrayStatus);
		spinnerArrayAdapterStatus
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerStatus.setAdapter(spinnerArrayAdapterStatus);
		spinnerStatus.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				setSelectedStatusId(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		/*******************************
		 * Status spinner END
		 *******************************/

		SaleReportResponseModel saleResponse = ApplicationModel.getInstance()
				.getSalesReportResponse();
		// Users and providers come from the sales response first and fall back to the commission
		// response; the revenue response is never consulted here.
		CommissionReportResponseModel comRepResponse = ApplicationModel
				.getInstance().getCommissionReportResponse();

		if (saleResponse != null && saleResponse.getUsers() != null
				&& saleResponse.getUsers().size() > 0) {
			list_users = saleResponse.getUsers();
		} else if (comRepResponse != null && comRepResponse.getUsers() != null
				&& comRepResponse.getUsers().size() > 0) {
			list_users = comRepResponse.getUsers();
		}

		if (saleResponse != null && saleResponse.getProviders() != null
				&& saleResponse.getProviders().size() > 0) {
			list_providers = saleResponse.getProviders();
		} else if (comRepResponse != null
				&& comRepResponse.getProviders() != null
				&& comRepResponse.getProviders().size() > 0) {
			list_providers = comRepResponse.getProviders();
		}

		/*******************************
		 * Users spinner START
		 *******************************/
		List<String> spinnerArrayUsers = ((ReportsMainTabActivity) getActivity()).userNameList;
		// Names cached on ReportsMainTabActivity are reused as they are; a new list, with an "All"
		// entry first and blanks for missing names, is built only when that cache is empty and
		// users are known.
		if (list_users != null && (spinnerArrayUsers == null || spinnerArrayUsers.size() == 0)) {
			spinnerArrayUsers = new ArrayList<String>();
			spinnerArrayUsers.add(getString(R.string.title_general_all));
			for (UserAgencyModel model : list_users) {
				spinnerArrayUsers.add(String.format("%s %s", 
						(model.getName() != null) ? model.getName() : " ", 
						(model.getSurname() != null) ? model.getSurname() : " "));
			}
		}

		// The resulting list is stored back on the activity, so later loads and other report tabs
		// read the same user names.
		if (spinnerArrayUsers != null && spinnerArrayUsers.size() > 0) {
			((ReportsMainTabActivity) getActivity()).userNameList = spinnerArrayUsers;

			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_spinner_item,
					spinnerArrayUsers);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerUsers.setAdapter(spinnerArrayAdapter);
			spinnerUsers.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 is "All" and maps to ID 0; other positions skip that entry, so
					// position 3 selects list_users.get(2).getId().
					filterModel.setSelectedUserSPIndex(position);
					if (position == 0) {
						filterModel.setSelectedUserID(0);
					} else {
						filterModel.setSelectedUserID(list_users.get(position - 1).getId());
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}

		/*******************************
		 * Users spinner END
		 *******************************/

		/*******************************
		 * Airlines spinner START
		 *******************************/

		List<String> spinnerArrayAirlines = ((ReportsMainTabActivity) getActivity()).airlineNameList;
		// Airline names follow the same pattern as users: cached on the activity, rebuilt only
		// when empty, with "All" first.
		if (list_providers != null && (spinnerArrayAirlines == null || spinnerArrayAirlines.size() == 0)) {
			spinnerArrayAirlines = new ArrayList<String>();
			spinnerArrayAirlines.add(getString(R.string.title_general_all));
			for (ProviderModel model : list_providers) {
				spinnerArrayAirlines.add((model.getName() != null) ? model.getName() : " ");
			}

		}

		if (spinnerArrayAirlines != null && spinnerArrayAirlines.size() > 0) {
			((ReportsMainTabActivity) getActivity()).airlineNameList = spinnerArrayAirlines;

			ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_spinner_item,
					spinnerArrayAirlines);
			spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerAirlines.setAdapter(spinnerArrayAdapter2);
			spinnerAirlines.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {

					// As with users, position 0 maps to airline ID 0 and position n maps to
					// list_providers.get(n - 1).
					filterModel.setSelectedAirlineSPIndex(position);
					if (position == 0) {
						filterModel.setSelectedAirlineID(0);
					} else {
						filterModel.setSelectedAirlineID(list_providers
								.get(position - 1).getId());
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

		}

		/*******************************
		 * Airlines spinner END
		 *******************************/

	}

	/**
	 * Stores the spinner index for later restoring, then maps it to a status ID: 0→0, 1→3, 2→4,
	 * 3→5, 4→6; any other position keeps the previous ID.
	 */
	private void setSelectedStatusId(int position) {

		filterModel.setSelectedStatusSPIndex(position);

		switch (position) {
		case 0:
			filterModel.setSelectedStatusID(0);
			break;
		case 1:
			filterModel.setSelectedStatusID(3);
			break;
		case 2:
			filterModel.setSelectedStatusID(4);
			break;
		case 3:
			filterModel.setSelectedStatusID(5);
			break;
		case 4:
			filterModel.setSelectedStatusID(6);
			break;
		}
	}

	/**
	 * Restores all three spinner positions from the filter model after their adapters are rebuilt,
	 * so a reload keeps the user's earlier choices.
	 */
	private void setSpinnerData() {
		spinnerStatus.setSelection(filterModel.getSelectedStatusSPIndex());
		spinnerAirlines.setSelection(filterModel.getSelectedAirlineSPIndex());
		spinnerUsers.setSelection(filterModel.getSelectedUserSPIndex());
	}
}
