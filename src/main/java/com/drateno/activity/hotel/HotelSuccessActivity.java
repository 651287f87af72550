/*
 * Shows the booking confirmation screen after a hotel reservation. onCreate reads the booking
 * result from intent extras and, when it can, restores the passenger list and hotel price detail
 * from stored user data. It then fills the text views and two lists from the controllers and the
 * ApplicationModel singleton. The price detail it keeps in a field is read again later by the
 * cancellation-policy click handler and by the inner room adapter, so onCreate must set it before
 * either runs. The back button, the OK button and the system back key all end in showMenuScreen.
 */
package com.drateno.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.adapters.PassengersInfoAdapter;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailResponseModel;
import com.drateno.service.models.hotelpricedetail.HotelSearchResultRoomModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;

import java.text.SimpleDateFormat;
import java.util.List;

public class HotelSuccessActivity extends BaseActivity {
	/**
	 * Set once in onCreate from ApplicationModel; may be null, in which case the payment,
	 * cancellation and list sections are skipped.
	 */
	private HotelPriceDetailModel priceDetailModel;

	@Override
	protected String setScreenTitle() {
		return getString(R.string.title_reservation_info);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_hotel_success;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle extras = getIntent().getExtras();
		// Each missing extra falls back to a default: empty strings, false, and 0 for orderId, so
		// an absent orderId is shown as "0".
		String installmentRate = extras.getString("installmentRate", "");
		String totalPrice = extras.getString("totalPrice", "");
		String agencyExtra = extras.getString("agencyExtra", "");
		String voucher = extras.getString("voucher", "");
		boolean isOnRequest = extras.getBoolean("isOnRequest", false);
		final int orderId = extras.getInt("orderId", 0);

		// Passengers are restored from stored data only when the activity is recreated from saved
		// state; on first launch the controller's current list is used unchanged.
		if (savedInstanceState != null) {
			List<PassengerModel> tempPassengers = (List<PassengerModel>) getStoredUserData(
					StoredDataTypeParams.TYPE_PASSENGERS_INFORMATIONS_LIST,
					"P_INFORMATIONS");
			if (tempPassengers != null) {
				controller.setPassengers(tempPassengers);
			}
		}

		// Any stored hotel detail replaces the singleton's response before the price detail is
		// read below.
		HotelPriceDetailResponseModel priceDetailResponseModel = (HotelPriceDetailResponseModel) getStoredUserData(
				StoredDataTypeParams.TYPE_HOTEL_DETAIL, "HPD");
		if (priceDetailResponseModel != null)
			ApplicationModel.getInstance().setHotelPriceDetailResponse(
					priceDetailResponseModel);

		// getHotelPriceDetailResponse() is dereferenced directly, so a response must exist here;
		// only the inner price detail is allowed to be null.
		priceDetailModel = ApplicationModel.getInstance()
				.getHotelPriceDetailResponse().getPriceDetail();
		ListView lvGuests = (ListView) findViewById(R.id.lv_hotelGuests);
		ListView lvRooms = (ListView) findViewById(R.id.lv_hotelRooms);
		TextView tvOrderId = (TextView) findViewById(R.id.tv_hotel_orderid);
		TextView tvVoucher = (TextView) findViewById(R.id.tv_hotel_voucher);
		TextView tvEmailAddress = (TextView) findViewById(R.id.tv_emailAddress);
		TextView tvPhoneNumber = (TextView) findViewById(R.id.tv_phoneNumber);
		TextView tvPaymentType = (TextView) findViewById(R.id.tv_paymentType);
		TextView tvHotelTotalPrice = (TextView) findViewById(R.id.tv_hotelTotalPrice);
		TextView tvHotelName = (TextView) findViewById(R.id.tv_hotelName);
		TextView tvHotelCancellationPolicy = (TextView) findViewById(R.id.tv_hotelCancellationPolicy);
		TextView tvHotelExtra = (TextView) findViewById(R.id.tv_hotelExtra);

		// Request sonrası onaylancak şekilde dönerse, uyarı çıkartıyoruz ve
		// rezervasyon durumunu gösteriyoruz.
		LinearLayout llReservationInfo = (LinearLayout) findViewById(R.id.ll_reservationInfo);
		TextView tvReservationStatus = (TextView) findViewById(R.id.tv_reservationStatus);

		tvHotelExtra.setText(agencyExtra);
		tvOrderId.setText(String.valueOf(orderId));
		tvVoucher.setText(voucher);
		tvHotelTotalPrice.setText(totalPrice);
		// Contact email and phone are taken from the first passenger in the controller's list.
		tvEmailAddress.setText(controller.getPassengers().get(0).getEmail());
		tvPhoneNumber.setText(controller.getPassengers().get(0)
				.getMobilePhone());
		tvHotelName.setText(controllerHotel.getHotelInfo()
				.getBookingHotelName());
		final TextView tvInstallmentRate = (TextView) findViewById(R.id.tv_installmentRate);
		// An empty rate, which is also the default for a missing extra, hides the installment view
		// entirely.
		if (installmentRate.equals("")) {
			tvInstallmentRate.setVisibility(View.GONE);
		} else {
			tvInstallmentRate.setText(installmentRate);
			tvInstallmentRate.setVisibility(View.VISIBLE);
		}
		// On-request bookings show the reservation block with the pending status text; all others
		// hide it.
		if (isOnRequest) {
			llReservationInfo.setVisibility(View.VISIBLE);
			tvReservationStatus.setText(getString(R.string.status_pending));
		} else {
			llReservationInfo.setVisibility(View.GONE);
		}
		if (priceDetailModel != null) {
			if (controllerHotel.getHotelInfo().getHotelPaymentModel() != null) {
				int paymentType = controllerHotel.getHotelInfo()
						.getHotelPaymentModel().getPaymentOptionType();
				// Option 3 shows msg_maked_reservation, 1 shows title_hotel_pre_payment and 2
				// shows title_hotel_full_payment; any other value leaves the layout's text in
				// place.
				if (paymentType == 3) {
					tvPaymentType.setText(getResources().getString(
							R.string.msg_maked_reservation));
				} else if (paymentType == 1) {
					tvPaymentType.setText(getResources().getString(
							R.string.title_hotel_pre_payment));
				} else if (paymentType == 2) {
					tvPaymentType.setText(getResources().getString(
							R.string.title_hotel_full_payment));
				}
			}

			// The link is hidden only for a refundable booking with no policy entries. A
			// nonrefundable booking keeps it even when the list is empty, and its click opens
			// popup 4 instead of 1.
			if (!priceDetailModel.isNonrefundable()
					&& (priceDetailModel.getCancellationPolicy() == null || priceDetailModel
							.getCancellationPolicy().size() == 0))
				tvHotelCancellationPolicy.setVisibility(View.GONE);
			else
				tvHotelCancellationPolicy
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (priceDetailModel.isNonrefundable()) {
									showCancellationPolicy(4);
								} else {
									showCancellationPolicy(1);
								}
							}
						});

			// Tablets and phones use different list adapters built by the same
			// PassengersInfoAdapter instance; the matching setter must run before its adapter
			// field is read.
			PassengersInfoAdapter mPassengersInfoAdapter = new PassengersInfoAdapter(getBaseContext(),
					controller.getPassengers());
			if (DeviceUtils.isTablet(getApplicationContext())) {
				mPassengersInfoAdapter.setPassengersAdapterForTablet();
				lvGuests.setAdapter(mPassengersInfoAdapter.passengersListAdapterTablet);
			} else {
				mPassengersInfoAdapter.setPassengersAdapter();
				lvGuests.setAdapter(mPassengersInfoAdapter.passengersListAdapter);
			}
			// Runs only after the adapter is attached, so it works on the populated list; the same
			// order is used for the rooms list.
			HelperScrollView.getListViewSize(lvGuests);

			// Rows come from the price detail's room list, one row per entry.
			HotelRoomsAdapter hotelRoomsAdapter = new HotelRoomsAdapter(
					priceDetailModel.getRooms());
			lvRooms.setAdapter(hotelRoomsAdapter);
			HelperScrollView.getListViewSize(lvRooms);
		}

		// Both buttons do the same as the back key: return to the menu screen.
		findViewById(R.id.ll_backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuScreen();
			}
		});

		findViewById(R.id.btnOk)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						showMenuScreen();
					}
				});
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then showMenuScreen is still called.
		super.onBackPressed();
		showMenuScreen();
	}

	/**
	 * Opens DialogHotelSummary for the cancellation policy with the given popupId and
	 * isOrderDetail set to false.
	 */
	private void showCancellationPolicy(int popupId) {
		Intent intent = new Intent(this, DialogHotelSummary.class);
		intent.putExtra("popupId", popupId);
		intent.putExtra("isOrderDetail", false);

		// The cancellationDate extra is added only when getIatiCancellationDate() is non-null;
		// otherwise the extra is absent rather than false.
		if (priceDetailModel.getIatiCancellationDate() != null) {
			intent.putExtra("cancellationDate", true);
		}
		startActivity(intent);
	}

	/**
	 * Lists the booked rooms. Price and name come from each room, but the dates and board name
	 * come from the shared priceDetailModel, so every row shows the same dates.
	 */
	private class HotelRoomsAdapter extends BaseAdapter {
		private List<HotelSearchResultRoomModel> items;
		private LayoutInflater inflater;
		/**
		 * Formats dates as two-digit day, two-digit month and four-digit year, separated by dots,
		 * using the inherited locale.
		 */
		private SimpleDateFormat displayFormater = new SimpleDateFormat(
				"dd.MM.yyyy", locale);

		private HotelRoomsAdapter(List<HotelSearchResultRoomModel> list) {
			items = list;
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's position doubles as its id, since the rooms have no id of their own here.
			return position;
		}

		/**
		 * Caches the row's text views so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			TextView tv_roomDate;
			TextView tv_roomType;
			TextView tv_boardType;
			TextView tv_roomPrice;
			TextView tv_roomCheckinDate;
			TextView tv_roomCheckoutDate;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its holder stored as the tag; a recycled row gets its
			// holder back from that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.listitem_hotel_success_rooms, parent, false);

				holder.tv_roomType = (TextView) convertView
						.findViewById(R.id.tv_roomType);
				holder.tv_boardType = (TextView) convertView
						.findViewById(R.id.tv_boardType);
				holder.tv_roomDate = (TextView) convertView
						.findViewById(R.id.tv_roomDate);
				holder.tv_roomPrice = (TextView) convertView
						.findViewById(R.id.tv_roomPrice);
				holder.tv_roomCheckinDate = (TextView) convertView
						.findViewById(R.id.tv_roomCheckinDate);
				holder.tv_roomCheckoutDate = (TextView) convertView
						.findViewById(R.id.tv_roomCheckoutDate);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HotelSearchResultRoomModel room = items.get(position);
			if (room != null) {
				// Price is formatted with the inherited decimalFormat, followed by a space and the
				// room's currency.
				holder.tv_roomPrice.setText(String.format("%s %s",
						decimalFormat.format(room.getRoomPrice()),
						room.getCurrency()));
				holder.tv_roomType.setText(room.getRoomName());
				String checkin = displayFormater.format(priceDetailModel
						.getCheckin());
				String checkout = displayFormater.format(priceDetailModel
						.getCheckout());
				// Tablet rows fill separate check-in and check-out views. Phone rows fill the
				// board type and one combined "checkin - checkout" range. The null checks let a
				// row layout leave these views out.
				if (DeviceUtils.isTablet(getApplicationContext())) {
					if (holder.tv_roomCheckinDate != null) {
						holder.tv_roomCheckinDate.setText(checkin);
					}

					if (holder.tv_roomCheckoutDate != null) {
						holder.tv_roomCheckoutDate.setText(checkout);
					}
				} else {
					// The board name is hidden when absent, and shown again when present, so a
					// recycled row never keeps a stale visibility.
					if (priceDetailModel.getBoardName() != null) {
						holder.tv_boardType.setText(priceDetailModel
								.getBoardName());
						holder.tv_boardType.setVisibility(View.VISIBLE);
					} else {
						holder.tv_boardType.setVisibility(View.GONE);
					}

					if (holder.tv_roomDate != null) {
						holder.tv_roomDate.setText(String.format("%s - %s",
								checkin, checkout));
					}
				}
			}
			return convertView;
		}
	}
}
