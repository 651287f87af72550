/*
 * Shows the details of one flight order, fetched from the web service by the order id in the
 * launching Intent's extras. It lets the agent complete a reservation, cancel or void the order,
 * send it by SMS or e-mail, set an agency commission, and read and answer the order's tasks.
 * onCreate reads the extras, binds and shows views by reservation flag and status, then requests
 * the detail. The successful response fills orderDetailResponse, which the later click handlers,
 * price, cancel and send paths all read. For statuses above 2 a task-list request follows, and it
 * runs again after ticket operations return OK or after a note is added.
 */
package com.drateno.activity.orders;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.flight.DialogFlightBaggages;
import com.drateno.activity.payment.DailogProviderWarnings;
import com.drateno.adapters.FlightDetailLegsAdapter;
import com.drateno.adapters.FlightPassengersAdapter;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerMenu;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.base.SuccessResponseModel;
import com.drateno.service.models.countries.CountryModel;
import com.drateno.service.models.orders.FlightOrderDetailResponse;
import com.drateno.service.models.orders.OrderCancelVoidRequest;
import com.drateno.service.models.orders.OrderCancelVoidResponse;
import com.drateno.service.models.orders.OrderDetailRequestModel;
import com.drateno.service.models.orderstask.AddAgentNoteTaskRequest;
import com.drateno.service.models.orderstask.OrderTaskModel;
import com.drateno.service.models.orderstask.OrderTaskNoteModel;
import com.drateno.service.models.orderstask.TaskListResponseModel;
import com.drateno.service.webservices.WSSendSmsOrEmail;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;
import com.drateno.util.general.VerificationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Registered as the click listener of most views here, so onClick dispatches on the clicked view's
 * id.
 */
