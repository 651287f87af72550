/*
 * Loads one of three agency reports chosen by reportID, filling a single SaleReportRequestModel
 * from the matching Controller filter. reportID is tested twice, once to pick the filter and once
 * to pick the endpoint, and both chains map 1 to sales, 2 to commission and any other value to the
 * last branch. That last branch reads the endorsement filter but calls the revenue-report
 * endpoint. Each branch stores its typed result in its own ApplicationModel field. It then reports
 * to the fragment together with reportID.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.reports.FragmentReportScreen;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.models.orders.OrderFilterModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.reports.CommissionReportResponseModel;
import com.drateno.service.models.reports.RevenueReportResponseModel;
import com.drateno.service.models.reports.SaleReportRequestModel;
import com.drateno.service.models.reports.SaleReportResponseModel;

public class WSGetSelectedReports {

	private Context context;
	private FragmentReportScreen fragmentReportScreen;
	/**
	 * Only 1 and 2 are matched explicitly; 0, 3 or negative values all take the final branch of
	 * both chains.
	 */
	private int reportID;

	public WSGetSelectedReports(Context context, int reportID, FragmentReportScreen fragmentReportScreen) {
		this.context = context;
		this.fragmentReportScreen = fragmentReportScreen;
		this.reportID = reportID;
	}

	public void runWebService() {

		OrderFilterModel orderFilterModel;
		// For example, reportID 3 selects getFilterEndorsementReport here and getRevenueReport
		// further down.
		if(reportID == 1) {
			orderFilterModel = Controller.getInstance().getFilterSalesReport();
		} else if (reportID == 2) {
			orderFilterModel = Controller.getInstance().getFilterCommissionReport();
		} else {
			orderFilterModel = Controller.getInstance().getFilterEndorsementReport();
		}

		// The same request type serves all three endpoints; only the filter values differ.
		SaleReportRequestModel saleReportRequestModel = new SaleReportRequestModel();
		// User, provider and status come from the filter's selected IDs.
		saleReportRequestModel.setUserId(orderFilterModel.getSelectedUserID());
		saleReportRequestModel.setProvider(orderFilterModel.getSelectedAirlineID());
		saleReportRequestModel.setStatus(orderFilterModel.getSelectedStatusID());
		// Always false, whatever the filter holds.
		saleReportRequestModel.setUseAgencyCurrency(false);
		saleReportRequestModel.setDateType(orderFilterModel.getDateType());
		// The date type and range are copied as they are, so their meaning follows the filter's
		// settings.
		saleReportRequestModel.setFromDate(orderFilterModel.getStartDate());
		saleReportRequestModel.setToDate(orderFilterModel.getEndDate());

		WebServices webServices = new WebServices(this.context);

		// This chain must keep the same conditions as the filter chain above, or a report would be
		// fetched with another report's filter.
		if(reportID == 1) {
			webServices.getSalesReport(saleReportRequestModel, new Response.Listener<SaleReportResponseModel.Response>() {
				@Override
				public void onResponse(SaleReportResponseModel.Response response) {
					// The secure check runs for any non-null reply before the result is judged.
					if(response != null) {
						ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
					}

					// A non-null result wins even if an error is also present; an error without a
					// user message falls to the no-result text.
					if(response != null && response.getResult() != null) {
						ApplicationModel.getInstance().setSalesReportResponse(response.getResult());
						showCurrentScreen(true, "");
					} else if(response != null && response.getError() != null && response.getError().getUserMessage() != null) {
						showCurrentScreen(false, response.getError().getUserMessage());
					} else {
						showCurrentScreen(false, context.getResources().getString(R.string.warning_general_no_result));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));
				}
			});
		} else if(reportID == 2) {
			// Commission replies follow the same success, server-error and fallback order as sales
			// but store into the commission field.
			webServices.getCommissionReport(saleReportRequestModel, new Response.Listener<CommissionReportResponseModel.Response>() {
				@Override
				public void onResponse(CommissionReportResponseModel.Response response) {
					if(response != null) {
						ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
					}

					if(response != null && response.getResult() != null) {
						ApplicationModel.getInstance().setCommissionReportResponse(response.getResult());
						showCurrentScreen(true, "");
					} else if(response != null && response.getError() != null && response.getError().getUserMessage() != null) {
						showCurrentScreen(false, response.getError().getUserMessage());
					} else {
						showCurrentScreen(false, context.getResources().getString(R.string.warning_general_no_result));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));
				}
			});
		} else {
			// Reached for every reportID other than 1 or 2, using the request built from the
			// endorsement filter.
			webServices.getRevenueReport(saleReportRequestModel, new Response.Listener<RevenueReportResponseModel.Response>() {
				@Override
				public void onResponse(RevenueReportResponseModel.Response response) {
					if(response != null) {
						ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
					}

					if(response != null && response.getResult() != null) {
						// The revenue result goes to its own ApplicationModel field, separate from
						// the sales and commission results.
						ApplicationModel.getInstance().setRevenueReportResponse(response.getResult());
						showCurrentScreen(true, "");
					} else if(response != null && response.getError() != null && response.getError().getUserMessage() != null) {
						showCurrentScreen(false, response.getError().getUserMessage());
					} else {
						showCurrentScreen(false, context.getResources().getString(R.string.warning_general_no_result));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Network failures in all three branches become text through
					// VolleyErrorHelper.
					showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));
				}
			});
		}

	}

	/**
	 * reportID goes back with the flag and message so the fragment receives which report this
	 * reply belongs to; a null fragment drops the outcome.
	 */
	private void showCurrentScreen(boolean isSuccess, String error) {
		if(this.fragmentReportScreen != null) {
			this.fragmentReportScreen.responseWSSelectedReport(isSuccess, error, reportID);
		}
	}

}
