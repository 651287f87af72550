/*
 * Fetches virtual POS transaction results from a web service and shows them newest first in a
 * list. onCreateView builds the views and starts the first request; on phones a filter dialog can
 * be opened, and when it returns RESULT_OK the request runs again. The request reads its dates and
 * PNR query from the controller's VPOS filter, and the response listener either shows an error or
 * hands the result to loadVposTransactions. That method sorts the list and binds the inner
 * adapter. On phones, tapping a row stores the chosen model in the ApplicationModel singleton
 * before opening a detail dialog; tablet rows show extra columns instead.
 */
package com.drateno.activity.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseFragment;
import com.drateno.controller.ApplicationModel;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.finance.VPOSTransactionModel;
import com.drateno.service.models.finance.VposTransactionsRequestModel;
import com.drateno.service.models.finance.VposTransactionsResponseModel;
import com.drateno.util.general.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Vpos işlem sonuçlarının listelendiği page
 */
public class FragmentVposTransactions extends BaseFragment {

	// UserInterface
	private ProgressBar pb_vpos;
	/**
	 * Hidden while a request runs and shown again only when a non-empty result has been bound.
	 */
	private ListView lv_transactions;

	/**
	 * Set in onCreateView and read by the adapter for every row, so it decides both the click
	 * handling and which columns are filled.
	 */
	private boolean isTablet;

	// intent request code (activity calls)
	private static final int REQUEST_SEARCH = 1;