public class OrderFlightDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Taken from the "isReserved" extra. It chooses the reservation layout (buy button, expiry
	 * date, editable commission) or the ticket layout, picks the cancel and success messages, and
	 * decides whether a status id goes into the void request.
	 */
	private boolean isReserved;
	/**
	 * Status from the launching extras, defaulting to 0. It drives only the initial layout and the
	 * passenger adapter; task-list and ticket-operation visibility use the status returned in the
	 * detail response.
	 */
	private int statusId;
	/**
	 * Order id from the extras, defaulting to 0. It is sent in the detail and task-list requests
	 * and passed to child screens, while cancel and send use the id from orderDetailResponse.
	 */
	private int orderId;
	/**
	 * Stays null until a detail request succeeds; loadOrderDetailItems assigns it before anything
	 * else reads it.
	 */
	private FlightOrderDetailResponse orderDetailResponse;

	private TextView tv_agencyNote;
	private TextView tv_airlineNote;
	private TextView tvOrderId;
	private TextView tvPnrNo;
	private TextView tvExpireDate;
	private TextView tv_totalPrice;
	private TextView tv_installmentRate;
	private TextView tv_contactPhone;
	private TextView tv_contactEmail;
	private TextView tv_agencyExtraPrice;
	private ListView lv_departure;
	private ListView lvPassenger;
	private ListView lv_previousTaskMainList;
	private EditText et_gsmNo;
	private EditText et_email;
	private EditText et_agencyComm;
	private EditText et_agencyNote;

	private LinearLayout ll_taskList;
	private LinearLayout ll_activeTask;
	private LinearLayout ll_baggageAllowance;
	private LinearLayout ll_agencyExtraView;

	private Button btnBuy;
	private Button btnCancel;
	private Button btnTicketOperations;
	
	/**
	 * webServiceFormat parses task dates coming from the server, taskListFormat shows them in
	 * short day/month form, and newDateTimeFormat shows the reservation validity date.
	 */
	private SimpleDateFormat taskListFormat;
	private SimpleDateFormat newDateTimeFormat;
	private SimpleDateFormat webServiceFormat;

	private ProgressBar progress_bar_task;

	/**
	 * The commission the agent last accepted through btn_addComm; zero until then.
	 */
	private double agencyCommission;
	/**
	 * Upper bound for the commission, computed in setAgencyCommRate as a percentage of the order
	 * total.
	 */
	private double agencyCommRate;
	/**
	 * Order total without the existing agency extra; zero until setBasePrice runs after a
	 * successful detail load.
	 */
	private double basePrice;
	private String strAgencyComm;

	/**
	 * Request code used to recognise the result of DialogOrdersTicketOperations in
	 * onActivityResult.
	 */
	private static final int TICKET_OPERATION = 1;

	@Override
	protected String setScreenTitle() {
		return getString(R.string.title_general_details);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_flight_success;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All three formats use the inherited locale, so formatted digits and month names follow
		// it.
		taskListFormat = new SimpleDateFormat("dd/MM HH:mm", locale);
		newDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", locale);
		webServiceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);

		// The launching Intent is expected to carry extras; a missing key falls back to false or
		// 0.
		Bundle bundle = getIntent().getExtras();
		isReserved = bundle.getBoolean("isReserved", false);
		statusId = bundle.getInt("statusId", 0);
		orderId = bundle.getInt("orderId", 0);

		// Views must be bound before the request starts because its callbacks write to them, and
		// setGsmHint needs et_gsmNo bound.
		loadInterfaceItems();
		runWSGetFlightOrderDetail();

		setGsmHint();

		// Keeps the keyboard hidden on entry even though the layout holds several edit fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
		// Overwrites the order detail stored under "FOD" by the detail response with an empty
		// string.
		storeUserData("", "FOD");
		// These tags are the same strings the request methods pass to showWSProgressDialog, so any
		// of those calls still in flight is dropped.
		VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getFlightOrderDetail");
		VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("sensSmsOrEmail");
		VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("addAgentNoteTask");
	}

	@Override
	public void onClick(View clickView) {
		int id = clickView.getId();
		if(id == R.id.btnOk){
			ControllerMenu.showPassengersPaymentScreen(OrderFlightDetailActivity.this, true, false);
		}else if(id == R.id.tv_agencyNote){
			// Both note labels get this listener only in loadOrderDetailItems, after
			// orderDetailResponse is set, and only on phones with a non-empty note.
			showAlertDialog(orderDetailResponse.getAgencyNote(), false);
		}else if(id == R.id.tv_flightRules){
			// Clears the shared flight-rules value, then opens the rules dialog with this order's
			// id and the rules flag.
			ApplicationModel.getInstance().setFlightRules(null);
			Intent intent = new Intent(OrderFlightDetailActivity.this, DailogProviderWarnings.class);
			intent.putExtra("orderId", orderDetailResponse.getOrderId());
			intent.putExtra("isFlightRules", true);
			startActivity(intent);
		}else if(id == R.id.tv_airlineNote){
			showAlertDialog(orderDetailResponse.getProviderNote(), false);
		}else if(id == R.id.ll_baggageAllowance){
			// The baggage rows were handed to controllerFlight in loadOrderDetailItems, and this
			// view is visible only when that list is non-empty.
			Intent intent = new Intent(this, DialogFlightBaggages.class);
			intent.putExtra("isPriceDetail", true);
			startActivity(intent);
		}else if(id == R.id.btn_sendSms){
			// Accepts 7 to 19 characters inclusive, with no check on content. For example, a
			// 6-character entry is rejected and a 7-character one is sent.
			if(StringUtils.isEmpty(getEditTextString(et_gsmNo)) || getEditTextString(et_gsmNo).length() < 7 || getEditTextString(et_gsmNo).length() > 19)
				showAlertDialog(getResources().getString(R.string.error_invalid_phone_format), false);
			else	
				sendSmsOrEmail(false, getEditTextString(et_gsmNo));
		}else if(id == R.id.btn_sendEmail){
			// The address must be non-empty and pass VerificationUtils before the send request
			// starts.
			if(StringUtils.isEmpty(getEditTextString(et_email)) || !VerificationUtils.isValidEmailAddress(getEditTextString(et_email)))
				showAlertDialog(getResources().getString(R.string.error_invalid_email_format), false);
			else	
				sendSmsOrEmail(true, getEditTextString(et_email));
		}else if(id == R.id.btnCancel){
			showCancelReservationMessage();
		}else if(id == R.id.btnTicketOperations){
			// Started for a result; an OK result from this screen reloads the task list.
			Intent intent = new Intent(OrderFlightDetailActivity.this, DialogOrdersTicketOperations.class);
			intent.putExtra("orderId", orderId);					   
			startActivityForResult(intent, TICKET_OPERATION);
		}else if(id == R.id.ll_extraSpecialView){
			// This listener is attached only when the extras' status is 4, so the screen is
			// reachable only then.
			Intent intent = new Intent(OrderFlightDetailActivity.this, FlightExtraSpecialRequestActivity.class);
			intent.putExtra("orderId", orderId);					   
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and a cancelled result leave the screen unchanged.
		if(requestCode == TICKET_OPERATION && resultCode == Activity.RESULT_OK){
			runWSTaskList();
		}
	}

	private void loadInterfaceItems(){
		//Show Buttons 
		findViewById(R.id.ll_orderButtons).setVisibility(View.VISIBLE);

		findViewById(R.id.ll_contactInfoView).setVisibility(View.VISIBLE);
		// Wired here, before the detail load, unlike the note labels.
		findViewById(R.id.tv_flightRules).setOnClickListener(this);

		TextView tvPnrHeader = (TextView) findViewById(R.id.tvPnrHeader);
		TextView tvSuccessMessage = (TextView) findViewById(R.id.tv_successMessage);

		tvOrderId = (TextView) findViewById(R.id.tv_orderId);	
		tvPnrNo = (TextView) findViewById(R.id.tv_pnr);
		tvExpireDate = (TextView) findViewById(R.id.tv_expireDate);
		tv_totalPrice = (TextView)findViewById(R.id.tv_totalPrice);
		tv_installmentRate = (TextView)findViewById(R.id.tv_installmentRate);
		tv_contactPhone = (TextView)findViewById(R.id.tv_contactPhone);
		tv_contactEmail = (TextView)findViewById(R.id.tv_contactEmail);
		tv_agencyExtraPrice = (TextView)findViewById(R.id.tv_agencyExtraPrice);
		TextView tvPendingMessage = (TextView)findViewById(R.id.tv_pending_message);

		// Status 15 shows the pending message whether or not the order is a reservation.
		if(statusId == 15)
			tvPendingMessage.setVisibility(View.VISIBLE);

		tv_agencyNote = (TextView)findViewById(R.id.tv_agencyNote);
		tv_airlineNote = (TextView)findViewById(R.id.tv_airlineNote);

		LinearLayout llExpireDate = (LinearLayout)findViewById(R.id.ll_expireDate);
		ll_taskList = (LinearLayout)findViewById(R.id.ll_taskList);
		ll_activeTask = (LinearLayout)findViewById(R.id.ll_activeTask);

		progress_bar_task = (ProgressBar)findViewById(R.id.progress_bar_task);

		ll_agencyExtraView = (LinearLayout)findViewById(R.id.ll_agencyExtraView);
		LinearLayout llAgencyCommisionChange = (LinearLayout)findViewById(R.id.ll_agencyCommisionChange);

		ll_baggageAllowance = (LinearLayout)findViewById(R.id.ll_baggageAllowance);
		ll_baggageAllowance.setOnClickListener(this);

		LinearLayout ll_extraSpecialView = (LinearLayout)findViewById(R.id.ll_extraSpecialView);
		// The extra special-request entry is shown and clickable only for status 4 and hidden
		// otherwise.
		if(statusId == 4){
			ll_extraSpecialView.setVisibility(View.VISIBLE);
			ll_extraSpecialView.setOnClickListener(this);
		}else{
			ll_extraSpecialView.setVisibility(View.GONE);
		}

		lv_departure = (ListView)findViewById(R.id.lv_departure);		
		lvPassenger = (ListView)findViewById(R.id.lv_passengerInfo);
		lv_previousTaskMainList = (ListView)findViewById(R.id.lv_previousTaskMainList);
		et_gsmNo = (EditText)findViewById(R.id.et_gsmNo);
		et_email = (EditText)findViewById(R.id.et_email);
		et_agencyComm = (EditText)findViewById(R.id.et_agencyComm);

		findViewById(R.id.btn_sendSms).setOnClickListener(this);
		findViewById(R.id.btn_sendEmail).setOnClickListener(this);		
		btnBuy = (Button)findViewById(R.id.btnOk);
		btnBuy.setOnClickListener(this);
		btnBuy.setText(getString(R.string.action_title_buy));

		btnCancel = (Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		// Validates the typed commission against agencyCommRate. A larger value shows a warning
		// that includes strAgencyComm, a valid value is kept and stored as a float under
		// "AGENCYCOM", and an empty field resets it to zero. For example, with total 1000,
		// existing extra 50 and a 10 percent allowance, the limit is 100 and basePrice is 950;
		// entering 80 shows 1030, while entering 120 shows the warning.
		findViewById(R.id.btn_addComm).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View clickView) {
				if(!"".equals(getEditTextString(et_agencyComm))){
					try{
						double tempcomm = Double.parseDouble(et_agencyComm.getText().toString());
						if(tempcomm > agencyCommRate){
							showAlertDialog(getResources().getString(R.string.warning_add_agency_comm_description, strAgencyComm), false);
						}else{
							agencyCommission = tempcomm;
							storeUserData((float)agencyCommission, "AGENCYCOM");
						}
					} catch(NumberFormatException e){
						showToastMessage(getString(R.string.error_incorrect_entry));
					}						
				}else{
					agencyCommission = 0;
					storeUserData(0.0F, "AGENCYCOM");						
				}
				// basePrice is zero before the detail loads, so the total is left alone then.
				// After a rejected or unparsable entry, the total is still redrawn with the
				// previously accepted commission.
				if(basePrice != 0)
					setTotalPrice(basePrice + agencyCommission);
			}
		});

		btnTicketOperations = (Button)findViewById(R.id.btnTicketOperations);
		btnTicketOperations.setOnClickListener(this);		

		// Reservations show the buy button, expiry date and commission editor. Tickets instead
		// show the fixed agency extra and a status message.
		if(isReserved){
			btnBuy.setVisibility(View.VISIBLE);		
			llExpireDate.setVisibility(View.VISIBLE);
			tvPnrHeader.setText(getResources().getString(R.string.title_flight_reservation_no));
			tvSuccessMessage.setText(getString(R.string.msg_reservation_is_successfull));

			llAgencyCommisionChange.setVisibility(View.VISIBLE);
			tv_agencyExtraPrice.setVisibility(View.GONE);
		}else{
			btnBuy.setVisibility(View.GONE);
			llExpireDate.setVisibility(View.GONE);
			tv_airlineNote.setVisibility(View.GONE);

			llAgencyCommisionChange.setVisibility(View.GONE);
			tv_agencyExtraPrice.setVisibility(View.VISIBLE);

			// Maps the extras' status to the headline; any status not listed leaves it blank.
			switch (statusId) {
			case 2: //Yeni Kaydedilmiş
				tvSuccessMessage.setText(getString(R.string.status_inserted));
				break;
			case 4:
				tvSuccessMessage.setText(getString(R.string.msg_booking_result_successfully));
				break;
			case 5:
			case 6:
			case 9:
				// Statuses 5, 6 and 9 share one upper-cased cancelled headline drawn in red.
				tvSuccessMessage.setText(getResources().getString(R.string.status_cancelled).toUpperCase());
				tvSuccessMessage.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Red));
				break;
			case 7:
				tvSuccessMessage.setText(getString(R.string.status_error));
				break;
			case 11: //Option Expired
				tvSuccessMessage.setText(getString(R.string.status_option_expired));
				break;
			case 15: //**PENDING**
				tvSuccessMessage.setText(getString(R.string.status_pending));
				break;
			default:
				tvSuccessMessage.setText("");
				break;
			}			
		}
	}	

	private void setGsmHint(){
		// Builds the hint from the user's country phone code, for example "+44xxxxxxxxxx" for code
		// 44. If no country is found, the layout's own hint stays.
		CustomAgentUserModel userModel =  controller.getCustomAgencyUserModel(getApplicationContext());
		CountryModel model = controller.getSelectedCountryInfo(userModel.getCountryCode(), "");
		if(model != null){		
			et_gsmNo.setHint("+"+model.getPhoneCode()+"xxxxxxxxxx");
		}
	}
	
	private void runWSGetFlightOrderDetail(){
		showWSProgressDialog("getFlightOrderDetail", true);

		OrderDetailRequestModel requestModel = new OrderDetailRequestModel();
		requestModel.setOrderId(orderId);

		WebServices webservices = new WebServices(getApplicationContext());
		webservices.getFlightOrderDetail(requestModel, new Response.Listener<FlightOrderDetailResponse.Response>() {

			@Override
			public void onResponse(FlightOrderDetailResponse.Response response) {
				dismissProgressDialog();
				// The secure check runs for every non-null response, before the error or result is
				// looked at.
				if(response != null)
					ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

				// A server error with a user message wins. Otherwise a result is processed.
				// Anything else, including a null response, gets the generic error.
				if(response != null && response.getError() != null && response.getError().getUserMessage() != null)
					showAlertDialog(response.getError().getUserMessage(), true);
				else if(response != null && response.getResult() != null){
					// Order matters here: loadOrderDetailItems assigns orderDetailResponse, which
					// setAgencyCommRate and setBasePrice read. Running them earlier would leave
					// the limit and base price at zero.
					storeUserData(response.getResult(), "FOD");
					ApplicationModel.getInstance().setFlightOrderDetailResponse(response.getResult());					
					loadOrderDetailItems(response.getResult());
					setAgencyCommRate();
					setBasePrice();
				} else
					showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), true);			
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgressDialog();
				// A null error only closes the dialog, with no message.
				if (error != null)
					showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), true);
			}
		});
	}
	
	private void setBasePrice(){
		// Removes the commission already in the order, so a new commission replaces it instead of
		// stacking. For example, total 1000 with extra 50 gives 950.
		if(orderDetailResponse != null)
			basePrice = orderDetailResponse.getTotalPrice() - orderDetailResponse.getAgencyExtra();
	}

	/**
	 * Assigns the field first because the click handlers, setTotalPrice, cancel and send paths all
	 * read it.
	 */
	private void loadOrderDetailItems(FlightOrderDetailResponse response){
		//Set Pnr Number
		orderDetailResponse = response;
		tvOrderId.setText(String.valueOf(orderDetailResponse.getOrderId()));
		// Reservations show the reference id and validity date, with a blank date when it is null;
		// tickets show the PNR.
		if(isReserved){
			tvPnrNo.setText(orderDetailResponse.getReferenceId());
			if(orderDetailResponse.getValidityDate() != null)
				tvExpireDate.setText(newDateTimeFormat.format(orderDetailResponse.getValidityDate()));
			else
				tvExpireDate.setText("");
		}else{
			tvPnrNo.setText(orderDetailResponse.getPnr());
		}

		// Uses the status from the response, not the extras. Above 2 it loads tasks and shows
		// ticket operations except for status 5. showTaskList hides the button again if an active
		// task exists, and an expired reservation hides it at the end of this method.
		if(orderDetailResponse.getStatusId() > 2){
			runWSTaskList();
			if(orderDetailResponse.getStatusId() != 5)
				btnTicketOperations.setVisibility(View.VISIBLE);
			else
				btnTicketOperations.setVisibility(View.GONE);
		}else
			btnTicketOperations.setVisibility(View.GONE);

		// Tablets show both notes inline. Phones show each note label only when it has text, and a
		// tap opens the note in a dialog.
		if(DeviceUtils.isTablet(getApplicationContext())){
			tv_agencyNote.setText(orderDetailResponse.getAgencyNote());
			tv_airlineNote.setText(orderDetailResponse.getProviderNote());
		}else{	
			if(!StringUtils.isEmpty(orderDetailResponse.getProviderNote())){
				tv_airlineNote.setOnClickListener(this);
				tv_airlineNote.setVisibility(View.VISIBLE);
			}else{
				tv_airlineNote.setVisibility(View.GONE);
			}

			if(!StringUtils.isEmpty(orderDetailResponse.getAgencyNote())){
				tv_agencyNote.setOnClickListener(this);	
				tv_agencyNote.setVisibility(View.VISIBLE);
			}else{
				tv_agencyNote.setVisibility(View.GONE);
			}
		}
		// The list is handed over even when null; the baggage entry is shown only for a non-empty
		// list.
		controllerFlight.setPriceDetailBaggages(orderDetailResponse.getBaggages());
		if(orderDetailResponse.getBaggages() != null && orderDetailResponse.getBaggages().size() > 0)
			ll_baggageAllowance.setVisibility(View.VISIBLE);
		else
			ll_baggageAllowance.setVisibility(View.GONE);

		// The cancel button is shown when the order is either cancellable or voidable;
		// showCancelReservationMessage then picks the wording.
		if(orderDetailResponse.isCanCancel() || orderDetailResponse.isVoidable()){
			btnCancel.setVisibility(View.VISIBLE);
		}else{
			btnCancel.setVisibility(View.GONE);
		}

		if(orderDetailResponse.isCard()){
			// With more than one installment, the rate is added on top of the total and split
			// evenly. For example, total 1000, rate 5 and 3 installments give 50 extra, 350 each,
			// a label like "( 3 x 350 CUR )" and a shown total of 1050.
			if(orderDetailResponse.getInstallmentCount() > 1){
				double installmentRateValue = ((orderDetailResponse.getTotalPrice() * orderDetailResponse.getInstallmentRate()) / 100);
				double priceForEachInstallment = (orderDetailResponse.getTotalPrice() + installmentRateValue) / orderDetailResponse.getInstallmentCount();
				String strInstallmentRate = String.format("( %s x %s %s )",
						String.valueOf(orderDetailResponse.getInstallmentCount()),
						decimalFormat.format(priceForEachInstallment),
						orderDetailResponse.getCurrency());
				tv_installmentRate.setText(strInstallmentRate);
				setTotalPrice((priceForEachInstallment * orderDetailResponse.getInstallmentCount()));
			}else{
				setTotalPrice(orderDetailResponse.getTotalPrice());
				tv_installmentRate.setText(getString(R.string.title_installment_single_payment));
			}
			tv_installmentRate.setVisibility(View.VISIBLE);			
		}else{
			// Non-card orders show the plain total and hide the installment label.
			setTotalPrice(orderDetailResponse.getTotalPrice());
			tv_installmentRate.setVisibility(View.GONE);
		}
		if(!isReserved){
			// A zero agency extra hides its whole row. Reservations never reach this check because
			// the field there is editable.
			if(orderDetailResponse.getAgencyExtra() != 0){
				tv_agencyExtraPrice.setText(
						String.format("%s %s", 
								decimalFormat.format(orderDetailResponse.getAgencyExtra()), 
								orderDetailResponse.getExtraCurrency()));
			}else{
				ll_agencyExtraView.setVisibility(View.GONE);
			}
		}
		//Set Contact Info
		if(orderDetailResponse.getContactInfo() != null){
			// Prefers the mobile number and falls back to the landline when the mobile is empty.
			String gsm = orderDetailResponse.getContactInfo().getMobilePhoneNumber();
			if(StringUtils.isEmpty(gsm))
				gsm = orderDetailResponse.getContactInfo().getPhoneNumber();
			tv_contactPhone.setText(gsm);
			tv_contactEmail.setText(orderDetailResponse.getContactInfo().getEmail());
		}

		//Set Departure Info
		lv_departure.setVisibility(View.VISIBLE);
		FlightDetailLegsAdapter departureInfoAdapter = new FlightDetailLegsAdapter(getApplicationContext(), orderDetailResponse.getLegs());
		lv_departure.setAdapter(departureInfoAdapter);
		// Called right after setAdapter so the helper works on the filled list; the same order is
		// used for every list here.
		HelperScrollView.getListViewSize(lv_departure);

		// Receives the activity itself, the reservation flag and the status from the extras, not
		// the one from the response.
		FlightPassengersAdapter adapterPassenger = new FlightPassengersAdapter(OrderFlightDetailActivity.this , isReserved, orderDetailResponse.getPassengers(), statusId);
		lvPassenger.setAdapter(adapterPassenger);

		HelperScrollView.getListViewSize(lvPassenger);
		lvPassenger.setVisibility(View.VISIBLE);
		
		//Rezervasyon geçerlilik tarihi bugünden geriyse Rezervasyonu tamamla ve Ticket İşlemleri butonları gizlenir 
		if(isReserved && todayDateAfterValidityDate()){
			btnBuy.setVisibility(View.GONE);
			btnTicketOperations.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the currency from orderDetailResponse, so it may only run after a detail load.
	 */
	private void setTotalPrice(double price){
		tv_totalPrice.setText(	String.format("%s %s", 
				decimalFormat.format(price), 
				orderDetailResponse.getCurrency()));
	}

	/**
	 * A null validity date returns true, so such a reservation is treated as expired.
	 */
	private boolean todayDateAfterValidityDate(){
		if(orderDetailResponse.getValidityDate() != null)
			return (new Date().after(orderDetailResponse.getValidityDate()));
		return true;
	}
	
	/**
	 * The type argument and the null arguments are passed as they stand. The activity itself is
	 * handed to the helper, and the progress dialog opened here is closed in
	 * responseSendSmsOrEmail.
	 */
	private void sendSmsOrEmail(boolean isEmail, String addressNumber){
		showWSProgressDialog("sensSmsOrEmail", false);
		WSSendSmsOrEmail wsSendSmsOrEmail = new WSSendSmsOrEmail(
				getApplicationContext(), 1, isEmail, orderDetailResponse.getOrderId(), 
				addressNumber,null,this,null,null);
		wsSendSmsOrEmail.runWebService();
	}

	/**
	 * Public entry that closes the send progress dialog and shows the given message.
	 */
	public void responseSendSmsOrEmail(String message){
		dismissProgressDialog();
		showAlertDialog(message, false);
	}

	private void showCancelReservationMessage(){
		AlertDialog.Builder dialogBox = new AlertDialog.Builder(OrderFlightDetailActivity.this);
		dialogBox.setTitle(getString(R.string.title_general_warning));
		// Reservations and tickets get different confirmation texts. Only "yes" starts the void
		// request; "no" just cancels the dialog.
		dialogBox.setMessage((isReserved) ? getString(R.string.warning_void_reservation_message) : getString(R.string.warning_void_ticket_message));
		dialogBox.setPositiveButton(getString(R.string.action_title_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				runWSOrderCancelVoid();
			}
		});

		dialogBox.setNegativeButton(getString(R.string.action_title_no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.cancel();
			}
		});
		dialogBox.create().show();
	}
	
	private void runWSOrderCancelVoid(){		
		showProgressDialog();

		OrderCancelVoidRequest requestModel = new OrderCancelVoidRequest();
		// Uses the id from the loaded detail. The current status is added only for reservations.
		requestModel.setOrderId(orderDetailResponse.getOrderId());

		if(isReserved)
			requestModel.setStatusId(orderDetailResponse.getStatusId());

		WebServices webservices = new WebServices(getApplicationContext());
		// The boolean is true for tickets and false for reservations.
		webservices.voidFlightOrder(requestModel, !isReserved, new Response.Listener<OrderCancelVoidResponse.Response>() {

			@Override
			public void onResponse(OrderCancelVoidResponse.Response response) {
				dismissProgressDialog();
				if(response != null)
					ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

				if(response != null && response.getError() != null && response.getError().getUserMessage() != null)
					showAlertDialog(response.getError().getUserMessage(),false);
				else if(response != null && response.getResult() != null && response.getResult().isSuccess()){
					Controller.getInstance().runWSGetAgencyBalance(getApplicationContext());
					showAlertDialogForFinish();
				}else
					showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred),false);			
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgressDialog();
				if (error != null)
					showAlertDialog(VolleyErrorHelper.getMessage(error,getApplicationContext()),false);
			}
		});
	}

	private void showAlertDialogForFinish(){
		// Not cancelable, so leaving requires OK, which returns RESULT_OK to the caller and
		// finishes.
		alertbox = new AlertDialog.Builder(this);
		alertbox.setCancelable(false);
		if(isReserved)
			alertbox.setMessage(getString(R.string.msg_void_reservation_success));
		else
			alertbox.setMessage(getString(R.string.msg_void_ticket_success));

		alertbox.setPositiveButton(getResources().getString(R.string.action_title_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}); 
		// Skips showing the dialog when the activity is already finishing, for example when the
		// response arrives after the user left.
		if(!isFinishing())
			alertbox.show();		
	}
	
	//*************************************TASK LIST***********************************************//
		
	private void runWSTaskList(){
		// The list stays hidden until a usable result arrives. An error, a null response or a null
		// result only hides the progress bar, so the section stays hidden.
		progress_bar_task.setVisibility(View.VISIBLE);
		ll_taskList.setVisibility(View.GONE);

		OrderDetailRequestModel requestModel = new OrderDetailRequestModel();
		requestModel.setOrderId(orderId);

		WebServices webservices = new WebServices(getApplicationContext());
		webservices.getFlightTaskList(requestModel, new Response.Listener<TaskListResponseModel.Response>() {

			@Override
			public void onResponse(TaskListResponseModel.Response response) {
				progress_bar_task.setVisibility(View.GONE);
				if(response != null)
					ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

				if(response != null && response.getResult() != null)
					showTaskList(response.getResult());			
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				progress_bar_task.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * An active task hides ticket operations, even after loadOrderDetailItems showed them. Earlier
	 * tasks are listed only when the list is non-empty.
	 */
	private void showTaskList(TaskListResponseModel taskResponse){
		ll_taskList.setVisibility(View.VISIBLE);

		if(taskResponse.getActiveTask() != null){
			ll_activeTask.setVisibility(View.VISIBLE);
			OrderTaskModel activeTask = taskResponse.getActiveTask();
			btnTicketOperations.setVisibility(View.GONE);
			showActiveTaskData(activeTask);			
		}else{
			ll_activeTask.setVisibility(View.GONE);
		}

		if(taskResponse.getTasks() != null && taskResponse.getTasks().size() > 0){
			lv_previousTaskMainList.setVisibility(View.VISIBLE);
			showPreviousTaskList(taskResponse.getTasks());
		}else{
			lv_previousTaskMainList.setVisibility(View.GONE);
		}
	}
		
	/**
	 * Runs again on every task reload. It re-binds et_agencyNote and replaces both listeners, so
	 * the send button always targets the newest active task's id.
	 */
	private void showActiveTaskData(final OrderTaskModel activeTaskModel){
		TextView tvMessageType = (TextView)findViewById(R.id.tv_messageType);
		TextView tvDate = (TextView)findViewById(R.id.tv_date);
		TextView tvName = (TextView)findViewById(R.id.tv_name);
		TextView tvStatus = (TextView)findViewById(R.id.tv_status);
		et_agencyNote = (EditText)findViewById(R.id.et_agencyNote);
		ListView lvActiveTaskList = (ListView)findViewById(R.id.lv_activeTaskList);
		et_agencyNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME action buttons deliver no key event
				if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);					
					imm.hideSoftInputFromWindow(et_agencyNote.getWindowToken(), 0);
				}
				return false;
			}
		});
		tvName.setText(activeTaskModel.getCreateUserName());
		tvMessageType.setText(getMessageType(activeTaskModel.getTypeId()));
		// Task status 2 shows the modified label; any other status leaves it blank.
		tvStatus.setText((activeTaskModel.getStatus() == 2) ? getString(R.string.title_modified) : "");
		tvDate.setText(getTaskDate(activeTaskModel.getCreationDate(), activeTaskModel.getUpdateDate()));

		if(activeTaskModel.getNotes() != null && activeTaskModel.getNotes().size() > 0){
			lvActiveTaskList.setVisibility(View.VISIBLE);
			lvActiveTaskList.setAdapter(new TaskNotesListAdapter(activeTaskModel.getNotes()));
			HelperScrollView.getListViewSize(lvActiveTaskList);
		}else{
			lvActiveTaskList.setVisibility(View.GONE);
		}

		findViewById(R.id.btnSendNote).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty note only shows a toast; no request is made.
				if (StringUtils.isEmpty(getEditTextString(et_agencyNote))) {
					showToastMessage(getString(R.string.warning_write_a_note));
				} else {
					runWSAddNewAgencyNote(activeTaskModel.getTaskId(), getEditTextString(et_agencyNote));
				}					
			}
		});
	}
	
	/**
	 * On success, clears the note field and reloads the task list, which rebuilds the active task
	 * view with the new note.
	 */
	private void runWSAddNewAgencyNote(int taskId, String message){		
		showWSProgressDialog("addAgentNoteTask", false);
		AddAgentNoteTaskRequest requestModel = new AddAgentNoteTaskRequest();
		requestModel.setNote(message);
		requestModel.setTaskId(taskId);

		WebServices webservices = new WebServices(getApplicationContext());
		webservices.addAgentNoteTask(requestModel, new Response.Listener<SuccessResponseModel.Response>() {

			@Override
			public void onResponse(SuccessResponseModel.Response response) {
				dismissProgressDialog();
				if(response != null)
					ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

				if(response != null && response.getError() != null && response.getError().getUserMessage() != null)
					showAlertDialog(response.getError().getUserMessage(), false);
				else if(response != null && response.getResult() != null && response.getResult().isSuccess()){
					et_agencyNote.setText("");
					runWSTaskList();
				} else
					showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);						
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgressDialog();
				if (error != null)
					showAlertDialog(VolleyErrorHelper.getMessage(error,getApplicationContext()), false);
			}
		});
	}
	
	private void showPreviousTaskList(List<OrderTaskModel> orderTaskList){
		// Repeats the caller's non-empty check, so a null or empty list leaves the adapter
		// unchanged.
		if(orderTaskList != null && orderTaskList.size() > 0){
			PreviousTaskNoteListAdapter adapter = new PreviousTaskNoteListAdapter(orderTaskList);
			lv_previousTaskMainList.setAdapter(adapter);
			HelperScrollView.getListViewSize(lv_previousTaskMainList);			
		}
	}

	/**
	 * Adapter for one task's notes, used for the active task and nested inside each earlier task's
	 * row. Rows are reused through a ViewHolder stored in the view tag.
	 */
	private class TaskNotesListAdapter extends BaseAdapter{
		private LayoutInflater vi;			
		private List<OrderTaskNoteModel> items;
		public TaskNotesListAdapter(List<OrderTaskNoteModel> model){
			vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			items = model;		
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
			View v = convertView;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();			
				v = vi.inflate(R.layout.listitem_orders_task, parent, false);
				holder.tv_messageTitle = (TextView) v.findViewById(R.id.tv_messageTitle);
				holder.tv_message = (TextView) v.findViewById(R.id.tv_message);			
				v.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			OrderTaskNoteModel taskModel = items.get(position);
			if (taskModel != null) {
				holder.tv_message.setText(taskModel.getNote().trim());
				// The title is "name surname", with the creation time added in parentheses in
				// dd/MM HH:mm form. If the date is empty or fails to parse, the title has no date.
				String msgTitle = String.format("%s %s", taskModel.getName(), taskModel.getSurname());
				if(!StringUtils.isEmpty(taskModel.getCreationDate())){
					try {
						Date creationDate = webServiceFormat.parse(taskModel.getCreationDate());
						String strDate = String.format(" (%s)", taskListFormat.format(creationDate));					
						msgTitle = msgTitle + strDate;
					} catch (ParseException e) {e.printStackTrace();}						
				}
				holder.tv_messageTitle.setText(msgTitle);
			}
			return v;
		}
		class ViewHolder {
			TextView tv_messageTitle;
			TextView tv_message;
		}
	}

	/**
	 * Adapter for earlier tasks, where each row holds its own nested notes list. A reused row gets
	 * a fresh TaskNotesListAdapter on every bind.
	 */
	private class PreviousTaskNoteListAdapter extends BaseAdapter{
		private LayoutInflater vi;			
		private List<OrderTaskModel> items;
		public PreviousTaskNoteListAdapter(List<OrderTaskModel> model){
			vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			items = model;		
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
			View v = convertView;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();			
				v = vi.inflate(R.layout.listitem_orders_task_previous, parent, false);
				holder.tv_messageType = (TextView) v.findViewById(R.id.tv_messageType);
				holder.tv_date = (TextView) v.findViewById(R.id.tv_date);	
				holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
				holder.tv_status = (TextView) v.findViewById(R.id.tv_status);
				holder.lv_previousTaskList = (ListView)v.findViewById(R.id.lv_previousTaskList);

				v.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final OrderTaskModel orderTaskModel = items.get(position);
			if (orderTaskModel != null) {
				holder.tv_name.setText(orderTaskModel.getCreateUserName());
				holder.tv_messageType.setText(getMessageType(orderTaskModel.getTypeId()));
				holder.tv_date.setText(getTaskDate(orderTaskModel.getCreationDate(), orderTaskModel.getUpdateDate()));
				holder.tv_status.setText((orderTaskModel.getStatus() == 2) ? getString(R.string.title_modified) : "");

				// Rows without notes hide the nested list, so a reused row does not show another
				// task's notes.
				if(orderTaskModel.getNotes() != null && orderTaskModel.getNotes().size() > 0){
					holder.lv_previousTaskList.setVisibility(View.VISIBLE);
					TaskNotesListAdapter adapter = new TaskNotesListAdapter(orderTaskModel.getNotes());
					holder.lv_previousTaskList.setAdapter(adapter);
					HelperScrollView.getListViewSize(holder.lv_previousTaskList);	
				}else
					holder.lv_previousTaskList.setVisibility(View.GONE);
			}
			return v;
		}
		class ViewHolder {
			TextView tv_messageType;
			TextView tv_date;
			TextView tv_name;
			TextView tv_status;
			ListView lv_previousTaskList;
		}
	}
	
	/**
	 * Type ids 1, 2 and 4 map to the cancel, change and message labels; any other id gives an
	 * empty string.
	 */
	private String getMessageType(int msgType){
		String strMsgType = "";
		switch (msgType) {
		case 1:
			strMsgType = getString(R.string.title_task_message_type_cancel);
			break;
		case 2:
			strMsgType = getString(R.string.title_task_message_type_change);
			break;
		case 4:
			strMsgType = getString(R.string.title_task_message_type_message);
			break;				
		default:
			break;
		}
		return strMsgType;
	}
	
	/**
	 * Returns the creation time, then " - " and the update time when present, both in dd/MM HH:mm
	 * form. If only the update date is usable, the result starts with " - ". A date that fails to
	 * parse is skipped.
	 */
	private String getTaskDate(String createDate, String updateDate){
		String strDate = "";

		if(!StringUtils.isEmpty(createDate)){
			try {
				Date creationDate = webServiceFormat.parse(createDate);
				strDate = taskListFormat.format(creationDate);
			} catch (ParseException e) {e.printStackTrace();}
		}

		if(!StringUtils.isEmpty(updateDate)){
			try {
				Date updateD = webServiceFormat.parse(updateDate);				
				strDate = strDate + " - " + taskListFormat.format(updateD);
			} catch (ParseException e) {e.printStackTrace();}
		}
		return strDate;
	}
		
	//*************************************END OF TASK LIST *****************************************//
	
	private void setAgencyCommRate(){
		// Sets the commission limit to the full total times the user's percentage, for example
		// 1000 at 10 percent gives 100. It pre-fills the field with any existing extra and stores
		// that extra under "AGENCYCOM", so the stored value matches the order until the agent
		// changes it.
		if(orderDetailResponse != null){
			CustomAgentUserModel userModel = controller.getCustomAgencyUserModel(getApplicationContext());
			agencyCommRate = ((orderDetailResponse.getTotalPrice() * userModel.getAgencyExtraPercent()) / 100);
			strAgencyComm = decimalFormat.format(agencyCommRate) +" "+ orderDetailResponse.getCurrency();

			if(orderDetailResponse.getAgencyExtra() != 0)
				et_agencyComm.setText(String.valueOf(orderDetailResponse.getAgencyExtra()));
			storeUserData((float)orderDetailResponse.getAgencyExtra(), "AGENCYCOM");
		}	
	
	}	
}
