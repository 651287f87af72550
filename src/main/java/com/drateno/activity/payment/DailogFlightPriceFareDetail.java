/*
 * Lists the flight price breakdown by passenger type from ApplicationModel and lets the agent add
 * an agency commission to the total. The commission starts from the stored "AGENCYCOM" value. It
 * is capped at the custom agency user's agencyExtraPercent of the total. An accepted value is
 * stored back and the screen result is set to RESULT_OK. The current-total field always shows the
 * total plus the commission, in the currency from the "currency" extra.
 */
package com.drateno.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;
import com.drateno.service.models.flightpricedetail.TotalPersonFareModel;

import java.util.List;

public class DailogFlightPriceFareDetail extends BaseActivity {

	private TextView tv_currentTotalPrice;
	private EditText et_agencyComm;

	private String currency;
	private PriceDetailModel priceDetailModel;

	/**
	 * Amount added to the total. It is read from and saved to storage as a float.
	 */
	private double agencyCommission;
	private String strAgencyComm;
	/**
	 * Largest commission allowed, as an amount rather than a percent.
	 */
	private double agencyCommRate;


	@Override
	protected int getLayoutResource() {
		return R.layout.dialog_flight_price_fare_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the screen is not restored from a saved state
		if (savedInstanceState != null) {
			finish();
			return;
		}

		currency = getIntent().getExtras().getString("currency");
		priceDetailModel = ApplicationModel.getInstance().getFlightPriceDetail();
		agencyCommission = getStoredUserDataFloat("AGENCYCOM");

		ListView lv_passengersPriceDetail = (ListView) findViewById(R.id.lv_passengersPriceDetail);
		TextView tv_allPassengersTotalPrice = (TextView) findViewById(R.id.tv_allPassengersTotalPrice);
		TextView tv_allPassengersTotalPriceCurrency = (TextView) findViewById(R.id.tv_allPassengersTotalPriceCurrency);
		TextView tv_agencyCommDesc = (TextView) findViewById(R.id.tv_agencyCommDescription);
		TextView tv_currentTotalPriceCurrency = (TextView) findViewById(R.id.tv_currentTotalPriceCurrency);
		tv_currentTotalPrice = (TextView) findViewById(R.id.tv_currentTotalPrice);
		et_agencyComm = (EditText) findViewById(R.id.et_agencyComm);

		findViewById(R.id.btn_addComm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An empty field means no commission: it is set to 0 and still accepted.
				if (!"".equals(getEditTextString(et_agencyComm))) {

					// check if comm higher than agency comm
					try {
						// Unparseable text shows a toast, keeps the previous commission and sets
						// no result.
						double enteredComm = Double.parseDouble(et_agencyComm.getText().toString());
						// With a cap of 50, entering 60 warns and keeps the old value, while
						// entering 40 is accepted.
						if (enteredComm > agencyCommRate) {
							showAlertDialog(getResources().getString(R.string.warning_add_agency_comm_description, strAgencyComm), false);
						}
						else {
							agencyCommission = enteredComm;
							setResultOK();
						}
					}
					catch (NumberFormatException nfe) {
						showToastMessage(getString(R.string.error_incorrect_entry));
					}
				}
				else {
					agencyCommission = 0;
					setResultOK();
				}

				// Refreshes the total after every tap, so a rejected entry shows the previous
				// commission again.
				if (priceDetailModel != null) {
					setCurrentTotalPrice();
				}
			}
		});

		// Summary fields, the cap and the list are filled only when fares exist. Otherwise
		// agencyCommRate stays 0, so any positive entry is rejected.
		if (priceDetailModel != null && priceDetailModel.getFares() != null && priceDetailModel.getFares().size() > 0) {
			tv_allPassengersTotalPrice.setText(decimalFormat.format(priceDetailModel.getTotalPrice()));
			tv_allPassengersTotalPriceCurrency.setText(currency);
			tv_currentTotalPriceCurrency.setText(currency);

			// look for agency commission
			if (agencyCommission != 0) {
				et_agencyComm.setText(decimalFormat.format(agencyCommission));
			}

			setCurrentTotalPrice();

			CustomAgentUserModel customAgencyUserModel = controller.getCustomAgencyUserModel(getApplicationContext());
			// Total 1000 with an extra percent of 5 gives a cap of (1000 × 5) / 100 = 50.
			agencyCommRate = (priceDetailModel.getTotalPrice() * customAgencyUserModel.getAgencyExtraPercent()) / 100;
			// The cap text uses the price detail's own currency, not the "currency" extra.
			strAgencyComm = decimalFormat.format(agencyCommRate) + " " + priceDetailModel.getCurrency();
			tv_agencyCommDesc.setText(getResources().getString(R.string.warning_add_agency_comm_description, strAgencyComm));

			FlightFaresAdapter adapter = new FlightFaresAdapter(DailogFlightPriceFareDetail.this, R.layout.listitem_flight_price_fare_detail, priceDetailModel.getFares());
			lv_passengersPriceDetail.setAdapter(adapter);
		}

		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setResultOK() {
		storeUserData((float) agencyCommission, "AGENCYCOM");
		// The result intent is empty; the amount itself travels only through the stored
		// "AGENCYCOM" value.
		setResult(RESULT_OK, new Intent());
	}

	private void setCurrentTotalPrice() {
		// Total 1000 plus a commission of 40 shows 1040.
		double currentPrice = priceDetailModel.getTotalPrice() + agencyCommission;
		tv_currentTotalPrice.setText(decimalFormat.format(currentPrice));
	}

	@Override
	protected String setScreenTitle() {
		return "";
	}

	@Override
	protected boolean includeHeader() {
		return false;
	}

	/**
	 * Inflates a fresh row on every call instead of reusing convertView.
	 */
	private class FlightFaresAdapter extends ArrayAdapter<TotalPersonFareModel> {

		private List<TotalPersonFareModel> fares;
		private LayoutInflater vi;

		private FlightFaresAdapter(Context context, int resource, List<TotalPersonFareModel> objects) {
			super(context, resource, objects);
			fares = objects;
			vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			final TotalPersonFareModel item = fares.get(position);
			if (item != null) {
				v = vi.inflate(R.layout.listitem_flight_price_fare_detail, parent, false);

				TextView tv_farePerson = (TextView) v.findViewById(R.id.tv_farePerson);
				TextView tv_basePrice = (TextView) v.findViewById(R.id.tv_basePrice);
				TextView tv_tax = (TextView) v.findViewById(R.id.tv_tax);
				TextView tv_supplement = (TextView) v.findViewById(R.id.tv_supplement);
				TextView tv_serviceFee = (TextView) v.findViewById(R.id.tv_serviceFee);
				TextView tv_agencyCommission = (TextView) v.findViewById(R.id.tv_agencyCommission);
				TextView tv_totalPrice = (TextView) v.findViewById(R.id.tv_totalPrice);
				TextView tv_basePriceCurrency = (TextView) v.findViewById(R.id.tv_basePriceCurrency);
				TextView tv_taxCurrency = (TextView) v.findViewById(R.id.tv_taxCurrency);
				TextView tv_supplementCurrency = (TextView) v.findViewById(R.id.tv_supplementCurrency);
				TextView tv_serviceFeeCurrency = (TextView) v.findViewById(R.id.tv_serviceFeeCurrency);
				TextView tv_agencyCommissionCurrency = (TextView) v.findViewById(R.id.tv_agencyCommissionCurrency);
				TextView tv_totalPriceCurrency = (TextView) v.findViewById(R.id.tv_totalPriceCurrency);

				// Shows the passenger count followed by the type label from StringTitleUtils.
				tv_farePerson.setText(String.format("%s %s", String.valueOf(item.getPassengerCount()), StringTitleUtils.getPassengerType(item.getPassangerType(), getBaseContext())));

				tv_basePrice.setText(decimalFormat.format(item.getBaseFare()));
				tv_tax.setText(decimalFormat.format(item.getTax()));
				tv_supplement.setText(decimalFormat.format(item.getSupplement()));
				tv_serviceFee.setText(decimalFormat.format(item.getServiceFee()));
				tv_agencyCommission.setText(decimalFormat.format(item.getAgencyCommission()));
				tv_totalPrice.setText(decimalFormat.format(item.getTotal()));

				tv_basePriceCurrency.setText(currency);
				tv_taxCurrency.setText(currency);
				tv_supplementCurrency.setText(currency);
				tv_serviceFeeCurrency.setText(currency);
				tv_agencyCommissionCurrency.setText(currency);
				tv_totalPriceCurrency.setText(currency);
			}
			return v;
		}

	}
}