	/**
	 * Used by the adapter to format each row's insert time as day.month.year hours:minutes.
	 */
	private SimpleDateFormat newDateTimeFormat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_vpos_transactions,
				container, false);

		// Computed here, before the first request starts, because the adapter reads it when rows
		// are bound.
		isTablet = DeviceUtils.isTablet(getActivity().getApplicationContext());

		pb_vpos = (ProgressBar) root.findViewById(R.id.pb_vpos);
		lv_transactions = (ListView) root.findViewById(R.id.lv_transactions);

		// Built before runWSVposTransactions is called, since rows from that response are
		// formatted with it.
		newDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", locale);

		// the filter button is only wired up on phones
		if (!isTablet) {
			// Tablets get no listener here, so on tablets the filter dialog is never opened from
			// this fragment.
			root.findViewById(R.id.btnFilter).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							Intent i = new Intent(getActivity(),
									DialogFinanceDateFilter.class);
							i.putExtra("isVposFilter", true);
							// The result returns through onActivityResult with REQUEST_SEARCH.
							startActivityForResult(i, REQUEST_SEARCH);

						}
					});
		}

		runWSVposTransactions();

		return root;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned Intent is not read; the reload takes its values from the controller's
		// filter, so only a RESULT_OK answer to this request code triggers a new fetch.
		if (requestCode == REQUEST_SEARCH) {
			if (resultCode == Activity.RESULT_OK) {
				runWSVposTransactions();
				return;
			}
		}
	}

	/**
	 *   Ws metodunu çağırıyır. 
	 */
	public void runWSVposTransactions() {

		// INVISIBLE rather than GONE keeps the list's layout space while the progress bar shows.
		pb_vpos.setVisibility(View.VISIBLE);
		lv_transactions.setVisibility(View.INVISIBLE);

		VposTransactionsRequestModel vpostransReq = new VposTransactionsRequestModel();
		vpostransReq.setFromDate(controller.getFilterVposTransactions()
				.getStartDate());
		vpostransReq.setToDate(controller.getFilterVposTransactions()
				.getEndDate());
		// The filter's free-text query is sent as the PNR criterion.
		vpostransReq.setPnr(controller.getFilterVposTransactions().getQuery());

		WebServices ws = new WebServices(getActivity()
				.getApplicationContext());
		ws.getVposTransactions(vpostransReq,
				new Response.Listener<VposTransactionsResponseModel.Response>() {

					@Override
					public void onResponse(
							VposTransactionsResponseModel.Response VposTransactionResponse) {

						// Both listeners hide the progress bar, but only a successful non-empty
						// load makes the list visible again.
						pb_vpos.setVisibility(View.GONE);
						
						if (VposTransactionResponse != null) {
							// The secure check is applied for every non-null response, even one
							// that also carries an error.
							ApplicationModel.getInstance()
									.setAndControlSecureCheck(
											getActivity()
													.getApplicationContext(),
											VposTransactionResponse
													.getSecureCheck());
						}

						// A user message in the error wins over any result. A non-null response
						// with neither a user message nor a result falls through to the generic
						// error, as does a null response.
						if (VposTransactionResponse != null
								&& VposTransactionResponse.getError() != null
								&& VposTransactionResponse.getError()
										.getUserMessage() != null) {

							showAlertDialog(VposTransactionResponse.getError()
									.getUserMessage(), false);

						} else if (VposTransactionResponse != null
								&& VposTransactionResponse.getResult() != null) {

							loadVposTransactions(VposTransactionResponse
									.getResult());

						} else {
							showAlertDialog(
									getResources()
											.getString(
													R.string.error_unexpected_error_has_occurred),
									false);
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						pb_vpos.setVisibility(View.GONE);

						// With a null error only the progress bar is hidden and no message is
						// shown.
						if (error != null) {
							showAlertDialog(
									VolleyErrorHelper.getMessage(error,
											getActivity()
													.getApplicationContext()),
									false);

						}

					}
				});

	}

	/**
	 * ws apiden dönen sonuçları view' a bağlayıcak metod.
	 * 
	 * @param model
	 */
	private void loadVposTransactions(VposTransactionsResponseModel model) {

		// if it contains transactions :
		List<VPOSTransactionModel> transactionList = model.getTransactions();

		if (transactionList != null && transactionList.size() > 0) {

			// sort dates desc
			sortDateDesc(transactionList);

			// load adapter
			VposTransactionsAdapter vposTransAdapter = new VposTransactionsAdapter(
					transactionList);
			lv_transactions.setAdapter(vposTransAdapter);
			lv_transactions.setFastScrollEnabled(true);
			lv_transactions.setVisibility(View.VISIBLE);

		} else {
			if (isMenuVisible())
				showToastMessage(
						getResources().getString(
								R.string.warning_general_no_result),
						Toast.LENGTH_SHORT);

		}

	}

	/**
	 * Başarılı şekilde gelen liste sonucunu tarihe göre desc tipinde sıralar .
	 * 
	 * @param sourcelst
	 */
	private void sortDateDesc(List<VPOSTransactionModel> sourcelst) {

		// Sorts the list returned by the model in place, so the adapter shows the model's own list
		// in the new order.
		Collections.sort(sourcelst, new Comparator<VPOSTransactionModel>() {

			@Override
			public int compare(VPOSTransactionModel source,
					VPOSTransactionModel destination) {

				// With both times set, the reversed compareTo puts later times first. A null time
				// sorts after any non-null one and ties with another null. For example, earlier A,
				// later B and null N sort as B, A, N.
				if (source.getInsertTime() != null
						&& destination.getInsertTime() != null)
					return destination.getInsertTime().compareTo(
							source.getInsertTime());
				return source.getInsertTime() == null ? (destination.getInsertTime() == null ? 0 : 1) : -1;
			}
		});

	}

	/**
	 * Keeps the same list reference it is given, so items and positions match the sorted order.
	 */
	private class VposTransactionsAdapter extends BaseAdapter {
		private List<VPOSTransactionModel> items;
		private LayoutInflater vi;

		public VposTransactionsAdapter(List<VPOSTransactionModel> itemsList) {
			items = itemsList;
			vi = (LayoutInflater) getActivity().getSystemService(
					Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The position is used as the row id.
			return i;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to reinflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.
			if (v == null) {
				v = vi.inflate(R.layout.listitem_vpos_transactions, parent,
						false);

				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				holder = new ViewHolder();

				holder.tv_datetime = (TextView) v
						.findViewById(R.id.tv_datetime);
				holder.tv_price = (TextView) v.findViewById(R.id.tv_price);
				holder.tv_transactionType = (TextView) v
						.findViewById(R.id.tv_transactionType);
				holder.tv_status = (TextView) v.findViewById(R.id.tv_status);
				holder.tv_transactionCode = (TextView) v
						.findViewById(R.id.tv_transactionCode);
				holder.tv_creditcard = (TextView) v
						.findViewById(R.id.tv_creditcard);
				holder.tv_errormsg = (TextView) v.findViewById(R.id.tv_errormsg);
				holder.tv_pnr = (TextView) v.findViewById(R.id.tv_pnr);

				// The holder is stored in the tag so recycled rows skip the findViewById lookups.
				v.setTag(holder);

			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) v.getTag();
			}

			// The listener is replaced on every bind, so on a recycled row it captures the current
			// position. The cast requires the row layout's root to be a LinearLayout.
			if (!isTablet) {
				((LinearLayout) v).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Setting application selected item
						ApplicationModel.getInstance().setVposTransactionModel(
								items.get(position));

						Intent i = new Intent(
								getActivity().getApplicationContext(),
								DialogVposTransactionDetailInfo.class);
						startActivity(i);

					}
				});
			}

			// If the model is null, the row keeps whatever texts a recycled view last held.
			VPOSTransactionModel model = items.get(position);
			if (model != null) {

				// Setting an empty string clears a time left over from a recycled row.
				if (model.getInsertTime() != null)
					holder.tv_datetime.setText(newDateTimeFormat
							.format(model.getInsertTime()));
				else
					holder.tv_datetime.setText("");

				// Shows the amount and currency separated by a space, e.g. an amount formatted as
				// 12.50 with currency TRY gives "12.50 TRY".
				holder.tv_price.setText(String.format("%s %s",
						decimalFormat.format(model.getAmount()),
						model.getCurrency()));
				holder.tv_transactionType.setText(model.getTransactionType());
				holder.tv_status.setText(StringTitleUtils.getStatusString(
						model.getStatusId(), getActivity().getBaseContext()));

				// layout differs on phone & tablet
				if (isTablet) {
					// tablet trans code
					holder.tv_transactionCode.setText(model.getAuthCode());
					// These columns are written only on tablets, together with the auth code
					// above.
					holder.tv_creditcard.setText(model.getMaskedPAN());
					holder.tv_errormsg.setText(model.getErrorMessage());
					holder.tv_pnr.setText(model.getPnr());
				}

			}

			return v;
		}

		// We use the holder pattern. It makes the view faster and avoid finding
		// the component
		// This instance is not created when the
		// getView(int,View,ViewGroup) method is
		// called, however every row in the listview references this class.
		class ViewHolder {
			/**
			 * One holder is created per inflated row view and reused for every position bound to
			 * that view.
			 */
			TextView tv_datetime;
			TextView tv_pnr;
			TextView tv_price;
			TextView tv_transactionType;
			TextView tv_status;
			TextView tv_errormsg;
			TextView tv_transactionCode;
			TextView tv_creditcard;

		}

	}

}
