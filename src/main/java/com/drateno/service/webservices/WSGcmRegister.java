/*
 * Registers the device for notifications under the given store id, with the register flag set to
 * true; the outcome is not passed on to any caller.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.gcmregister.NotificationRegisterRequestModel;
import com.drateno.service.models.gcmregister.NotificationRegisterResponseModel;

public class WSGcmRegister {
	
	private Context context;
	
	public WSGcmRegister(Context context){
		
		this.context = context;
		
	}
	
	public void runWSGcmRegister(String storeId){
		
		NotificationRegisterRequestModel request = new NotificationRegisterRequestModel();
		request.setRegister(true);
		request.setStoreId(storeId);
		
		new WebServices(context).gcmRegister(request, new Response.Listener<NotificationRegisterResponseModel.Response>() {

			@Override
			public void onResponse(NotificationRegisterResponseModel.Response response) {
				
				// The result is read here but neither stored nor reported, and the error listener
				// below does nothing, so failures go unnoticed by callers.
				response.getResult();
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
		
	}

}
