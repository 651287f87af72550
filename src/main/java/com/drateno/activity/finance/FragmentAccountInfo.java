/*
 * Shows the agency account's balance summary and, on tablets, an inline list of balance-detail
 * rows. The summary request starts in onCreate; its response fills the text views and reveals the
 * summary container, which onCreateView keeps hidden until then. That container is a LinearLayout
 * on tablets and a ScrollView on phones. The detail button either switches to the inline list on a
 * tablet or opens AccountDetailListActivity on a phone, passing the account and agency ids taken
 * from the summary. The hosting activity starts detail loading through runWSAccountBalanceDetail,
 * and responseWSAccountBalanceDetail binds the rows held in ApplicationModel to the list.
 */
package com.drateno.activity.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseFragment;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.finance.CustomAccountDetailModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.finance.BalanceSummaryResponse;
import com.drateno.service.webservices.WSAccountBalanceDetail;
import com.drateno.util.general.DeviceUtils;

import java.util.List;

public class FragmentAccountInfo extends BaseFragment {
	private TextView tv_accountName, tv_accountCurrency;
	private TextView tv_debit, tv_credit, tv_net, tv_blockedComm,
	tv_agencyCredit, tv_availableLimit, tv_balance;

	private ProgressBar pb_accountInfo;
	/**
	 * Summary result; the phone detail button reads the account name and currency from it.
	 */
	private BalanceSummaryResponse responseModel;
	/**
	 * Set in onCreateView; it decides which of the containers below exist.
	 */
	private boolean isTablet;

	/**
	 * The list and the two LinearLayouts are found only on tablets, and sv_accountView only on
	 * phones; the others stay null.
	 */
	private ListView lv_balanceDetail;
	public LinearLayout ll_balanceDetailView, ll_accountView;
	private ScrollView sv_accountView;

