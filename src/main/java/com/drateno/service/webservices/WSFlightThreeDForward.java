/*
 * Sends the 3D callback parameters for the current flight payment to the server and reports the
 * outcome to a payment screen. runWS3DCallback reads the payment GUID from the ticket result
 * already held in ApplicationModel, so a ticket result must be stored there before it is called.
 * On a good response the returned ticket result replaces the stored one. Every outcome, network
 * errors included, ends in showCurrentScreen, which forwards it to the activity only while that
 * activity is still alive.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.payment.PassengersPaymentBaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.flightmaketicket.MakeTicketResponse;
import com.drateno.service.models.threeDForward.ThreeDForwardRequestModel;

public class WSFlightThreeDForward {

	private PassengersPaymentBaseActivity passengersPaymentBaseActivity;
	private Context context;
	
	public WSFlightThreeDForward(Context context, PassengersPaymentBaseActivity passengersPaymentBaseActivity){
		
		this.context = context;
		this.passengersPaymentBaseActivity = passengersPaymentBaseActivity;
		
	}
	
	public void runWS3DCallback(String callbackParamsString, boolean isSendSecureNo){
		
		MakeTicketResponse flight = ApplicationModel.getInstance().getFlightTicketResult();
		
		ThreeDForwardRequestModel requestModel = new ThreeDForwardRequestModel();
		requestModel.setCallbackParams(callbackParamsString);
		requestModel.setPaymentGuid(flight.getPaymentGuid());
		
		new WebServices(context).flightMakeTicket3DForward(requestModel, isSendSecureNo, 
		new Response.Listener<MakeTicketResponse.Response>() {
			
			@Override
			public void onResponse(MakeTicketResponse.Response response) {

				if(response != null){
					// The secure check value goes to ApplicationModel for any non-null response
					// before the outcome is decided, so it runs even when the call fails.
					ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
				}
				
				// A server user message takes precedence over the result. With a message the call
				// fails with that text even if a result is present. Without one, a missing result
				// gives the generic error and a present result counts as success.
				if(response == null || response.getError() == null || response.getError().getUserMessage() == null){
					
					if(response == null || response.getResult() == null){
						
						showCurrentScreen(false, context.getResources().getString(R.string.error_unexpected_error_has_occurred));
						
					}else{
						
						// The stored ticket result is replaced before the screen is told, so the
						// activity reads the updated ticket in its callback.
						ApplicationModel.getInstance().setFlightTicketResult(response.getResult());						
						showCurrentScreen(true, "");
						
					}
					
				}else{
					
					showCurrentScreen(false, response.getError().getUserMessage());
					
				}
				
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
				showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));
				
			}
		});
		
	}
	
	private void showCurrentScreen(boolean isSuccess, String errorMessage){
		
		if(passengersPaymentBaseActivity != null && !passengersPaymentBaseActivity.isFinishing()){
			passengersPaymentBaseActivity.responseFlightMakeTicket(isSuccess, errorMessage);
		}
		
	}

}
