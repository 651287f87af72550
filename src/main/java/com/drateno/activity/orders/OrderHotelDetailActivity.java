/*
 * Shows the detail of one hotel order, picked by the "orderId" and "statusId" intent extras.
 * onCreate binds the views, picks a status title from statusId and starts the detail request. Its
 * success callback stores the result in orderDetailResponse and in ApplicationModel, then
 * loadHotelItems fills the fields and attaches the guest and room adapters. The cancel button
 * leads through a confirmation dialog to the void request; a successful void refreshes the agency
 * balance and finishes with RESULT_OK. The three SimpleDateFormat fields are shared by
 * loadHotelItems and the adapters.
 */
package com.drateno.activity.orders;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.hotel.DialogHotelSummary;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.orders.HotelOrderDetailResponseModel;
import com.drateno.service.models.orders.HotelOrderRoomModel;
import com.drateno.service.models.orders.HotelPeopleModel;
import com.drateno.service.models.orders.OrderCancelVoidRequest;
import com.drateno.service.models.orders.OrderCancelVoidResponse;
import com.drateno.service.models.orders.OrderDetailRequestModel;
import com.drateno.service.webservices.WSSendSmsOrEmail;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;
import com.drateno.util.general.VerificationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Screen that shows a single hotel order. It handles clicks for the cancel button, the email
 * button and the cancellation policy link. Most state comes from orderDetailResponse once the
 * detail request succeeds.
 */