	/**
	 * Copied from the summary in loadBalanceSummaryInfo; they are 0 until it arrives, and they
	 * feed both the detail request and the detail activity.
	 */
	public int accountId, agencyId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request starts before any view exists; the response callbacks then use the views
		// that onCreateView assigns.
		runWSAccountBalanceSummary();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_account_info, container, false);
		isTablet = DeviceUtils.isTablet(getActivity().getApplicationContext());

		if (isTablet){
			lv_balanceDetail = (ListView) view.findViewById(R.id.lv_balanceDetail);
			ll_balanceDetailView = (LinearLayout) view.findViewById(R.id.ll_balanceDetailView);

			ll_accountView = (LinearLayout) view.findViewById(R.id.ll_accountView);
			// Hidden until loadBalanceSummaryInfo shows it. The two column headers set below each
			// join two titles with a newline.
			ll_accountView.setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.tv_titleTransactionDate)).setText(String.format("%s/\n%s",
					getString(R.string.title_transaction_date), getString(R.string.title_maturity)));
			((TextView) view.findViewById(R.id.tv_titlePnrOrderId)).setText(
					String.format("%s/\n%s", getString(R.string.title_general_pnr), getString(R.string.title_general_order_id)));
		}else{
			sv_accountView = (ScrollView) view.findViewById(R.id.sv_accountView);
			// Hidden until the summary is loaded.
			sv_accountView.setVisibility(View.GONE);
		}

		pb_accountInfo 		= (ProgressBar) view.findViewById(R.id.pb_accountInfo);
		tv_accountName 		= (TextView) view.findViewById(R.id.tv_accountName);
		tv_accountCurrency 	= (TextView) view.findViewById(R.id.tv_accountCurrency);
		tv_debit 			= (TextView) view.findViewById(R.id.tv_debit);
		tv_credit 			= (TextView) view.findViewById(R.id.tv_credit);
		tv_net 				= (TextView) view.findViewById(R.id.tv_net);
		tv_blockedComm 		= (TextView) view.findViewById(R.id.tv_blockedComm);
		tv_agencyCredit 	= (TextView) view.findViewById(R.id.tv_agencyCredit);
		tv_availableLimit 	= (TextView) view.findViewById(R.id.tv_availableLimit);
		tv_balance 			= (TextView) view.findViewById(R.id.tv_balance);

		View accountDetail = view.findViewById(R.id.btn_accountDetail);
		accountDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On a tablet the fragment switches in place and also shows the host activity's
				// date filter, which requires the host to be FinanceMainTabActivity. On a phone it
				// opens a separate screen instead.
				if (isTablet){
					ll_accountView.setVisibility(View.GONE);
					ll_balanceDetailView.setVisibility(View.VISIBLE);
					((FinanceMainTabActivity) getActivity()).ll_dateFilterView.setVisibility(View.VISIBLE);
				}else{
					Intent toDetail = new Intent(getActivity(), AccountDetailListActivity.class);
					toDetail.putExtra("accountName", responseModel.getAccount());
					toDetail.putExtra("accountCurrency", responseModel.getCurrency());
					toDetail.putExtra("accountId", accountId);
					toDetail.putExtra("agencyId", agencyId);
					startActivity(toDetail);
				}
			}
		});
		return view;
	}

	private void runWSAccountBalanceSummary(){
		WebServices webServices = new WebServices(getActivity().getApplicationContext());
		webServices.getBalanceSummary(new Response.Listener<BalanceSummaryResponse.Response>() {
			@Override
			public void onResponse(BalanceSummaryResponse.Response response) {
				// The callback can arrive after the fragment has lost its activity; returning
				// early avoids touching views and context that are gone.
				if (getActivity() == null){
					return;
				}
				pb_accountInfo.setVisibility(View.GONE);

				// The secure-check value is passed on whenever a response body exists, before any
				// error handling.
				if (response != null){
					ApplicationModel.getInstance().setAndControlSecureCheck(
							getActivity().getApplicationContext(), response.getSecureCheck());
				}
				// A user-facing error message takes priority; otherwise a result is displayed, and
				// a body without a result shows the generic error.
				if (response != null && response.getError() != null &&
						response.getError().getUserMessage() != null){
					showAlertDialog(response.getError().getUserMessage(), false);
				}else{
					if (response != null && response.getResult() != null){
						responseModel = response.getResult();
						loadBalanceSummaryInfo();
					}else{
						showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null){
					return;
				}
				pb_accountInfo.setVisibility(View.GONE);
				// A null error only hides the progress bar, with no alert.
				if (error != null){
					String errorMessage = VolleyErrorHelper.getMessage(error, getActivity().getApplicationContext());
					showAlertDialog(errorMessage, false);
				}
			}
		});
	}

	/**
	 * Monetary fields go through decimalFormat; name and currency are shown as received.
	 */
	private void loadBalanceSummaryInfo(){
		accountId = responseModel.getAccountId();
		agencyId = responseModel.getAgencyId();
		tv_debit.setText(decimalFormat.format(responseModel.getDebit()));
		tv_credit.setText(decimalFormat.format(responseModel.getCredit()));
		tv_net.setText(decimalFormat.format(responseModel.getNet()));
		tv_blockedComm.setText(decimalFormat.format(responseModel.getBlocked()));
		tv_agencyCredit.setText(decimalFormat.format(responseModel.getVirtualCredit()));
		tv_availableLimit.setText(decimalFormat.format(responseModel.getUsable()));
		tv_balance.setText(decimalFormat.format(responseModel.getRemainingBalance()));
		
		tv_accountName.setText(responseModel.getAccount());
		tv_accountCurrency.setText(responseModel.getCurrency());

		// Reveals whichever summary container this device type inflated.
		if (isTablet){
			ll_accountView.setVisibility(View.VISIBLE);
		}else{
			sv_accountView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Usable only on tablets, because lv_balanceDetail exists only there. The shared list is
	 * cleared first, so the response handler never binds rows from an earlier request, and the
	 * fragment passes itself to the web-service object.
	 */
	public void runWSAccountBalanceDetail(){
		pb_accountInfo.setVisibility(View.VISIBLE);
		lv_balanceDetail.setVisibility(View.GONE);
		ApplicationModel.getInstance().setFinanceAccountDetailList(null);
		WSAccountBalanceDetail wsAccountDetail = new WSAccountBalanceDetail(
				getActivity().getApplicationContext(), accountId, agencyId, null, this);
		wsAccountDetail.runWebService();
	}

	/**
	 * On success the rows are read from ApplicationModel, not from a parameter. An empty or null
	 * list shows a toast only when this fragment is the visible page. On failure the given message
	 * is shown in an alert.
	 */
	public void responseWSAccountBalanceDetail(boolean success, String message){
		pb_accountInfo.setVisibility(View.GONE);
		if (success){
			List<CustomAccountDetailModel> balanceDetailList = ApplicationModel.getInstance().getFinanceAccountDetailList();
			if (balanceDetailList != null && balanceDetailList.size() > 0){
				BalanceDetailAdapter balanceDetailAdapter = new BalanceDetailAdapter(balanceDetailList);
				lv_balanceDetail.setAdapter(balanceDetailAdapter);
				lv_balanceDetail.setVisibility(View.VISIBLE);
				lv_balanceDetail.setFastScrollEnabled(true);
			}else{
				if (isMenuVisible())
					showToastMessage(getResources().getString(R.string.warning_general_no_result), Toast.LENGTH_SHORT);
			}
		}else{
			showAlertDialog(message, false);
		}
	}

	/**
	 * Binds the detail rows; each item's id is simply its position.
	 */
	private class BalanceDetailAdapter extends BaseAdapter {
		List<CustomAccountDetailModel> customDetailList;
		private LayoutInflater inflater;

		private BalanceDetailAdapter(List<CustomAccountDetailModel> array) {
			this.customDetailList = array;
			inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return customDetailList.size();
		}

		@Override
		public Object getItem(int position) {
			return customDetailList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// New rows are inflated once and their views cached in a ViewHolder tag; recycled rows
			// reuse it.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView 	= inflater.inflate(R.layout.listitem_account_balance_detail, parent, false);
				holder.tv_debit 			= (TextView) convertView.findViewById(R.id.tv_debit);
				holder.tv_credit 			= (TextView) convertView.findViewById(R.id.tv_credit);
				holder.tv_net 			= (TextView) convertView.findViewById(R.id.tv_net);
				holder.tv_transaction_date 	= (TextView) convertView.findViewById(R.id.tv_transaction_date);
				holder.tv_maturity 		= (TextView) convertView.findViewById(R.id.tv_maturity);
				holder.tv_transaction_type 		= (TextView) convertView.findViewById(R.id.tv_transaction_type);
				holder.tv_explanation 		= (TextView) convertView.findViewById(R.id.tv_explanation);
				holder.tv_pnr 		= (TextView) convertView.findViewById(R.id.tv_pnr);
				holder.tv_orderId 		= (TextView) convertView.findViewById(R.id.tv_orderId);
				holder.tv_customer 		= (TextView) convertView.findViewById(R.id.tv_customer);
				holder.tv_seller 		= (TextView) convertView.findViewById(R.id.tv_seller);
				holder.tv_airline 		= (TextView) convertView.findViewById(R.id.tv_airline);
				holder.tv_ccch 			= (TextView) convertView.findViewById(R.id.tv_ccch);

				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			CustomAccountDetailModel model = customDetailList.get(position);
			// A null entry skips binding for that row.
			if (model != null){
				holder.tv_debit.setText(model.getDebit());
				holder.tv_credit.setText(model.getCredit());
				// Debit and credit are shown as the model's strings; only the net value is
				// formatted through decimalFormat.
				holder.tv_net.setText(decimalFormat.format(model.getCustomNet()));
				holder.tv_transaction_date.setText(model.getTransactionDate());
				holder.tv_maturity.setText(model.getMaturity());
				holder.tv_transaction_type.setText(model.getTransactionType());
				holder.tv_explanation.setText(model.getDescription());
				holder.tv_pnr.setText(model.getPnr());
				holder.tv_orderId.setText(model.getOrderId());
				holder.tv_customer.setText(model.getAgency());
				holder.tv_seller.setText(model.getSeller());
				holder.tv_airline.setText(model.getProvider());
				holder.tv_ccch.setText(model.getCcCh());
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_debit, tv_credit, tv_net, tv_transaction_date, tv_maturity,
			tv_transaction_type, tv_explanation, tv_pnr, tv_orderId, tv_customer,
			tv_seller, tv_airline, tv_ccch;
		}
	}

}
