/*
 * Builds the full REST endpoint addresses the app calls, each as a base server address plus a
 * fixed path and, for most, the current auth code as the last path segment. The base comes from
 * the controller's host, then from the stored agency user's default site URL, then from the
 * build-time default. The auth code comes from the controller, then from the agency user model.
 * Both are looked up again on every call, so changes in the controller show up on the next URL
 * built. The one shared instance must get a context through setContext before the stored-data
 * fallbacks can run.
 */
package com.drateno.service.communication;

import android.content.Context;

import com.drateno.BuildConfig;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.Controller;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.util.general.StringUtils;
import com.drateno.util.security.CustomSecurePreferences;

public class WebServiceURLs {

	/**
	 * Created lazily by getInstance on the first call and returned on every later call, so the
	 * context given to setContext is shared by all callers.
	 */
	private static WebServiceURLs instance;

	public static WebServiceURLs getInstance() {
		if (instance == null) {
			instance = new WebServiceURLs();
		}
		return instance;
	}

	/**
	 * Checks the controller host first, then the stored agency model's default site URL, then the
	 * build-time default. Example: controller host empty and no stored model, so getHostUrl
	 * returns null and the result is BuildConfig.DEFUALT_SITE_URL.
	 */
	public String getBaseUrl(){
		String baseUrl = getHostUrl();
		// isEmpty is used so that a null from getHostUrl and an empty site URL from the stored
		// model both lead to the build-time default.
		if(StringUtils.isEmpty(baseUrl)){
			baseUrl = getDefaultSiteUrl();
		}
		return baseUrl;
	}

	public String getDefaultSiteUrl(){
		// Constant from the generated build configuration, used only as the last fallback for the
		// base address.
		return BuildConfig.DEFUALT_SITE_URL;
	}

	// Falls back to the stored agency user's default site URL when the controller has none
	private String getHostUrl() {
		String hostUrl = Controller.getInstance().getHostURL();
		// Null and the empty string both count as no host, which sends the lookup to secure
		// storage.
		if(hostUrl == null || hostUrl.equals("")){
			// Reads the context field, so setContext must have been called before a URL is built
			// while the controller has no host.
			CustomSecurePreferences customSecurePreferences = new CustomSecurePreferences(context);
			// The type constant and the key select the stored entry, and the result is cast to the
			// agency model type, so both must match how that entry was saved.
			CustomAgentUserModel customAgentUserModel = (CustomAgentUserModel) customSecurePreferences.getStoredUserData(StoredDataTypeParams.TYPE_CUSTOM_AGENCY_USER_MODEL, "AGENCYUSERMODEL");

			// With no stored model the host stays unset and getBaseUrl uses the build-time default.
			if (customAgentUserModel != null) {
				hostUrl = customAgentUserModel.getDefaultSiteUrl();
			}
		}
		return hostUrl;
	}

	/**
	 * Android context handed to the secure preferences in getHostUrl and to the controller's
	 * agency model lookup in getAuthCode; it stays null until setContext is called.
	 */
	private Context context;

	/**
	 * Call this before building any URL so that both stored-data fallbacks receive a context.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Returns the controller's in-memory auth code when it is not empty, and otherwise the code
	 * held on the agency user model that the controller loads with the shared context.
	 */
	private String getAuthCode() {
		String authCode = "";
		Controller controller = Controller.getInstance();
		if (StringUtils.isEmpty(controller.getAuthCode())) {
			// Goes through Controller.getInstance() again; it is the same singleton as the local
			// controller variable.
			authCode = Controller.getInstance().getCustomAgencyUserModel(context).getAuthCode();
		} else {
			authCode = controller.getAuthCode();
		}
		return authCode;
	}

	/**
	 * This method and getAuthenticateUrl are the only two that append no auth code, so they can be
	 * built before any code exists.
	 */
	public String getApplicationRegisterUrl() {
		return getBaseUrl() + "/rest/nonsecure/register";
	}

	public String getAuthenticateUrl() {
		return getBaseUrl() + "/rest/authenticate";
	}

	public String getSearchFlightsUrl() {
		// Worked example: with base B and auth code A this returns B followed by
		// "/rest/flight/search/" and then A. All of the methods below build their URLs the same
		// way.
		return getBaseUrl() + "/rest/flight/search/" + getAuthCode();
	}

	public String getSearchMultiwayFlightsUrl() {
		return getBaseUrl() + "/rest/flight/searchMultiway/" + getAuthCode();
	}

	public String passengerTypeProviderDiscountsUrl() {
		return getBaseUrl() + "/rest/flight/passengerTypeProviderDiscounts/" + getAuthCode();
	}