public class OrderHotelDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Read from the intent extras and defaults to 0 when absent. It is sent with the detail
	 * request and with the email request.
	 */
	private int orderId;
	/**
	 * Stays null until the detail request succeeds. The policy click handler, the void request and
	 * the room adapter's board type all read it.
	 */
	private HotelOrderDetailResponseModel orderDetailResponse;
	
	private TextView tv_hotel_orderid, tv_hotel_voucher, tv_hotel_creationdate;
	private TextView tv_emailAddress, tv_phoneNumber, tv_paymentType,tv_hotelTotalPrice, tv_hotelExtra, tv_hotelCancellationPolicy;
	private TextView tv_reservationStatus, tv_reservationDate, tv_reservationNote;
	private EditText et_email;
	
	private Button btnCancel;
	private LinearLayout ll_reservationInfo;
	
	/**
	 * webServiceFormat parses the room check-in and check-out strings. newDateTimeFormat shows the
	 * creation and ask-sell dates with the time. displayFormater shows day-only dates. All three
	 * are built with the inherited locale.
	 */
	private SimpleDateFormat webServiceFormat, newDateTimeFormat, displayFormater;
	
	@Override
	protected String setScreenTitle() {
		return getString(R.string.title_general_details); 
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_hotel_success;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getExtras() is dereferenced directly, so the activity must be started with extras. A
		// missing statusId becomes 0, which reaches the default case and blanks the title.
		int statusId = getIntent().getExtras().getInt("statusId", 0);
		orderId = getIntent().getExtras().getInt("orderId", 0);
		
		//Date formats for parsing dates
		webServiceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
		newDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", locale);
		displayFormater = new SimpleDateFormat("dd.MM.yyyy", locale);
		
		//EditTexts
		et_email = (EditText)findViewById(R.id.et_email);
		
		//TextViews
		tv_hotel_orderid = (TextView)findViewById(R.id.tv_hotel_orderid);
		tv_hotel_voucher = (TextView)findViewById(R.id.tv_hotel_voucher);
		tv_hotel_creationdate = (TextView)findViewById(R.id.tv_hotel_creationdate);
		tv_emailAddress = (TextView)findViewById(R.id.tv_emailAddress);
		tv_phoneNumber = (TextView)findViewById(R.id.tv_phoneNumber);
		tv_paymentType = (TextView)findViewById(R.id.tv_paymentType);
		tv_hotelTotalPrice = (TextView)findViewById(R.id.tv_hotelTotalPrice);
		tv_hotelCancellationPolicy = (TextView)findViewById(R.id.tv_hotelCancellationPolicy);
		tv_hotelExtra = (TextView)findViewById(R.id.tv_hotelExtra);
		ll_reservationInfo = (LinearLayout)findViewById(R.id.ll_reservationInfo);
		tv_reservationStatus = (TextView)findViewById(R.id.tv_reservationStatus);
		tv_reservationDate = (TextView)findViewById(R.id.tv_reservationDate);
		tv_reservationNote = (TextView)findViewById(R.id.tv_reservationNote);
		
		//Set Fields Visible, Invisible
		findViewById(R.id.ll_creationDate).setVisibility(View.VISIBLE);
		findViewById(R.id.btnOk).setVisibility(View.GONE);
		findViewById(R.id.tv_hotelName).setVisibility(View.GONE);
		
		TextView tv_title = (TextView)findViewById(R.id.tv_statusTitle);
		// 3 and 4 share the success text. 5, 6 and 9 all show the upper-cased cancelled text in
		// red, and 12 shows the penalty text in red. Any other value leaves the title empty, for
		// example 0 when the extra is missing.
		switch (statusId){
			case 2://inserted
				tv_title.setText(getString(R.string.status_inserted));
				break;
			case 3://successfull
			case 4:	
				tv_title.setText(getString(R.string.msg_reservation_is_successfull));
				break;
			case 5:
			case 6:	//Cancelled
				tv_title.setText(getResources().getString(R.string.status_cancelled).toUpperCase());
				tv_title.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Red));
				break;	
			case 7://error
				tv_title.setText(getString(R.string.status_error));
				break;
			case 9://Cancelled
				tv_title.setText(getResources().getString(R.string.status_cancelled).toUpperCase());
				tv_title.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Red));
				break;
			case 12://Cancelled with penalty
				tv_title.setText(getString(R.string.status_penalty_cancelled));
				tv_title.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Red));
				break;
			default:
				tv_title.setText("");
		}
		
		LinearLayout ll_emailView = (LinearLayout)findViewById(R.id.ll_emailView);
		// The email section appears only for the same two statuses that get the success title.
		if(statusId == 3 || statusId == 4) //successfull
			ll_emailView.setVisibility(View.VISIBLE);
		else
			ll_emailView.setVisibility(View.GONE);
		
		//Buttons
		btnCancel = (Button)findViewById(R.id.btnCancel); 
		btnCancel.setOnClickListener(this);
		tv_hotelCancellationPolicy.setOnClickListener(this);
		findViewById(R.id.btn_sendEmail).setOnClickListener(this);
		
		// Started last, after every view and listener is bound, because the success callback
		// writes into those views.
		runWSHotelDetail();
		// Keeps the keyboard closed on entry even though et_email can take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
		// These tags match the ones given to showWSProgressDialog for the detail and email
		// requests. Pending requests under those tags are dropped when the screen is destroyed.
		VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getHotelOrderDetail");
		VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("sensSmsOrEmail");
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			// Voiding is not started here. It runs only from the Yes button of the confirmation
			// dialog.
			showVoidOrderMessage();
			break;
		case R.id.btn_sendEmail:
			// An empty or malformed address shows the format error and sends nothing. Otherwise a
			// progress dialog opens under the tag that onDestroy cancels.
			if(StringUtils.isEmpty(getEditTextString(et_email)) || !VerificationUtils.isValidEmailAddress(getEditTextString(et_email)))
				showAlertDialog(getResources().getString(R.string.error_invalid_email_format), false);
			else{
				showWSProgressDialog("sensSmsOrEmail", false);
				// The activity is passed to the request. responseSendEmail closes the progress
				// dialog opened on the line above.
				new WSSendSmsOrEmail(getApplicationContext(), 2, true, orderId, getEditTextString(et_email), null, null, this, null).runWebService();
			}
			break;
		case R.id.tv_hotelCancellationPolicy:
			// Popup id 4 is used for a non-refundable order and 1 for any other, so a refundable
			// order opens popup 1. This reads orderDetailResponse, so it depends on the detail
			// having loaded.
			if(orderDetailResponse.isNonRefundable()){
				showCancellationPolicy(4);
			}else
				showCancellationPolicy(1);
			break;
		}
	}
	
	
	/**
	 * Closes the progress dialog opened before the email request and shows the returned text as an
	 * alert.
	 */
	public void responseSendEmail(String response){
		dismissProgressDialog();
		showAlertDialog(response, false);
	}
	
	
	/**
	 * Show hotel cancellation policy dialog
	 * @param screenType popup id passed to the dialog
	 */
	private void showCancellationPolicy(int screenType) {
		// The extras carry only the popup id, the order-detail flag and, when the order has a
		// cancellation date, a true "cancellationDate" flag. The order itself is not passed; the
		// detail response was stored in ApplicationModel when it loaded.
		Intent intent = new Intent(this, DialogHotelSummary.class);
		intent.putExtra("popupId", screenType);
		intent.putExtra("isOrderDetail", true);
		if(orderDetailResponse.getCancellationDate() != null)
			intent.putExtra("cancellationDate", true);
		
		startActivity(intent);
	}
	
	
	/**
	 * Run get hotel detail response
	 */
	private void runWSHotelDetail() {
		// Its tag "getHotelOrderDetail" is the one onDestroy cancels.
		showWSProgressDialog("getHotelOrderDetail", true);
		OrderDetailRequestModel request = new OrderDetailRequestModel();
		request.setOrderId(orderId);
		new WebServices(getApplicationContext()).getHotelOrderDetail(request, new Response.Listener<HotelOrderDetailResponseModel.Response>() {

			@Override
			public void onResponse(HotelOrderDetailResponseModel.Response response) {
				dismissProgressDialog();
				// The secure check is applied for every non-null response, before any error or
				// result is inspected.
				if (response != null)
					ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
				// The order of checks matters. A user-facing error wins first, then a present
				// result loads the screen. Everything else, including a null response, shows the
				// generic error.
				if (response != null && response.getError() != null && response.getError().getUserMessage() != null) 
					showAlertDialog(response.getError().getUserMessage(), true);
				else if(response != null && response.getResult() != null){
					// Kept globally for other screens and in the field for loadHotelItems and the
					// adapters. The field must be set before loadHotelItems runs.
					ApplicationModel.getInstance().setHotelOrderDetailResponse(response.getResult());
					orderDetailResponse = response.getResult();
					loadHotelItems();
				}else
					showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), true);
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dismissProgressDialog();
				// A null error only closes the progress dialog and shows no message.
				if (volleyError != null)
					showAlertDialog(VolleyErrorHelper.getMessage(volleyError, getApplicationContext()), true);
			}
		});	
	}


	
	/**
	 * Set textviews, hotel people and rooms
	 */
	private void loadHotelItems() {
		//Order id and Pnr
		tv_hotel_orderid.setText(String.valueOf(orderDetailResponse.getOrderId()));
		// Fills every section from orderDetailResponse each time a detail response succeeds. A
		// null creation date leaves that field as the layout defines it.
		tv_hotel_voucher.setText(orderDetailResponse.getPnr());
		
		//Creation date
		if(orderDetailResponse.getCreationDate() != null)
			tv_hotel_creationdate.setText(newDateTimeFormat.format(orderDetailResponse.getCreationDate()));
		
		//Prices
		tv_hotelTotalPrice.setText(String.format("%s %s", decimalFormat.format(orderDetailResponse.getTotalAmount() + orderDetailResponse.getAgencyExtra()), 
				orderDetailResponse.getCurrency()));
		// The total above is totalAmount plus agencyExtra. For example, 100 and 15 show as 115 in
		// decimalFormat, followed by the currency, while this line shows the 15 on its own.
		tv_hotelExtra.setText(String.format("%s %s", decimalFormat.format(orderDetailResponse.getAgencyExtra()), orderDetailResponse.getCurrency()));
		
		//Payment Model
		if (orderDetailResponse.getPaymentModel() != null) {
			// Only option types 1, 2 and 3 set a label. Any other value, or a null payment model,
			// leaves tv_paymentType unchanged.
			switch (orderDetailResponse.getPaymentModel().getPaymentOptionType()) {
				case 1: //Pre payment
					tv_paymentType.setText(getResources().getString(R.string.title_hotel_pre_payment));
					break;
				case 2: //Full payment
					tv_paymentType.setText(getResources().getString(R.string.title_hotel_full_payment));
					break;
				case 3: //Book now and pay later
					tv_paymentType.setText(getResources().getString(R.string.title_hotel_book_now_pay_later));
					break;
			}
		}
		
		//Contact Info
		if(orderDetailResponse.getContactInfo() != null){
			// With no contact info, the email and phone fields keep their layout text.
			tv_emailAddress.setText(orderDetailResponse.getContactInfo().getEmail());
			tv_phoneNumber.setText(orderDetailResponse.getContactInfo().getMobilePhoneNumber());
		}
		
		//Cancel Button
		if(orderDetailResponse.isVoidable())
			btnCancel.setVisibility(View.VISIBLE);
		else
			btnCancel.setVisibility(View.GONE);
		
		//People List 
		ListView lv_hotelGuests = (ListView)findViewById(R.id.lv_hotelGuests);
		// Tablets get a column layout that includes gender, and phones combine the name and person
		// type on one line. A null or empty list hides the ListView.
		if(orderDetailResponse.getPeople() != null && orderDetailResponse.getPeople().size() > 0){
			if(DeviceUtils.isTablet(getApplicationContext()))
				lv_hotelGuests.setAdapter(new PassengersAdapterTablet(orderDetailResponse.getPeople()));
			else
				lv_hotelGuests.setAdapter(new PassengersAdapter(orderDetailResponse.getPeople()));
			HelperScrollView.getListViewSize(lv_hotelGuests);
		}else
			lv_hotelGuests.setVisibility(View.GONE);
		
		//Room Types
		ListView lv_hotelRooms = (ListView)findViewById(R.id.lv_hotelRooms);
		// Rooms follow the same rule: a null or empty list hides the list. After that, the policy
		// link is hidden unless the order is non-refundable, has a cancellation date, or has at
		// least one cancellation policy.
		if(orderDetailResponse.getRooms() != null && orderDetailResponse.getRooms().size() > 0){
			lv_hotelRooms.setAdapter(new HotelRoomsAdapter(orderDetailResponse.getRooms()));
			HelperScrollView.getListViewSize(lv_hotelRooms);	
		}else
			lv_hotelRooms.setVisibility(View.GONE);
		
		//Cancel Policies
		if( !(orderDetailResponse.isNonRefundable() || orderDetailResponse.getCancellationDate() != null || (orderDetailResponse.getCancellationPolicies() != null && orderDetailResponse.getCancellationPolicies().size() > 0)))
			tv_hotelCancellationPolicy.setVisibility(View.GONE);
		
		
		//askSellData
		if(orderDetailResponse.isAskSell()){
			// The ask-sell block is shown only for ask-sell orders. Status 1, 2 or 3 sets a label,
			// and any other status leaves the layout text. A null date or note becomes an empty
			// string.
			ll_reservationInfo.setVisibility(View.VISIBLE);
			
			switch (orderDetailResponse.getAskSellStatus()) {
			case 1:
				tv_reservationStatus.setText(getString(R.string.status_pending));
				break;
			case 2:
				tv_reservationStatus.setText(getString(R.string.status_approved));
				break;
			case 3:
				tv_reservationStatus.setText(getString(R.string.status_cancelled));
				break;

			default:
				break;
			}
			
			tv_reservationDate.setText(orderDetailResponse.getAskSellDate() != null ? newDateTimeFormat.format(orderDetailResponse.getAskSellDate()) : "");
			tv_reservationNote.setText(orderDetailResponse.getAskSellNote() != null ? orderDetailResponse.getAskSellNote() : "");
		}else
			ll_reservationInfo.setVisibility(View.GONE);
	}
	
	
	/**
	 * Show Void order Message
	 */
	private void showVoidOrderMessage() {
		// Only Yes starts the void request. No just closes the dialog.
		AlertDialog.Builder buillder = new AlertDialog.Builder(this);
		buillder.setTitle(getString(R.string.title_general_warning));
		buillder.setMessage(getString(R.string.warning_void_reservation_message));		
		buillder.setPositiveButton(getString(R.string.action_title_yes),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						runWSOrderVoid();
					}
		});
		buillder.setNegativeButton(getString(R.string.action_title_no),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alert = buillder.create();
		alert.show();
	}
	

	/** Run Order Void Web service */ 
	private void runWSOrderVoid() {
		// Uses the untagged progress dialog, unlike the detail and email requests.
		showProgressDialog();
		
		OrderCancelVoidRequest request = new OrderCancelVoidRequest();
		// The id comes from the loaded detail rather than the intent, so orderDetailResponse must
		// already be set.
		request.setOrderId(orderDetailResponse.getOrderId());
		
		new WebServices(getApplicationContext()).voidHotelOrder(request, new Response.Listener<OrderCancelVoidResponse.Response>() {
			
			@Override
			public void onResponse(OrderCancelVoidResponse.Response response) {
				dismissProgressDialog();
				if (response != null)
					ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
				
				// A user-facing error is checked first. Success requires a result whose
				// isSuccess() is true. Any other outcome shows the generic error and keeps the
				// screen open.
				if (response != null && response.getError() != null && response.getError().getUserMessage() != null)
					showAlertDialog(response.getError().getUserMessage(), false);
				else if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
					// A successful void refreshes the agency balance before the finish dialog is
					// shown.
					Controller.getInstance().runWSGetAgencyBalance(getApplicationContext());
					
					showAlertDialogForFinish();
				}else
					showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgressDialog();
				if (error != null)
					showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
			}
		});
		
	}
	
	
	/**Show Finish Alert Dialog */
	private void showAlertDialogForFinish() {
		// Not cancelable, so OK is the only way out. It reports RESULT_OK to the caller and closes
		// the screen.
		alertbox = new AlertDialog.Builder(this);
		alertbox.setCancelable(false);
		alertbox.setMessage(getString(R.string.msg_void_reservation_success));
		alertbox.setPositiveButton(getResources().getString(R.string.action_title_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_OK);
						finish();
					}
				});
		// Showing a dialog on a finishing activity can throw, so this step is skipped then.
		if (!isFinishing())
			alertbox.show();
	}
	
	
	/**Adapter for people info */
	private class PassengersAdapter extends BaseAdapter {
		
		/**
		 * Holds the list from orderDetailResponse; getCount and getItem read it directly.
		 */
		private List<HotelPeopleModel> items;
		private LayoutInflater vi;
		
		public PassengersAdapter(List<HotelPeopleModel> items) {
			this.items = items;
			vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row and its holder once. Recycled rows get the holder back from their
			// tag, which avoids repeated findViewById calls.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = vi.inflate(R.layout.listitem_hotel_success_passengerinfo, parent, false);
				holder.tv_passenderName = (TextView)convertView.findViewById(R.id.tv_passenderName);
				holder.tv_passenderBirthdate = (TextView)convertView.findViewById(R.id.tv_passenderBirthdate);
				
				
				convertView.setTag(holder);
			}else
				holder = (ViewHolder) convertView.getTag();
			
			//Set Datas
			HotelPeopleModel model = items.get(position);
			if (model != null) {
				// Joins the name and surname, then adds the adult label when personType is 1 and
				// the child label for any other value. For example, type 2 gives "name surname
				// (child label)".
				String passengerName = String.format("%s %s", model.getName(), model.getSurname());
				
				//Person Type Adult or Child
				if(model.getPersonType() == 1)
					passengerName += String.format(" (%s)", getString(R.string.title_general_adult));
				else
					passengerName += String.format(" (%s)", getString(R.string.title_general_child));
				
				holder.tv_passenderName.setText(passengerName);
				
				//Birth dates
				if(model.getBirthDate() != null)
					holder.tv_passenderBirthdate.setText(displayFormater.format(model.getBirthDate()));
				else
					holder.tv_passenderBirthdate.setText("");
			}
			return convertView;
		}
		
		class ViewHolder {
			TextView tv_passenderName, tv_passenderBirthdate;
		}
	}
	
	
	/**Adapter for people info in tablet*/
	private class PassengersAdapterTablet extends BaseAdapter {
		
		private List<HotelPeopleModel> items;
		private LayoutInflater vi;
		
		public PassengersAdapterTablet(List<HotelPeopleModel> items) {
			this.items = items;
			vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = vi.inflate(R.layout.listitem_general_passengers_info, parent, false);
				// The tablet row splits type, name, gender and birth date into separate views of
				// listitem_general_passengers_info.
				holder.tv_passengerType = (TextView)convertView.findViewById(R.id.tv_passengerType);
				holder.tv_passengerGender = (TextView)convertView.findViewById(R.id.tv_passengerGender);
				holder.tv_passengerNameSurname = (TextView)convertView.findViewById(R.id.tv_passengerNameSurname);
				holder.tv_passengerBirthdate = (TextView)convertView.findViewById(R.id.tv_passengerBirthdate);
				
				convertView.setTag(holder);
			}else
				holder = (ViewHolder) convertView.getTag();
			
			//Set Datas
			HotelPeopleModel model = items.get(position);
			if (model != null) {
				//Person Type
				holder.tv_passengerType.setText(model.getPersonType() == 1 ? getString(R.string.title_general_adult) : getString(R.string.title_general_child));
				
				//Name, Surname
				holder.tv_passengerNameSurname.setText(String.format("%s %s", model.getName(), model.getSurname()));
				
				//Gender
				if(model.getGender() != null)
					holder.tv_passengerGender.setText(model.getGender().equalsIgnoreCase("E") ? getString(R.string.title_general_male) : getString(R.string.title_general_female));
				else
					holder.tv_passengerGender.setText("");
				
				//Birth dates
				if(model.getBirthDate() != null)
					holder.tv_passengerBirthdate.setText(displayFormater.format(model.getBirthDate()));
				else
					holder.tv_passengerBirthdate.setText("");
			}
			return convertView;
		}
		
		class ViewHolder {
			TextView tv_passengerType, tv_passengerNameSurname, tv_passengerGender, tv_passengerBirthdate;
		}
	}
	
	
	/**Hotel Rooms Adapter */
	private class HotelRoomsAdapter extends BaseAdapter {

		private List<HotelOrderRoomModel> items;
		private LayoutInflater vi;

		/**
		 * Rows read the board type from orderDetailResponse, so this adapter is built only after
		 * the response has loaded.
		 */
		private HotelRoomsAdapter(List<HotelOrderRoomModel> items) {
			this.items = items;
			vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = vi.inflate(R.layout.listitem_hotel_success_rooms, parent, false);
				
				holder.tv_roomType = (TextView)convertView.findViewById(R.id.tv_roomType);
				holder.tv_boardType = (TextView)convertView.findViewById(R.id.tv_boardType);
				holder.tv_roomDate = (TextView)convertView.findViewById(R.id.tv_roomDate);
				holder.tv_roomPrice = (TextView)convertView.findViewById(R.id.tv_roomPrice);
				holder.tv_roomCheckinDate = (TextView)convertView.findViewById(R.id.tv_roomCheckinDate);
				holder.tv_roomCheckoutDate = (TextView)convertView.findViewById(R.id.tv_roomCheckoutDate);
				
				convertView.setTag(holder);
			}else
				holder = (ViewHolder) convertView.getTag();
			
			//Set Datas
			HotelOrderRoomModel model = items.get(position);
			if (model != null) {
				//Price
				holder.tv_roomPrice.setText(String.format("%s %s", decimalFormat.format(model.getPrice()), model.getCurrency()));
				
				//Checkin out dates
				String checkinDate = "";
				String checkoutDate = "";
				// Both dates share one try block. If the check-in parse fails, the check-out parse
				// is skipped and both stay empty. An empty string skips its parse and stays empty.
				try {
					if(!StringUtils.isEmpty(model.getCheckInDate()))
						checkinDate = displayFormater.format(webServiceFormat.parse(model.getCheckInDate()));
					
					if(!StringUtils.isEmpty(model.getCheckOutDate()))
						checkoutDate = displayFormater.format(webServiceFormat.parse(model.getCheckOutDate()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// On tablets the board type is appended to the room name, for example "room
				// (board)", and the check-in and check-out dates are shown. On phones the board
				// type has its own view, which is hidden when the board type is null.
				if(DeviceUtils.isTablet(getApplicationContext())){
					//Room Type
					String roomType = model.getHotelRoomName();
					if(orderDetailResponse.getBoardType() != null)
						roomType += String.format(" (%s)", orderDetailResponse.getBoardType());
					holder.tv_roomType.setText(roomType);
					
					holder.tv_roomCheckinDate.setText(checkinDate);
					holder.tv_roomCheckoutDate.setText(checkoutDate);
				}else{
					//Room Type
					holder.tv_roomType.setText(model.getHotelRoomName());
					if(orderDetailResponse.getBoardType() != null){
						holder.tv_boardType.setText(orderDetailResponse.getBoardType());
						holder.tv_boardType.setVisibility(View.VISIBLE);
					}else
						holder.tv_boardType.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
		
		class ViewHolder {
			TextView tv_roomType, tv_roomDate, tv_boardType, tv_roomPrice, tv_roomCheckinDate, tv_roomCheckoutDate;
		}
		
	}
	
	
}
