/*
 * Registers the app with the server during startup to obtain an application hash. getHashCode
 * builds a fresh encrypted app key and sends it inside the shared base request. On success it
 * stores the processed hash in secure preferences and rebuilds the base request through
 * Controller. Failures go to reRunWS, which calls getHashCode again with a new key until the
 * attempt counter runs out. The splash screen hears the outcome only when the instance was created
 * for app start.
 */
package com.drateno.service.webservices;

import android.content.Context;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.activity.splash.SplashActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.appregister.ApplicationRegisterRequest;
import com.drateno.service.models.appregister.ApplicationRegisterResponse;
import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.util.general.StringUtils;
import com.drateno.util.security.CustomSecurePreferences;
import com.drateno.util.security.TripleDESCyriptoUtils;

public class WSGetAppRegister {

	private Context context;
	private boolean isStartingApp;
	private SplashActivity splashScreen;
	/**
	 * Attempts left, shared by all retries of this instance: it starts at 3 and reRunWS lowers it
	 * once per failed call.
	 */
	private int count = 3;

	public WSGetAppRegister(Context context, boolean isStartingApp, SplashActivity splashScreen) {

		this.context = context;
		this.isStartingApp = isStartingApp;
		this.splashScreen = splashScreen;

	}

	public void getHashCode() {

		String appkey = createAppKey();

		if (!StringUtils.isEmpty(appkey))
			this.runWSAppRegister(appkey);
		else
			showCurrentScreen(false);
	}

	/**
	 * The key is a unique string from the crypto helper, encrypted and Base64-encoded without line
	 * breaks. Any exception makes it null, which getHashCode treats as failure.
	 */
	public String createAppKey() {

		String ret = null;

		try {

			TripleDESCyriptoUtils cryptoUtils = TripleDESCyriptoUtils.getInstance();

			ret = cryptoUtils.createUniqueString();

			byte[] encriptedRet = cryptoUtils.encrypt(ret);

			ret = Base64.encodeToString(encriptedRet, Base64.NO_WRAP);

		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	private void runWSAppRegister(String appKey) {

		BaseRequestModel baseRequest = ApplicationModel.getInstance().getBaseRequest();
		baseRequest.setAppKey(appKey);

		ApplicationRegisterRequest requestModel = new ApplicationRegisterRequest();
		requestModel.setBaseRequest(baseRequest);

		new WebServices(context).setAppRegister(requestModel, new Response.Listener<ApplicationRegisterResponse.Response>() {

					@Override
					public void onResponse(ApplicationRegisterResponse.Response response) {

						// A null response, result or hash counts as a failed attempt, the same as
						// a network error.
						if (response == null || response.getResult() == null || response.getResult().getApplicationHash() == null)
							reRunWS();
						else {

							setAppHash(response.getResult().getApplicationHash());

							Controller.getInstance().setBaseRequest(context);

							showCurrentScreen(true);

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						reRunWS();

					}
				});

	}

	/**
	 * With count at 3, the first failure leaves 2 and retries, the second leaves 1 and retries,
	 * and the third reaches 0 and reports failure, so at most three calls are made. A key that
	 * cannot be created ends the run at once without touching the counter.
	 */
	private void reRunWS() {

		count--;
		
		if (count != 0)
			getHashCode();
		else
			showCurrentScreen(false);

	}

	private void showCurrentScreen(boolean isSucceed) {

		if (isStartingApp) {

			if (splashScreen != null && !splashScreen.isFinishing()) {
				splashScreen.responseAppRegister(isSucceed);
			}

		}

	}

	/**
	 * If the crypto helper throws, the value as received from the server is stored instead, since
	 * appHash is only reassigned when getAppHash returns.
	 */
	private void setAppHash(String appHash){

		try {

			TripleDESCyriptoUtils cryptoUtils = TripleDESCyriptoUtils.getInstance();
			appHash = cryptoUtils.getAppHash(appHash);

		}catch (Exception e) {
			e.printStackTrace();
		}

        CustomSecurePreferences securePreferences = new CustomSecurePreferences(context);
		securePreferences.storeString(appHash, "APPHASH");

	}

}