	public String getSpecialOffersUrl() {
		return getBaseUrl() + "/rest/flight/spo/" + getAuthCode();
	}

	public String getPriceDetailWithSegmentsUrl() {
		return getBaseUrl() + "/rest/flight/fareDetail/" + getAuthCode();
	}

	public String getPriceDetailCharterUrl() {
		return getBaseUrl() + "/rest/flight/charter/priceDetail/" + getAuthCode();
	}

	public String getAirportAutoCompleteUrl() {
		return getBaseUrl() + "/rest/flight/autocomplete/" + getAuthCode();
	}

	public String getAirlinesUrl() {
		return getBaseUrl() + "/rest/flight/airlines/" + getAuthCode();
	}

	public String getAirportNearbyUrl() {
		return getBaseUrl() + "/rest/flight/airportsNearby/" + getAuthCode();
	}

	public String getMakeTicketUrl() {
		return getBaseUrl() + "/rest/flight/makeTicket/" + getAuthCode();
	}

	public String getMakeTicketThreedForwardUrl() {
		// The 3D forward variant reuses the makeTicket path and inserts "/3d/forward/" before the
		// auth code.
		return getBaseUrl() + "/rest/flight/makeTicket/3d/forward/" + getAuthCode();
	}

	public String getReservationUrl() {
		return getBaseUrl() + "/rest/flight/makeReservation/" + getAuthCode();
	}

	public String getMakeTicketFromReservationUrl() {
		// Issues a ticket for an existing reservation made through getReservationUrl's endpoint.
		return getBaseUrl() + "/rest/flight/makeTicketFromReservation/" + getAuthCode();
	}

	public String getMakeTicketFromReservationThreedForwardUrl() {
		// 3D forward counterpart of the ticket-from-reservation endpoint.
		return getBaseUrl() + "/rest/flight/makeTicketFromReservation/3d/forward/" + getAuthCode();
	}

	public String cancelReservationUrl() {
		// Flight reservation cancellation; daily tour reservations use cancelReservationTourUrl
		// instead.
		return getBaseUrl() + "/rest/flight/cancelReservation/" + getAuthCode();
	}

	public String voidTicketUrl() {
		return getBaseUrl() + "/rest/flight/voidTicket/" + getAuthCode();
	}

	public String getSegopListUrl() {
		return getBaseUrl() + "/rest/flight/segop/" + getAuthCode();
	}

	public String getApplySegopUrl() {
		return getBaseUrl() + "/rest/flight/applySegop/" + getAuthCode();
	}

	public String getExtraSpecialRequestsUrl() {
		return getBaseUrl() + "/rest/flight/extraSpecialRequests/" + getAuthCode();
	}

	public String saveExtraSpecialRequestsUrl() {
		return getBaseUrl() + "/rest/flight/save/extraSpecialRequest/" + getAuthCode();
	}

	public String getFlightRulesRequestsUrl() {
		return getBaseUrl() + "/rest/flight/fareRules/" + getAuthCode();
	}

	public String getHotelAutoComplete() {
		return getBaseUrl() + "/rest/hotel/autocomplete/" + getAuthCode();
	}

	public String getSearchHotels() {
		return getBaseUrl() + "/rest/hotel/search/" + getAuthCode();
	}

	public String getHotelPriceDetail() {
		return getBaseUrl() + "/rest/hotel/priceDetail/" + getAuthCode();
	}

	public String getHotelDetail() {
		return getBaseUrl() + "/rest/hotel/hotelDetail/" + getAuthCode();
	}

	public String getHotelMakeBooking() {
		return getBaseUrl() + "/rest/hotel/makebooking/" + getAuthCode();
	}

	public String getHotelMakeBooking3DForwardUrl() {
		// Same pattern as the flight 3D forward URLs, but under the hotel booking path.
		return getBaseUrl() + "/rest/hotel/makebooking/3d/forward/" + getAuthCode();
	}

	public String getTransferAutoCompleteUrl() {
		return getBaseUrl() + "/rest/transfer/autocomplete/" + getAuthCode();
	}

	public String getSearchTransferUrl() {
		return getBaseUrl() + "/rest/transfer/search/" + getAuthCode();
	}

	public String getSearchDetailTransferUrl() {
		return getBaseUrl() + "/rest/transfer/searchDetail/" + getAuthCode();
	}

	public String getTransferMakeBookingUrl() {
		return getBaseUrl() + "/rest/transfer/makeBooking/" + getAuthCode();
	}

	public String getTransferMakeBooking3DForwardUrl() {
		return getBaseUrl() + "/rest/transfer/makeBooking/3d/forward/" + getAuthCode();
	}

	public String voidTransferOrderUrl() {
		// Transfer-specific void path; hotel orders use voidOrderUrl.
		return getBaseUrl() + "/rest/transfer/voidOrder/" + getAuthCode();
	}

	public String getOrdersTransferUrl() {
		return getBaseUrl() + "/rest/orders/transfer/" + getAuthCode();
	}

	public String getTransferOrderDetailUrl() {
		// Detail lookup under the same orders/transfer prefix as the list URL above it.
		return getBaseUrl() + "/rest/orders/transfer/orderDetail/" + getAuthCode();
	}

	// daily tour orders
	public String getOrdersDailyTourUrl() {
		// Order listing lives under /rest/orders/dailytour, separate from the /rest/dailytour
		// booking paths further down.
		return getBaseUrl() + "/rest/orders/dailytour/" + getAuthCode();
	}

	public String getOrdersDetailDailyTourUrl() {
		return getBaseUrl() + "/rest/orders/dailytour/orderDetail/" + getAuthCode();
	}

	public String getOrdersFlightReservedUrl() {
		return getBaseUrl() + "/rest/orders/flight/reserved/" + getAuthCode();
	}

	public String getOrdersFlightFinalizedUrl() {
		return getBaseUrl() + "/rest/orders/flight/finalized/" + getAuthCode();
	}

	public String getOrdersFlightPnrSearchUrl() {
		// Order search by PNR, under the finalized and reserved flight order group.
		return getBaseUrl() + "/rest/orders/flight/pnrsearch/" + getAuthCode();
	}

	public String getOrdersFlightDetailUrl() {
		return getBaseUrl() + "/rest/orders/flight/orderDetail/" + getAuthCode();
	}

	public String voidOrderUrl() {
		// Despite its general name, this points at the hotel void path.
		return getBaseUrl() + "/rest/hotel/voidOrder/" + getAuthCode();
	}

	public String getOrdersHotelUrl() {
		return getBaseUrl() + "/rest/orders/hotel/" + getAuthCode();
	}

	public String getSendSmsAndEmailUrl() {
		// Flight order details for sending by SMS and email; the transfer and hotel versions
		// differ only in the product segment.
		return getBaseUrl() + "/rest/orders/flight/sendDetails/" + getAuthCode();
	}

	public String getSendSmsAndEmailTransferDetailUrl() {
		return getBaseUrl() + "/rest/orders/transfer/sendDetails/" + getAuthCode();
	}

	public String getOrdersHotelDetailUrl() {
		return getBaseUrl() + "/rest/orders/hotel/orderDetail/" + getAuthCode();
	}

	public String getGCMUrl() {
		// Push registration endpoint under the gcm path.
		return getBaseUrl() + "/rest/gcm/register/" + getAuthCode();
	}

	public String getCommonMessageUrl() {
		return getBaseUrl() + "/rest/common/messages/" + getAuthCode();
	}

	public String getCitiesOFCountryUrl() {
		return getBaseUrl() + "/rest/common/getCities/" + getAuthCode();
	}

	public String getCommonReadMessageUrl() {
		// Marks messages as read; the list and detail endpoints share the common/messages prefix.
		return getBaseUrl() + "/rest/common/messages/setRead/" + getAuthCode();
	}

	public String getCommonMessageDetailUrl() {
		return getBaseUrl() + "/rest/common/messages/detail/" + getAuthCode();
	}

	public String getHotelSendSmsAndEmailUrl() {
		return getBaseUrl() + "/rest/orders/hotel/sendDetails/" + getAuthCode();
	}

	public String getBalanceUrl() {
		return getBaseUrl() + "/rest/balance/" + getAuthCode();
	}

	public String setAgencyLocationUrl() {
		return getBaseUrl() + "/rest/setAgencyLocation/" + getAuthCode();
	}

	// users apis
	public String getUserListUrl() {
		// User management endpoints share the /rest/users prefix.
		return getBaseUrl() + "/rest/users/list/" + getAuthCode();
	}

	public String getAddNewUserUrl() {
		return getBaseUrl() + "/rest/users/add/" + getAuthCode();
	}

	public String getUserPaymentPrivUrl() {
		return getBaseUrl() + "/rest/users/setUserPaymentPriv/" + getAuthCode();
	}

	public String getUpdateUserRoleUrl() {
		return getBaseUrl() + "/rest/users/updateUserRole/" + getAuthCode();
	}

	public String getChangePasswordUrl() {
		return getBaseUrl() + "/rest/users/changeUserPassword/" + getAuthCode();
	}

	public String getCustomersListUrl() {
		return getBaseUrl() + "/rest/customers/list/" + getAuthCode();
	}

	public String getCustomersDetailsUrl() {
		return getBaseUrl() + "/rest/customers/details/" + getAuthCode();
	}

	public String getCustomersAddorEditUrl() {
		return getBaseUrl() + "/rest/customers/addOrEdit/" + getAuthCode();
	}

	public String getCustomersDeleteUrl() {
		return getBaseUrl() + "/rest/customers/delete/" + getAuthCode();
	}

	public String getTaskListUrl() {
		return getBaseUrl() + "/rest/tasks/list/" + getAuthCode();
	}

	public String getTaskCreateUrl() {
		return getBaseUrl() + "/rest/tasks/create/" + getAuthCode();
	}

	public String getTaskAddAgentNoteUrl() {
		return getBaseUrl() + "/rest/tasks/addAgentNote/" + getAuthCode();
	}

	public String getBalanceSummary() {
		// Finance account endpoints (summary, detail, list, free payment) share the
		// /rest/finance/account prefix.
		return getBaseUrl() + "/rest/finance/account/balanceSummary/" + getAuthCode();
	}

	public String getBalanceDetail() {
		return getBaseUrl() + "/rest/finance/account/balanceDetail/" + getAuthCode();
	}

	public String getAccountBalanceList() {
		return getBaseUrl() + "/rest/finance/account/list/" + getAuthCode();
	}

	public String checkPaymentOptions() {
		return getBaseUrl() + "/rest/common/checkPaymentOptions/" + getAuthCode();
	}

	public String getVposTransactions() {
		return getBaseUrl() + "/rest/finance/vpostransactions/" + getAuthCode();
	}

	public String getCommissionReportUrl() {
		return getBaseUrl() + "/rest/reports/commission/" + getAuthCode();
	}

	public String getSalesReportUrl() {
		return getBaseUrl() + "/rest/reports/salereport/" + getAuthCode();
	}

	public String getRevenueReportUrl() {
		return getBaseUrl() + "/rest/reports/revenue/" + getAuthCode();
	}

	public String getCountriesUrl() {
		return getBaseUrl() + "/rest/common/getCountries/" + getAuthCode();
	}

	public String getInstallmentsUrl() {
		return getBaseUrl() + "/rest/common/installments/" + getAuthCode();
	}

	// daily tour service
	public String getTourAutoCompleteUrl() {
		// Daily tour search and booking endpoints use the /rest/dailytour prefix.
		return getBaseUrl() + "/rest/dailytour/autocomplete/" + getAuthCode();
	}

	public String getDailyTourSearchUrl() {
		return getBaseUrl() + "/rest/dailytour/search/" + getAuthCode();
	}

	public String getDailyTourSearchDetailUrl() {
		return getBaseUrl() + "/rest/dailytour/searchdetail/" + getAuthCode();
	}

	public String getDailyTourPriceDetailUrl() {
		return getBaseUrl() + "/rest/dailytour/pricedetail/" + getAuthCode();
	}
	
	public String dailyTourMakeBookingUrl(){
		return getBaseUrl() + "/rest/dailytour/makeBooking/" + getAuthCode();
	}
	
	public String dailyTourMakeBooking3DForwardUrl() {
		// 3D forward counterpart of dailyTourMakeBookingUrl.
		return getBaseUrl() + "/rest/dailytour/makeBooking/3d/forward/" + getAuthCode();
	}

	public String cancelReservationTourUrl() {
		return getBaseUrl() + "/rest/dailytour/cancelReservation/" + getAuthCode();
	}

	public String freePaymentUrl() {
		return getBaseUrl() + "/rest/finance/account/freePayment/" + getAuthCode();
	}

	public String freePayment3DCallbackUrl() {
		// The path segment is payment/thdCallback rather than freePayment, although the method
		// pairs with freePaymentUrl.
		return getBaseUrl() + "/rest/finance/account/payment/thdCallback/" + getAuthCode();
	}

	public String getNotificationsUrl() {
		return getBaseUrl() + "/rest/common/notifications/" + getAuthCode();
	}

	public String getCustomersMileAddUrl() {
		// Mile add and delete share the customers/mile prefix.
		return getBaseUrl() + "/rest/customers/mile/add/" + getAuthCode();
	}

	public String getCustomersMileDeleteUrl() {
		return getBaseUrl() + "/rest/customers/mile/delete/" + getAuthCode();
	}

	public String flightMinPriceUrl() {
		// Minimum price lookup under the flight prefix, built like every other authenticated URL
		// here.
		return getBaseUrl() + "/rest/flight/minPrice/" + getAuthCode();
	}

}
