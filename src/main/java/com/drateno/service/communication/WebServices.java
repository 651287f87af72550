/*
 * Turns each backend operation the app uses into one asynchronous Volley request. Callers pass a
 * request model, a success listener and an error listener, and receive the decoded reply later.
 * Nearly every method follows the same steps: attach the shared base request from ApplicationModel
 * to the model, build a GsonRequest from a URL given by the WebServiceURLs singleton and a reply
 * class, then add it to the queue owned by VolleyHelper. Most calls also get a string tag. Segop,
 * payment and every make-booking call instead get a 30-minute timeout. No method returns data;
 * every result arrives through the listeners.
 */
package com.drateno.service.communication;

import android.content.Context;

import com.android.volley.Response;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.service.models.airlines.AirlineResponseModel;
import com.drateno.service.models.airportsnearby.AirportResponseModel;
import com.drateno.service.models.airportsnearby.NearbyAirportRequestModel;
import com.drateno.service.models.appregister.ApplicationRegisterRequest;
import com.drateno.service.models.appregister.ApplicationRegisterResponse;
import com.drateno.service.models.autenticate.AuthenticationRequestModel;
import com.drateno.service.models.autenticate.AuthenticationResponseModel;
import com.drateno.service.models.balance.AgencyBalanceRequestModel;
import com.drateno.service.models.balance.GetBalanceResponseModel;
import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.service.models.base.SingleRequestModel;
import com.drateno.service.models.base.SuccessResponseModel;
import com.drateno.service.models.commonmessages.MessageDetailRequestModel;
import com.drateno.service.models.commonmessages.MessageDetailResponseModel;
import com.drateno.service.models.commonmessages.MessageSetReadResponseModel;
import com.drateno.service.models.commonmessages.MessagesResponseModel;
import com.drateno.service.models.countries.CountriesListResponseModel;
import com.drateno.service.models.customers.AddNewMileCardCodeToCustomerRequestModel;
import com.drateno.service.models.customers.AddNewMileCardCodeToCustomerResponseModel;
import com.drateno.service.models.customers.CustomerAddRequestModel;
import com.drateno.service.models.customers.CustomerAddResponseModel;
import com.drateno.service.models.customers.CustomerDeleteRequestModel;
import com.drateno.service.models.customers.CustomerDetailRequestModel;
import com.drateno.service.models.customers.CustomerDetailResponseModel;
import com.drateno.service.models.customers.CustomerListResponseModel;
import com.drateno.service.models.customers.DeleteCustomerMileCardCodeRequestModel;
import com.drateno.service.models.dailytourautocomplete.TourAutoCompleteRequestModel;
import com.drateno.service.models.dailytourautocomplete.TourAutoCompleteResponseModel;
import com.drateno.service.models.dailytourmakebooking.TourBookRequestModel;
import com.drateno.service.models.dailytourmakebooking.TourBookResponseModel;
import com.drateno.service.models.dailytourpricedetail.DailyTourPriceDetailRequestModel;
import com.drateno.service.models.dailytourpricedetail.DailyTourPriceDetailResponseModel;
import com.drateno.service.models.dailytoursearch.DailyTourSearchRequestModel;
import com.drateno.service.models.dailytoursearch.DailyTourSearchResponseModel;
import com.drateno.service.models.dailytoursearchdetail.TourDetailRequestModel;
import com.drateno.service.models.dailytoursearchdetail.TourDetailResponseModel;
import com.drateno.service.models.finance.BalanceAccountListResponseModel;
import com.drateno.service.models.finance.BalanceDetailRequestModel;
import com.drateno.service.models.finance.BalanceDetailResponseModel;
import com.drateno.service.models.finance.BalanceSummaryResponse;
import com.drateno.service.models.finance.CheckOfficePaymentOptionRequestModel;
import com.drateno.service.models.finance.CheckOfficePaymentOptionResponse;
import com.drateno.service.models.finance.VposTransactionsRequestModel;
import com.drateno.service.models.finance.VposTransactionsResponseModel;
import com.drateno.service.models.flightExtraSpecial.ExtraSpecialRequestsResponse;
import com.drateno.service.models.flightExtraSpecial.SaveExtraSpecialRequestModel;
import com.drateno.service.models.flightMinPrice.FlightMinPriceRequestModel;
import com.drateno.service.models.flightMinPrice.FlightMinPriceResponseModel;
import com.drateno.service.models.flightautocomplete.AirportAutoCompleteRequestModel;
import com.drateno.service.models.flightdeals.SpecialOffersResponseModel;
import com.drateno.service.models.flightdealspricedetail.CharterPriceDetailRequestModel;
import com.drateno.service.models.flightmaketicket.MakeReservationResponse;
import com.drateno.service.models.flightmaketicket.MakeTicketFromReservationRequest;
import com.drateno.service.models.flightmaketicket.MakeTicketRequest;
import com.drateno.service.models.flightmaketicket.MakeTicketResponse;
import com.drateno.service.models.flightpassengertypediscounts.PassengerTypeDiscountsRequestModel;
import com.drateno.service.models.flightpassengertypediscounts.PassengerTypeDiscountsResponseModel;
import com.drateno.service.models.flightpricedetail.FareRulesRequestModel;
import com.drateno.service.models.flightpricedetail.FareSearchRequestModel;
import com.drateno.service.models.flightpricedetail.FlightRulesResponseModel;
import com.drateno.service.models.flightpricedetail.PriceDetailResponseModel;
import com.drateno.service.models.flightsearch.FlightSearchRequestModel;
import com.drateno.service.models.flightsearch.FlightSearchResponseModel;
import com.drateno.service.models.flightsearch.MultiwayFlightSearchRequestModel;
import com.drateno.service.models.flightsearch.MultiwayFlightSearchResponseModel;
import com.drateno.service.models.freepayment.FreePaymentRequestModel;
import com.drateno.service.models.freepayment.FreePaymentResponseModel;
import com.drateno.service.models.freepayment.Payment3dForwardRequestModel;
import com.drateno.service.models.freepayment.Payment3dForwardResponseModel;
import com.drateno.service.models.gcmregister.NotificationRegisterRequestModel;
import com.drateno.service.models.gcmregister.NotificationRegisterResponseModel;
import com.drateno.service.models.getCities.CitiesOfCountryRequestModel;
import com.drateno.service.models.getCities.CitiesOfCountryResponseModel;
import com.drateno.service.models.googlePlayUpdateCheck.GooglePlayUpdateCheckResponse;
import com.drateno.service.models.hotelautocomplete.HotelAutoCompleteRequestModel;
import com.drateno.service.models.hotelautocomplete.HotelAutoCompleteResponseModel;
import com.drateno.service.models.hoteldetail.HotelDetailRequestModel;
import com.drateno.service.models.hoteldetail.HotelDetailResponseModel;
import com.drateno.service.models.hotelmakebooking.MakeBookingRequestModel;
import com.drateno.service.models.hotelmakebooking.MakeBookingResponseModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailRequestModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailResponseModel;
import com.drateno.service.models.hotelsearch.HotelSearchRequestModel;
import com.drateno.service.models.hotelsearch.HotelSearchResponseModel;
import com.drateno.service.models.installments.InstallmentRequestModel;
import com.drateno.service.models.installments.PaymentInfoResponseModel;
import com.drateno.service.models.notifications.NotificationResponseModel;
import com.drateno.service.models.orders.FlightOrderDetailResponse;
import com.drateno.service.models.orders.HotelOrderDetailResponseModel;
import com.drateno.service.models.orders.OrderCancelVoidRequest;
import com.drateno.service.models.orders.OrderCancelVoidResponse;
import com.drateno.service.models.orders.OrderDetailRequestModel;
import com.drateno.service.models.orders.OrderListFlightResponse;
import com.drateno.service.models.orders.OrderListHotelResponse;
import com.drateno.service.models.orders.OrderListRequestModel;
import com.drateno.service.models.orders.OrderListTourResponse;
import com.drateno.service.models.orders.OrderListTransferResponse;
import com.drateno.service.models.orders.OrderPNRSearchResponse;
import com.drateno.service.models.orders.PNRSearchRequestModel;
import com.drateno.service.models.orders.SendOrderDetailRequestModel;
import com.drateno.service.models.orders.TourOrderDetailResponseModel;
import com.drateno.service.models.orders.TourOrderListRequestModel;
import com.drateno.service.models.orders.TransferOrderDetailResponse;
import com.drateno.service.models.orderstask.AddAgentNoteTaskRequest;
import com.drateno.service.models.orderstask.CreateNewTaskRequest;
import com.drateno.service.models.orderstask.TaskListResponseModel;
import com.drateno.service.models.reports.CommissionReportResponseModel;
import com.drateno.service.models.reports.RevenueReportResponseModel;
import com.drateno.service.models.reports.SaleReportRequestModel;
import com.drateno.service.models.reports.SaleReportResponseModel;
import com.drateno.service.models.segop.SegopApplyRequestModel;
import com.drateno.service.models.segop.SegopResponseModel;
import com.drateno.service.models.threeDForward.ThreeDForwardRequestModel;
import com.drateno.service.models.transferautocomplete.TransferAutoCompleteRequestModel;
import com.drateno.service.models.transferautocomplete.TransferAutoCompleteResponse;
import com.drateno.service.models.transfermakebooking.TransferMakeBookingRequest;
import com.drateno.service.models.transfermakebooking.TransferMakeBookingResponse;
import com.drateno.service.models.transfersearch.TransferSearchRequest;
import com.drateno.service.models.transfersearch.TransferSearchResponseModel;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailRequest;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailResponseModel;
import com.drateno.service.models.usermanagement.AddNewUserRequestModel;
import com.drateno.service.models.usermanagement.ChangeUserPasswordRequest;
import com.drateno.service.models.usermanagement.SetUserPaymentPrivRequest;
import com.drateno.service.models.usermanagement.UpdateUserRoleRequest;
import com.drateno.service.models.usermanagement.UsersListResponseModel;

/**
 * Every public method returns as soon as its request is queued, before the server answers, so
 * callers must do all follow-up work inside the listeners they pass. The instance keeps no
 * per-call state: its fields are set once in the constructor and never change. One object can
 * therefore issue any number of calls, in any order and at the same time.
 */
public class WebServices {

    /**
     * Context given to the constructor. getBaseRequest uses it when the base request has to be set
     * up, and every VolleyHelper.getInstance lookup uses it, so it is held for as long as this
     * object lives.
     */
    private Context context;
    /**
     * Shared WebServiceURLs singleton. Every endpoint address sent below comes from one of its
     * getters; the only exception is the caller-supplied URL in googlePlayUpdateCheck.
     */
    private WebServiceURLs webServiceUrls;
    /**
     * 30 * 60 * 1000 = 1,800,000 milliseconds, which is 30 minutes. It is written into TIMEOUT_MS
     * on applySegop, freePayment, freePaymentThdCallback and every make-booking request. Requests
     * not listed there keep whatever TIMEOUT_MS value GsonRequest gives them.
     */
    private static final int MAKE_TICKET_TIME_OUT = 30 * 60 * 1000;
    /**
     * Shared ApplicationModel singleton. It caches the base request that getBaseRequest attaches
     * to nearly every outgoing model.
     */
    private ApplicationModel applicationModel;

    /**
     * Reuses the process-wide WebServiceURLs and ApplicationModel singletons instead of creating
     * its own, so every WebServices instance reads the same URLs and the same cached base request.
     */
    public WebServices(Context con) {
        context = con;
        webServiceUrls = WebServiceURLs.getInstance();
        applicationModel = ApplicationModel.getInstance();

        // The URL singleton is shared, so each constructor call passes its own Context to the same
        // object. The WebServices constructed most recently is always the last one to have called
        // setContext on it.
        webServiceUrls.setContext(con);
    }

    /**
     * Builds the base request lazily. If ApplicationModel has nothing cached,
     * Controller.setBaseRequest is called with this instance's Context, and ApplicationModel is
     * read again. Once a value is cached, that value is returned at once and Controller is not
     * called again. The second read is not checked for null, so whatever ApplicationModel holds
     * after the Controller call is what gets attached to the outgoing model.
     */
    private BaseRequestModel getBaseRequest() {
        if (applicationModel.getBaseRequest() == null) {
            Controller.getInstance().setBaseRequest(context);
        }
        // Reads the model again rather than reusing the first read, because on the branch above
        // the first read was null.
        return applicationModel.getBaseRequest();
    }

    /***************************************************************************************************************************** BASE *************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    public void setAppRegister(ApplicationRegisterRequest request, Response.Listener<ApplicationRegisterResponse.Response> listener, Response.ErrorListener errorListener) {
        // Unlike the model-based calls, this sends the caller's request exactly as given:
        // getBaseRequest is not called and no base request is attached. No tag is set either, so a
        // tag-based cancel never matches this request.
        GsonRequest registerRequest = new GsonRequest<>(webServiceUrls.getApplicationRegisterUrl(), ApplicationRegisterResponse.Response.class, request, listener, errorListener);
        // addToRequestQueue returns at once. The registration reply reaches listener, and any
        // failure reaches errorListener, at some later point.
        VolleyHelper.getInstance(context).addToRequestQueue(registerRequest);
    }

    /**
     * Sends the caller's notification-register model to the GCM URL. The reply is decoded as
     * NotificationRegisterResponseModel.Response, and no tag is set.
     */
    public void gcmRegister(NotificationRegisterRequestModel model, Response.Listener<NotificationRegisterResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // setBaseRequest is called on the caller's own model before that model becomes the request
        // body, so this call changes the object the caller passed in. Every model-based method
        // below does the same before building its request.
        model.setBaseRequest(getBaseRequest());
        GsonRequest notificationRegisterRequest = new GsonRequest<>(
                webServiceUrls.getGCMUrl(), NotificationRegisterResponseModel.Response.class, model, listener,
                errorListener);
        VolleyHelper.getInstance(context).addToRequestQueue(notificationRegisterRequest);
    }

    /**
     * getBaseRequest runs before the request is built. If no base request is cached yet,
     * Controller is asked to set one up first, and only then is the authentication model posted.
     */
    public void authenticate(AuthenticationRequestModel model, Response.Listener<AuthenticationResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest authenticateRequest = new GsonRequest<>(
                webServiceUrls.getAuthenticateUrl(), AuthenticationResponseModel.Response.class, model, listener,
                errorListener);
        // A Volley tag is the key that RequestQueue.cancelAll(tag) matches on. Any pending request
        // tagged "authenticate" can be dropped that way before its listener runs.
        authenticateRequest.setTag("authenticate");
        VolleyHelper.getInstance(context).addToRequestQueue(authenticateRequest);
    }

    /**
     * Posts the nearby-airport model and decodes the reply into AirportResponseModel.Response.
     * flightAutoComplete decodes into the same class, so a single listener type can handle both
     * replies even though the URLs and request models differ.
     */
    public void getAirportList(NearbyAirportRequestModel model, Response.Listener<AirportResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest airportRequest = new GsonRequest<>(
                webServiceUrls.getAirportNearbyUrl(), AirportResponseModel.Response.class, model, listener,
                errorListener);
        // No tag is set here, so this lookup is not reachable by a tag-based cancel.
        VolleyHelper.getInstance(context).addToRequestQueue(airportRequest);
    }

    /**
     * Takes no input from the caller. A new SingleRequestModel carrying only the base request
     * becomes the body. Every method in this class that accepts only a listener and an error
     * listener builds its body the same way.
     */
    public void getAirlines(Response.Listener<AirlineResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // A new model is created on every call, so two overlapping airline requests never share a
        // body object.
        SingleRequestModel model = new SingleRequestModel();
        model.setBaseRequest(getBaseRequest());

        GsonRequest airlineRequest = new GsonRequest<>(
                webServiceUrls.getAirlinesUrl(), AirlineResponseModel.Response.class, model, listener,
                errorListener);
        airlineRequest.setTag("getAirlines");
        VolleyHelper.getInstance(context).addToRequestQueue(airlineRequest);
    }

    /**
     * Takes no location argument. The body is a SingleRequestModel with just the base request, and
     * the reply is the generic SuccessResponseModel.Response.
     */
    public void setAgencyLocation(Response.Listener<SuccessResponseModel.Response> listener, Response.ErrorListener errorListener) {

        SingleRequestModel model = new SingleRequestModel();
        model.setBaseRequest(getBaseRequest());

        GsonRequest agencyLocationRequest = new GsonRequest<>(
                webServiceUrls.setAgencyLocationUrl(), SuccessResponseModel.Response.class, model, listener,
                errorListener);
        agencyLocationRequest.setTag("setAgencyLocation");
        VolleyHelper.getInstance(context).addToRequestQueue(agencyLocationRequest);
    }

    /**
     * This is the only call built as a GsonRequestGet, and the URL comes from the caller instead
     * of WebServiceURLs. It has no body, no base request and no tag. The reply is decoded straight
     * into GooglePlayUpdateCheckResponse, not into a nested Response class. The url string is
     * passed to the request as given, without checks.
     */
    public void googlePlayUpdateCheck(String url, Response.Listener<GooglePlayUpdateCheckResponse> listener, Response.ErrorListener errorListener) {
        GsonRequestGet updateCheck = new GsonRequestGet<>(url, GooglePlayUpdateCheckResponse.class, listener, errorListener);
        VolleyHelper.getInstance(context).addToRequestQueue(updateCheck);
    }

    /**
     * Fetches notifications with an empty SingleRequestModel. The "getNotifications" tag lets a
     * pending fetch be cancelled by that name.
     */
    public void getNotifications(Response.Listener<NotificationResponseModel.Response> listener, Response.ErrorListener errorListener) {

        SingleRequestModel model = new SingleRequestModel();
        model.setBaseRequest(getBaseRequest());

        GsonRequest notificationRequest = new GsonRequest<>(
                webServiceUrls.getNotificationsUrl(), NotificationResponseModel.Response.class, model, listener,
                errorListener);
        notificationRequest.setTag("getNotifications");
        VolleyHelper.getInstance(context).addToRequestQueue(notificationRequest);
    }

    /*****************************************************************************************************************************FINANCE  START*/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    public void getAgencyBalance(AgencyBalanceRequestModel model, Response.Listener<GetBalanceResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // Posts the caller's balance model. Its tag is "agencyBalance", not the method name, so a
        // cancel must use that exact string.
        model.setBaseRequest(getBaseRequest());

        GsonRequest balanceRequest = new GsonRequest<>(
                webServiceUrls.getBalanceUrl(), GetBalanceResponseModel.Response.class, model, listener,
                errorListener);
        balanceRequest.setTag("agencyBalance");
        VolleyHelper.getInstance(context).addToRequestQueue(balanceRequest);
    }

    /**
     * Needs no caller input, so the body is a SingleRequestModel with the base request only. The
     * reply type is BalanceSummaryResponse.Response.
     */
    public void getBalanceSummary(Response.Listener<BalanceSummaryResponse.Response> listener, Response.ErrorListener errorListener) {

        SingleRequestModel model = new SingleRequestModel();
        model.setBaseRequest(getBaseRequest());

        GsonRequest balanceSummaryRequest = new GsonRequest<>(
                webServiceUrls.getBalanceSummary(), BalanceSummaryResponse.Response.class, model, listener,
                errorListener);
        balanceSummaryRequest.setTag("getBalanceSummary");
        VolleyHelper.getInstance(context).addToRequestQueue(balanceSummaryRequest);
    }

    /**
     * Posts the caller's balance-detail model. The tag drops the get prefix
     * ("accountBalanceDetail"), which matters to anyone cancelling by name.
     */
    public void getAccountBalanceDetail(BalanceDetailRequestModel model, Response.Listener<BalanceDetailResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest balanceDetailRequest = new GsonRequest<>(
                webServiceUrls.getBalanceDetail(), BalanceDetailResponseModel.Response.class, model, listener,
                errorListener);
        balanceDetailRequest.setTag("accountBalanceDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(balanceDetailRequest);
    }

    /**
     * Lists balance accounts from an empty SingleRequestModel, using the "getAccountBalanceList"
     * tag.
     */
    public void getAccountBalanceList(Response.Listener<BalanceAccountListResponseModel.Response> listener, Response.ErrorListener errorListener) {

        SingleRequestModel model = new SingleRequestModel();
        model.setBaseRequest(getBaseRequest());

        GsonRequest balanceAccountListRequest = new GsonRequest<>(
                webServiceUrls.getAccountBalanceList(), BalanceAccountListResponseModel.Response.class, model, listener,
                errorListener);
        balanceAccountListRequest.setTag("getAccountBalanceList");
        VolleyHelper.getInstance(context).addToRequestQueue(balanceAccountListRequest);
    }

    /**
     * Sends the caller's office payment-option model with the base request, and decodes the reply
     * into CheckOfficePaymentOptionResponse.Response.
     */
    public void checkPaymentOptions(CheckOfficePaymentOptionRequestModel model, Response.Listener<CheckOfficePaymentOptionResponse.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest checkOfficePaymentOptionRequest = new GsonRequest<>(
                webServiceUrls.checkPaymentOptions(), CheckOfficePaymentOptionResponse.Response.class, model, listener, errorListener);
        checkOfficePaymentOptionRequest.setTag("checkPaymentOptions");
        VolleyHelper.getInstance(context).addToRequestQueue(checkOfficePaymentOptionRequest);
    }

    /**
     * Sends the caller's VPOS transaction query. The tag matches the method name, so cancelling
     * "getVposTransactions" drops any pending query of this kind.
     */
    public void getVposTransactions(VposTransactionsRequestModel model, Response.Listener<VposTransactionsResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest checkVposTransactionsRequest = new GsonRequest<>(
                webServiceUrls.getVposTransactions(), VposTransactionsResponseModel.Response.class, model, listener, errorListener);
        checkVposTransactionsRequest.setTag("getVposTransactions");
        VolleyHelper.getInstance(context).addToRequestQueue(checkVposTransactionsRequest);
    }
    /*****************************************************************************************************************************FINANCE  END*/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/

    /***************************************************************************************************************************** FLIGHT */
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/

    public void flightAutoComplete(AirportAutoCompleteRequestModel model, Response.Listener<AirportResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // Suggestion replies are decoded into AirportResponseModel.Response, the same class
        // getAirportList produces. With the "airportAutoComplete" tag, pending suggestion requests
        // can be cancelled together, for instance before a newer one is queued.
        model.setBaseRequest(getBaseRequest());

        GsonRequest airportAutoCompleteRequest = new GsonRequest<>(
                webServiceUrls.getAirportAutoCompleteUrl(), AirportResponseModel.Response.class, model, listener,
                errorListener);
        airportAutoCompleteRequest.setTag("airportAutoComplete");
        VolleyHelper.getInstance(context).addToRequestQueue(airportAutoCompleteRequest);
    }

    // Single flight search
    public void flightSearch(FlightSearchRequestModel model, Response.Listener<FlightSearchResponseModel.Response> listener, Response.ErrorListener errorListener) {
        // Uses the tag "SearchResult", which flightMultiwaySearch also uses. Cancelling that tag
        // therefore drops pending single and multiway searches alike.
        model.setBaseRequest(getBaseRequest());

        GsonRequest flightSearchRequest = new GsonRequest<>(
                webServiceUrls.getSearchFlightsUrl(), FlightSearchResponseModel.Response.class, model, listener,
                errorListener);
        flightSearchRequest.setTag("SearchResult");
        VolleyHelper.getInstance(context).addToRequestQueue(flightSearchRequest);
    }

    // Multiway flight search
    public void flightMultiwaySearch(MultiwayFlightSearchRequestModel model, Response.Listener<MultiwayFlightSearchResponseModel.Response> listener, Response.ErrorListener errorListener) {
        // Follows the same steps as flightSearch and shares its "SearchResult" tag. Only the URL,
        // the request model and the reply class differ.
        model.setBaseRequest(getBaseRequest());

        GsonRequest flightSearchRequest = new GsonRequest<>(
                webServiceUrls.getSearchMultiwayFlightsUrl(), MultiwayFlightSearchResponseModel.Response.class, model, listener,
                errorListener);
        flightSearchRequest.setTag("SearchResult");
        VolleyHelper.getInstance(context).addToRequestQueue(flightSearchRequest);
    }

    /**
     * Sends the caller's passenger-type discount model and decodes the reply into
     * PassengerTypeDiscountsResponseModel.Response, using the tag
     * "passengerTypeProviderDiscounts".
     */
    public void passengerTypeProviderDiscounts(PassengerTypeDiscountsRequestModel model, Response.Listener<PassengerTypeDiscountsResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest discountRequest = new GsonRequest<>(
                webServiceUrls.passengerTypeProviderDiscountsUrl(), PassengerTypeDiscountsResponseModel.Response.class, model, listener,
                errorListener);
        discountRequest.setTag("passengerTypeProviderDiscounts");
        VolleyHelper.getInstance(context).addToRequestQueue(discountRequest);
    }

    /**
     * The listener's type is written with the full package name, but it is the same
     * PriceDetailResponseModel.Response class that is imported and passed below.
     * flightDealPriceDetail decodes into this class too.
     */
    public void priceDetailFlightWithSegments(FareSearchRequestModel model, Response.Listener<com.drateno.service.models.flightpricedetail.PriceDetailResponseModel.Response> listener, Response.ErrorListener errorListener) {
        model.setBaseRequest(getBaseRequest());

        GsonRequest priceDetailRequest = new GsonRequest<>(
                webServiceUrls.getPriceDetailWithSegmentsUrl(), PriceDetailResponseModel.Response.class, model, listener, errorListener);
        // "flightPriceDetail" differs from the "flightDealsPriceDetail" tag used for deal pricing,
        // so either kind can be cancelled without touching the other.
        priceDetailRequest.setTag("flightPriceDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(priceDetailRequest);
    }

    ////////////////////////// MINIMUM PRICE
    public void getFlightMinPrice(FlightMinPriceRequestModel model, Response.Listener<com.drateno.service.models.flightMinPrice.FlightMinPriceResponseModel.Response> listener, Response.ErrorListener errorListener) {
        // Sends the caller's minimum-price model. The listener type is fully qualified, but it
        // names the same FlightMinPriceResponseModel.Response class that is passed below.
        model.setBaseRequest(getBaseRequest());

        GsonRequest minPriceRequest = new GsonRequest<>(
                webServiceUrls.flightMinPriceUrl(), FlightMinPriceResponseModel.Response.class, model, listener, errorListener);
        minPriceRequest.setTag("getFlightMinPrice");
        VolleyHelper.getInstance(context).addToRequestQueue(minPriceRequest);
    }

    ////////////////////////// FLIGHT DEALS
    public void flightDeals(Response.Listener<com.drateno.service.models.flightdeals.SpecialOffersResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // Special offers need no caller input, so the body is a SingleRequestModel carrying only
        // the base request. The reply class is SpecialOffersResponseModel.Response, and the tag is
        // "flightDeals".
        SingleRequestModel model = new SingleRequestModel();
        model.setBaseRequest(getBaseRequest());

        GsonRequest specialOffersRequest = new GsonRequest<>(
                webServiceUrls.getSpecialOffersUrl(), SpecialOffersResponseModel.Response.class, model, listener,
                errorListener);
        specialOffersRequest.setTag("flightDeals");
        VolleyHelper.getInstance(context).addToRequestQueue(specialOffersRequest);
    }

    /**
     * Sends a CharterPriceDetailRequestModel to the charter price-detail URL, but decodes into the
     * same PriceDetailResponseModel.Response as priceDetailFlightWithSegments. A single listener
     * type can therefore handle prices from either path.
     */
    public void flightDealPriceDetail(CharterPriceDetailRequestModel model, Response.Listener<com.drateno.service.models.flightpricedetail.PriceDetailResponseModel.Response> listener, Response.ErrorListener errorListener) {
        model.setBaseRequest(getBaseRequest());

        GsonRequest charterPriceDetailRequest = new GsonRequest<>(
                webServiceUrls.getPriceDetailCharterUrl(), PriceDetailResponseModel.Response.class, model, listener, errorListener);
        charterPriceDetailRequest.setTag("flightDealsPriceDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(charterPriceDetailRequest);
    }

    /**
     * Takes an OrderDetailRequestModel, the same model type that getFlightOrderDetail and
     * getFlightTaskList take. A model built for one of those calls can be passed here as well.
     */
    public void getFlightExtraSpecial(OrderDetailRequestModel model, Response.Listener<ExtraSpecialRequestsResponse.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest getExtraSpecialFlightRequest = new GsonRequest<>(
                webServiceUrls.getExtraSpecialRequestsUrl(), ExtraSpecialRequestsResponse.Response.class, model, listener,
                errorListener);
        getExtraSpecialFlightRequest.setTag("getExtraSpecial");
        VolleyHelper.getInstance(context).addToRequestQueue(getExtraSpecialFlightRequest);
    }

    /**
     * Sends the caller's save model to the save-extra-special URL. The reply is decoded into the
     * generic SuccessResponseModel.Response used by many write calls in this class. The tag is
     * "saveExtraSpecialRequest".
     */
    public void saveFlightExtraSpecial(SaveExtraSpecialRequestModel model, Response.Listener<SuccessResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest setExtraSpecialFlightRequest = new GsonRequest<>(
                webServiceUrls.saveExtraSpecialRequestsUrl(), SuccessResponseModel.Response.class, model, listener,
                errorListener);
        setExtraSpecialFlightRequest.setTag("saveExtraSpecialRequest");
        VolleyHelper.getInstance(context).addToRequestQueue(setExtraSpecialFlightRequest);
    }

    /**
     * Sends the caller's fare-rules model and decodes the reply into
     * FlightRulesResponseModel.Response. The tag "getFlightRules" lets a pending rules request be
     * cancelled.
     */
    public void getFlightRules(FareRulesRequestModel model, Response.Listener<FlightRulesResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest flightRequest = new GsonRequest<>(
                webServiceUrls.getFlightRulesRequestsUrl(), FlightRulesResponseModel.Response.class, model, listener, errorListener);
        flightRequest.setTag("getFlightRules");
        VolleyHelper.getInstance(context).addToRequestQueue(flightRequest);
    }
    /***************************************************************************************************************************** HOTEL START */
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/

    public void getHotelAutoComplete(HotelAutoCompleteRequestModel model, Response.Listener<HotelAutoCompleteResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // Sends the hotel autocomplete model with the base request. Its tag matches the method
        // name.
        model.setBaseRequest(getBaseRequest());
        GsonRequest hotelAutoCompleteRequest = new GsonRequest<>(
                webServiceUrls.getHotelAutoComplete(), HotelAutoCompleteResponseModel.Response.class, model, listener, errorListener);
        hotelAutoCompleteRequest.setTag("getHotelAutoComplete");
        VolleyHelper.getInstance(context).addToRequestQueue(hotelAutoCompleteRequest);
    }

    // Search hotel
    public void searchHotel(HotelSearchRequestModel model, Response.Listener<HotelSearchResponseModel.Response> listener, Response.ErrorListener errorListener) {
        // Posts the caller's hotel search model and decodes the reply into
        // HotelSearchResponseModel.Response. The tag "searchHotel" differs from the flight
        // searches' "SearchResult", so cancelling one kind of search leaves the other running.
        model.setBaseRequest(getBaseRequest());

        GsonRequest searchHotelRequest = new GsonRequest<>(
                webServiceUrls.getSearchHotels(), HotelSearchResponseModel.Response.class, model, listener,
                errorListener);
        searchHotelRequest.setTag("searchHotel");
        VolleyHelper.getInstance(context).addToRequestQueue(searchHotelRequest);

    }

    /**
     * Sends the caller's hotel detail model. The tag is "hotelDetail", separate from the
     * "hotelPriceDetail" tag, so the two can be cancelled independently.
     */
    public void hotelDetail(HotelDetailRequestModel model, Response.Listener<HotelDetailResponseModel.Response> listener, Response.ErrorListener errorListener) {
        model.setBaseRequest(getBaseRequest());

        GsonRequest hotelDetailRequest = new GsonRequest<>(
                webServiceUrls.getHotelDetail(), HotelDetailResponseModel.Response.class, model, listener,
                errorListener);
        hotelDetailRequest.setTag("hotelDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(hotelDetailRequest);
    }

    /**
     * Sends the caller's hotel price-detail model and decodes the reply into
     * HotelPriceDetailResponseModel.Response.
     */
    public void hotelPriceDetail(HotelPriceDetailRequestModel model, Response.Listener<HotelPriceDetailResponseModel.Response> listener, Response.ErrorListener errorListener) {
        model.setBaseRequest(getBaseRequest());

        GsonRequest hotelPriceDetailRequest = new GsonRequest<>(
                webServiceUrls.getHotelPriceDetail(), HotelPriceDetailResponseModel.Response.class, model, listener,
                errorListener);
        hotelPriceDetailRequest.setTag("hotelPriceDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(hotelPriceDetailRequest);
    }

    /***************************************************************************************************************************** TRANSFER */
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    // Transfer auto complete
    public void transferAutoComplete(TransferAutoCompleteRequestModel model, Response.Listener<TransferAutoCompleteResponse.Response> listener, Response.ErrorListener errorListener) {
        // Sends the transfer autocomplete model with the base request. The reply class is
        // TransferAutoCompleteResponse.Response, and the tag matches the method name.
        model.setBaseRequest(getBaseRequest());

        GsonRequest transferAutoCompleteRequest = new GsonRequest<>(
                webServiceUrls.getTransferAutoCompleteUrl(), TransferAutoCompleteResponse.Response.class, model, listener,
                errorListener);
        transferAutoCompleteRequest.setTag("transferAutoComplete");
        VolleyHelper.getInstance(context).addToRequestQueue(transferAutoCompleteRequest);
    }

    // Transfer search
    public void transferSearch(TransferSearchRequest request, Response.Listener<TransferSearchResponseModel.Response> listener, Response.ErrorListener errorListener) {
        // Takes a TransferSearchRequest instead of a type ending in Model, but still attaches the
        // base request through the same setter before the body is built.
        request.setBaseRequest(getBaseRequest());

        GsonRequest transferSearchRequest = new GsonRequest<>(
                webServiceUrls.getSearchTransferUrl(), TransferSearchResponseModel.Response.class, request, listener,
                errorListener);
        transferSearchRequest.setTag("transferSearch");
        VolleyHelper.getInstance(context).addToRequestQueue(transferSearchRequest);
    }

    // Transfer search detail
    public void transferSearchDetail(TransferSearchDetailRequest request, Response.Listener<TransferSearchDetailResponseModel.Response> listener, Response.ErrorListener errorListener) {
        // Sends the caller's transfer detail request and decodes the reply into
        // TransferSearchDetailResponseModel.Response, using the "transferSearchDetail" tag.
        request.setBaseRequest(getBaseRequest());

        GsonRequest transferSearchDetailRequest = new GsonRequest<>(
                webServiceUrls.getSearchDetailTransferUrl(), TransferSearchDetailResponseModel.Response.class, request, listener,
                errorListener);
        transferSearchDetailRequest.setTag("transferSearchDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(transferSearchDetailRequest);
    }

    /***************************************************************************************************************************** DAILY TOUR */
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    public void dailyTourAutoComplete(TourAutoCompleteRequestModel model, Response.Listener<TourAutoCompleteResponseModel.Response> listener, Response.ErrorListener errorListener) {
        // Sends the tour autocomplete model. Its "dailyTourAutoComplete" tag is distinct from the
        // other autocomplete tags, so a cancel for tours leaves the flight, hotel and transfer
        // suggestions alone.
        model.setBaseRequest(getBaseRequest());
        GsonRequest dailyTourAutocompleteRequest = new GsonRequest<>(
                webServiceUrls.getTourAutoCompleteUrl(), TourAutoCompleteResponseModel.Response.class, model, listener, errorListener);
        dailyTourAutocompleteRequest.setTag("dailyTourAutoComplete");
        VolleyHelper.getInstance(context).addToRequestQueue(dailyTourAutocompleteRequest);
    }

    /**
     * Posts the caller's daily tour search model and decodes the reply into
     * DailyTourSearchResponseModel.Response.
     */
    public void dailyTourSearch(DailyTourSearchRequestModel model, Response.Listener<DailyTourSearchResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest dailyTourRequest = new GsonRequest<>(
                webServiceUrls.getDailyTourSearchUrl(), DailyTourSearchResponseModel.Response.class, model, listener,
                errorListener);
        dailyTourRequest.setTag("dailyTourSearch");
        VolleyHelper.getInstance(context).addToRequestQueue(dailyTourRequest);
    }

    /**
     * Sends a TourDetailRequestModel and decodes the reply into TourDetailResponseModel.Response,
     * with the tag "dailyTourSearchDetail".
     */
    public void dailyTourSearchDetail(TourDetailRequestModel model, Response.Listener<TourDetailResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest dailyTourDetailRequest = new GsonRequest<>(
                webServiceUrls.getDailyTourSearchDetailUrl(), TourDetailResponseModel.Response.class, model, listener,
                errorListener);
        dailyTourDetailRequest.setTag("dailyTourSearchDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(dailyTourDetailRequest);
    }

    /**
     * Sends the caller's daily tour price-detail model with the base request, using the
     * "dailyTourPriceDetail" tag.
     */
    public void dailyTourPriceDetail(DailyTourPriceDetailRequestModel model, Response.Listener<DailyTourPriceDetailResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest dailyTourPriceDetailRequest = new GsonRequest<>(
                webServiceUrls.getDailyTourPriceDetailUrl(), DailyTourPriceDetailResponseModel.Response.class, model, listener,
                errorListener);
        dailyTourPriceDetailRequest.setTag("dailyTourPriceDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(dailyTourPriceDetailRequest);
    }

    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /***************************************************************************************************************************** ORDERS */

    public void getFlightOrders(OrderListRequestModel model, boolean reservedUrl, Response.Listener<OrderListFlightResponse.Response> listener, Response.ErrorListener errorListener) {
        // reservedUrl chooses the endpoint: false reads the finalized-orders URL and true reads
        // the reserved-orders URL. Both branches decode into OrderListFlightResponse.Response and
        // share the "getFlightOrders" tag, so a single cancel covers a pending list request of
        // either kind.
        String url;
        if (!reservedUrl)
            url = webServiceUrls.getOrdersFlightFinalizedUrl();
        else
            url = webServiceUrls.getOrdersFlightReservedUrl();

        model.setBaseRequest(getBaseRequest());

        GsonRequest orderRequest = new GsonRequest<>(
                url, OrderListFlightResponse.Response.class, model, listener,
                errorListener);
        orderRequest.setTag("getFlightOrders");
        VolleyHelper.getInstance(context).addToRequestQueue(orderRequest);
    }

    /**
     * Sends an OrderDetailRequestModel to the flight order detail URL and decodes the reply into
     * FlightOrderDetailResponse.Response.
     */
    public void getFlightOrderDetail(OrderDetailRequestModel model, Response.Listener<FlightOrderDetailResponse.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest orderDetailRequest = new GsonRequest<>(
                webServiceUrls.getOrdersFlightDetailUrl(), FlightOrderDetailResponse.Response.class, model, listener,
                errorListener);
        orderDetailRequest.setTag("getFlightOrderDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(orderDetailRequest);
    }

    /**
     * isVoid true posts to the void-ticket URL; false posts to the cancel-reservation URL. Both
     * share the same OrderCancelVoidRequest body and the same reply class. No tag is set, so once
     * queued this request is not matched by any tag-based cancel.
     */
    public void voidFlightOrder(OrderCancelVoidRequest request, boolean isVoid, Response.Listener<OrderCancelVoidResponse.Response> listener, Response.ErrorListener errorListener) {
        String url;
        if (isVoid) {
            url = webServiceUrls.voidTicketUrl();
        } else {
            url = webServiceUrls.cancelReservationUrl();
        }

        request.setBaseRequest(getBaseRequest());

        GsonRequest voidFlightRequest = new GsonRequest<>(
                url, OrderCancelVoidResponse.Response.class, request, listener,
                errorListener);
        VolleyHelper.getInstance(context).addToRequestQueue(voidFlightRequest);
    }

    /**
     * Has one fixed URL, with no reserved or finalized switch like getFlightOrders has. It takes
     * the same OrderListRequestModel type.
     */
    public void getHotelOrders(OrderListRequestModel model, Response.Listener<OrderListHotelResponse.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest orderRequest = new GsonRequest<>(
                webServiceUrls.getOrdersHotelUrl(), OrderListHotelResponse.Response.class, model, listener,
                errorListener);
        orderRequest.setTag("getHotelOrders");
        VolleyHelper.getInstance(context).addToRequestQueue(orderRequest);
    }

    /**
     * Sends an OrderDetailRequestModel and decodes the reply into
     * HotelOrderDetailResponseModel.Response, using the "getHotelOrderDetail" tag.
     */
    public void getHotelOrderDetail(OrderDetailRequestModel model, Response.Listener<HotelOrderDetailResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest orderDetailRequest = new GsonRequest<>(
                webServiceUrls.getOrdersHotelDetailUrl(), HotelOrderDetailResponseModel.Response.class, model, listener,
                errorListener);
        orderDetailRequest.setTag("getHotelOrderDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(orderDetailRequest);
    }

    /**
     * Hotel orders have a single void URL and no cancel variant. Like the other void and cancel
     * calls, this request is untagged.
     */
    public void voidHotelOrder(OrderCancelVoidRequest request, Response.Listener<OrderCancelVoidResponse.Response> listener, Response.ErrorListener errorListener) {

        request.setBaseRequest(getBaseRequest());

        GsonRequest voidHotelRequest = new GsonRequest<>(
                webServiceUrls.voidOrderUrl(), OrderCancelVoidResponse.Response.class, request, listener,
                errorListener);
        VolleyHelper.getInstance(context).addToRequestQueue(voidHotelRequest);
    }

    /**
     * Sends the PNR search model to the flight PNR search URL and decodes the reply into
     * OrderPNRSearchResponse.Response.
     */
    public void getOrdersPnrSearch(PNRSearchRequestModel model, Response.Listener<OrderPNRSearchResponse.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest orderPnrRequest = new GsonRequest<>(
                webServiceUrls.getOrdersFlightPnrSearchUrl(), OrderPNRSearchResponse.Response.class, model, listener,
                errorListener);
        orderPnrRequest.setTag("getOrdersPnrSearch");
        VolleyHelper.getInstance(context).addToRequestQueue(orderPnrRequest);
    }

    /**
     * Takes the same OrderListRequestModel type as the flight and hotel order lists. Only the URL,
     * reply class and tag differ.
     */
    public void getTransferOrders(OrderListRequestModel model, Response.Listener<OrderListTransferResponse.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest orderTransferRequest = new GsonRequest<>(
                webServiceUrls.getOrdersTransferUrl(), OrderListTransferResponse.Response.class, model, listener,
                errorListener);
        orderTransferRequest.setTag("getTransferOrders");
        VolleyHelper.getInstance(context).addToRequestQueue(orderTransferRequest);
    }

    /**
     * Sends an OrderDetailRequestModel to the transfer order detail URL and decodes the reply into
     * TransferOrderDetailResponse.Response.
     */
    public void getTransferOrderDetail(OrderDetailRequestModel model, Response.Listener<TransferOrderDetailResponse.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest orderTransferDetailRequest = new GsonRequest<>(
                webServiceUrls.getTransferOrderDetailUrl(), TransferOrderDetailResponse.Response.class, model, listener,
                errorListener);
        orderTransferDetailRequest.setTag("getTransferOrderDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(orderTransferDetailRequest);
    }

    /**
     * Posts the cancel or void request to the transfer void URL. The request is untagged, and the
     * reply is OrderCancelVoidResponse.Response, shared with the other void calls.
     */
    public void voidTransferOrder(OrderCancelVoidRequest request, Response.Listener<OrderCancelVoidResponse.Response> listener, Response.ErrorListener errorListener) {

        request.setBaseRequest(getBaseRequest());
        GsonRequest voidTransferRequest = new GsonRequest<>(
                webServiceUrls.voidTransferOrderUrl(), OrderCancelVoidResponse.Response.class, request, listener,
                errorListener);
        VolleyHelper.getInstance(context).addToRequestQueue(voidTransferRequest);
    }

    /**
     * Unlike the flight, hotel and transfer order lists, this one takes a
     * TourOrderListRequestModel, not an OrderListRequestModel.
     */
    public void getDailyTourOrders(TourOrderListRequestModel model, Response.Listener<OrderListTourResponse.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest orderTourRequest = new GsonRequest<>(
                webServiceUrls.getOrdersDailyTourUrl(), OrderListTourResponse.Response.class, model, listener,
                errorListener);
        orderTourRequest.setTag("getDailyTourOrders");
        VolleyHelper.getInstance(context).addToRequestQueue(orderTourRequest);
    }

    /**
     * Sends an OrderDetailRequestModel to the daily tour order detail URL and decodes the reply
     * into TourOrderDetailResponseModel.Response.
     */
    public void getTourOrderDetail(OrderDetailRequestModel model, Response.Listener<TourOrderDetailResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest orderTourDetailRequest = new GsonRequest<>(
                webServiceUrls.getOrdersDetailDailyTourUrl(), TourOrderDetailResponseModel.Response.class, model, listener,
                errorListener);
        orderTourDetailRequest.setTag("getTourOrderDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(orderTourDetailRequest);
    }

    /**
     * For daily tours, the OrderCancelVoidRequest goes to the cancel-reservation-tour URL. The
     * request is untagged, like the other void and cancel calls.
     */
    public void voidDailyTourOrder(OrderCancelVoidRequest request, Response.Listener<OrderCancelVoidResponse.Response> listener, Response.ErrorListener errorListener) {

        request.setBaseRequest(getBaseRequest());
        GsonRequest voidTourRequest = new GsonRequest<>(
                webServiceUrls.cancelReservationTourUrl(), OrderCancelVoidResponse.Response.class, request, listener,
                errorListener);
        VolleyHelper.getInstance(context).addToRequestQueue(voidTourRequest);
    }

    /***************************************************************************************************************************** REPORTS */
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/

    public void getSalesReport(SaleReportRequestModel model, Response.Listener<SaleReportResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // All three report methods take a SaleReportRequestModel and differ only in URL, reply
        // class and tag. One filled model can be passed to each in turn, and each call attaches
        // the base request to it again.
        model.setBaseRequest(getBaseRequest());
        GsonRequest salesRequest = new GsonRequest<>(
                webServiceUrls.getSalesReportUrl(), SaleReportResponseModel.Response.class, model, listener,
                errorListener);
        salesRequest.setTag("getSalesReport");
        VolleyHelper.getInstance(context).addToRequestQueue(salesRequest);
    }

    /**
     * Sends the same report model type as getSalesReport, but decodes the reply into
     * CommissionReportResponseModel.Response.
     */
    public void getCommissionReport(SaleReportRequestModel model, Response.Listener<CommissionReportResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest commissionRequest = new GsonRequest<>(
                webServiceUrls.getCommissionReportUrl(), CommissionReportResponseModel.Response.class, model, listener,
                errorListener);
        commissionRequest.setTag("getCommissionReport");
        VolleyHelper.getInstance(context).addToRequestQueue(commissionRequest);
    }

    /**
     * Sends the shared report model type and decodes the reply into
     * RevenueReportResponseModel.Response, using the tag "getRevenueReport".
     */
    public void getRevenueReport(SaleReportRequestModel model, Response.Listener<RevenueReportResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest revenueRequest = new GsonRequest<>(
                webServiceUrls.getRevenueReportUrl(), RevenueReportResponseModel.Response.class, model, listener,
                errorListener);
        revenueRequest.setTag("getRevenueReport");
        VolleyHelper.getInstance(context).addToRequestQueue(revenueRequest);
    }

    /***************************************************************************************************************************** SEGOP */
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/

    public void getSegopList(Response.Listener<SegopResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // Needs no caller input, so the body is a SingleRequestModel with the base request. The
        // tag is "getSegopList".
        SingleRequestModel model = new SingleRequestModel();
        model.setBaseRequest(getBaseRequest());

        GsonRequest segopRequest = new GsonRequest<>(
                webServiceUrls.getSegopListUrl(), SegopResponseModel.Response.class, model, listener,
                errorListener);
        segopRequest.setTag("getSegopList");
        VolleyHelper.getInstance(context).addToRequestQueue(segopRequest);
    }

    /**
     * Sends the caller's segop apply model and decodes the reply into
     * SuccessResponseModel.Response. Unlike getSegopList, it gets no tag and uses the 30-minute
     * timeout.
     */
    public void applySegop(SegopApplyRequestModel model, Response.Listener<SuccessResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest applySegopRequest = new GsonRequest<>(
                webServiceUrls.getApplySegopUrl(), SuccessResponseModel.Response.class, model, listener,
                errorListener);

        // Writes 1,800,000 ms into this request's TIMEOUT_MS before the request is queued.
        applySegopRequest.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(applySegopRequest);
    }

    /***************************************************************************************************************************** TASKS */
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/

    public void getFlightTaskList(OrderDetailRequestModel model, Response.Listener<TaskListResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // Takes an OrderDetailRequestModel, the same type the order-detail calls take, and decodes
        // the reply into TaskListResponseModel.Response.
        model.setBaseRequest(getBaseRequest());
        GsonRequest tasksListRequest = new GsonRequest<>(
                webServiceUrls.getTaskListUrl(), TaskListResponseModel.Response.class, model, listener,
                errorListener);
        tasksListRequest.setTag("getFlightTaskList");
        VolleyHelper.getInstance(context).addToRequestQueue(tasksListRequest);
    }

    /**
     * Sends the agent note request to the task add-note URL. The reply is only the generic success
     * class.
     */
    public void addAgentNoteTask(AddAgentNoteTaskRequest request, Response.Listener<SuccessResponseModel.Response> listener, Response.ErrorListener errorListener) {

        request.setBaseRequest(getBaseRequest());
        GsonRequest addNoteRequest = new GsonRequest<>(
                webServiceUrls.getTaskAddAgentNoteUrl(), SuccessResponseModel.Response.class, request, listener,
                errorListener);
        addNoteRequest.setTag("addAgentNoteTask");
        VolleyHelper.getInstance(context).addToRequestQueue(addNoteRequest);
    }

    /**
     * Sends the caller's new-task request with the base request and decodes the reply into
     * SuccessResponseModel.Response, using the "createNewTask" tag.
     */
    public void createNewTask(CreateNewTaskRequest request, Response.Listener<SuccessResponseModel.Response> listener, Response.ErrorListener errorListener) {

        request.setBaseRequest(getBaseRequest());
        GsonRequest createTaskRequest = new GsonRequest<>(
                webServiceUrls.getTaskCreateUrl(), SuccessResponseModel.Response.class, request, listener,
                errorListener);
        createTaskRequest.setTag("createNewTask");
        VolleyHelper.getInstance(context).addToRequestQueue(createTaskRequest);
    }

    /***************************************************************************************************************************** USER */
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/

    public void getUserList(Response.Listener<UsersListResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // The user list needs no caller input, so an empty SingleRequestModel carries the base
        // request. The tag is "userList", which is shorter than the method name.
        SingleRequestModel model = new SingleRequestModel();
        model.setBaseRequest(getBaseRequest());

        GsonRequest userListRequest = new GsonRequest<>(
                webServiceUrls.getUserListUrl(), UsersListResponseModel.Response.class, model, listener, errorListener);
        userListRequest.setTag("userList");
        VolleyHelper.getInstance(context).addToRequestQueue(userListRequest);
    }

    /**
     * Sends the caller's new-user model and decodes the reply into the generic success class,
     * using the tag "addNewUser".
     */
    public void addNewUser(AddNewUserRequestModel model, Response.Listener<SuccessResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest addNewUserRequest = new GsonRequest<>(
                webServiceUrls.getAddNewUserUrl(), SuccessResponseModel.Response.class, model, listener, errorListener);
        addNewUserRequest.setTag("addNewUser");
        VolleyHelper.getInstance(context).addToRequestQueue(addNewUserRequest);
    }

    /**
     * Sends the payment privilege request to the user payment privilege URL, using the
     * "setUserPaymentPriv" tag.
     */
    public void setUserPaymentPriv(SetUserPaymentPrivRequest request, Response.Listener<SuccessResponseModel.Response> listener, Response.ErrorListener errorListener) {

        request.setBaseRequest(getBaseRequest());

        GsonRequest setUserPaymentPrivRequest = new GsonRequest<>(
                webServiceUrls.getUserPaymentPrivUrl(), SuccessResponseModel.Response.class, request, listener, errorListener);
        setUserPaymentPrivRequest.setTag("setUserPaymentPriv");
        VolleyHelper.getInstance(context).addToRequestQueue(setUserPaymentPrivRequest);
    }

    /**
     * Sends the role update request and decodes the reply into SuccessResponseModel.Response,
     * using the "updateUserRole" tag.
     */
    public void updateUserRole(UpdateUserRoleRequest request, Response.Listener<SuccessResponseModel.Response> listener, Response.ErrorListener errorListener) {

        request.setBaseRequest(getBaseRequest());

        GsonRequest updateUserRequest = new GsonRequest<>(
                webServiceUrls.getUpdateUserRoleUrl(), SuccessResponseModel.Response.class, request, listener, errorListener);
        updateUserRequest.setTag("updateUserRole");
        VolleyHelper.getInstance(context).addToRequestQueue(updateUserRequest);
    }

    /**
     * Sends the password change request with the base request attached, using the
     * "changeUserPassword" tag.
     */
    public void changeUserPassword(ChangeUserPasswordRequest request, Response.Listener<SuccessResponseModel.Response> listener, Response.ErrorListener errorListener) {

        request.setBaseRequest(getBaseRequest());
        GsonRequest changePasswordRequest = new GsonRequest<>(
                webServiceUrls.getChangePasswordUrl(), SuccessResponseModel.Response.class, request, listener, errorListener);
        changePasswordRequest.setTag("changeUserPassword");
        VolleyHelper.getInstance(context).addToRequestQueue(changePasswordRequest);
    }

    /***************************************************************************************************************************** COMMON
     * MESSAGE *************/
    /* ******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    public void getCommonMessages(Response.Listener<MessagesResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // Common messages need no caller input. The body is a SingleRequestModel, and the tag is
        // "commonMessages".
        SingleRequestModel model = new SingleRequestModel();
        model.setBaseRequest(getBaseRequest());

        GsonRequest messagesRequest = new GsonRequest<>(
                webServiceUrls.getCommonMessageUrl(), MessagesResponseModel.Response.class, model, listener, errorListener);
        messagesRequest.setTag("commonMessages");
        VolleyHelper.getInstance(context).addToRequestQueue(messagesRequest);
    }

    /**
     * Sends a MessageDetailRequestModel to the message detail URL and decodes the reply into
     * MessageDetailResponseModel.Response.
     */
    public void getCommonDetailMessage(MessageDetailRequestModel model, Response.Listener<MessageDetailResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest messageDetailRequest = new GsonRequest<>(
                webServiceUrls.getCommonMessageDetailUrl(), MessageDetailResponseModel.Response.class, model, listener,
                errorListener);
        messageDetailRequest.setTag("commonDetailMessage");
        VolleyHelper.getInstance(context).addToRequestQueue(messageDetailRequest);
    }

    /**
     * Takes the same MessageDetailRequestModel type as getCommonDetailMessage, but posts it to the
     * read-message URL and decodes the reply into MessageSetReadResponseModel.Response. No tag is
     * set.
     */
    public void readCommonMessage(MessageDetailRequestModel model, Response.Listener<MessageSetReadResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest readMessageRequest = new GsonRequest<>(
                webServiceUrls.getCommonReadMessageUrl(), MessageSetReadResponseModel.Response.class, model, listener,
                errorListener);
        VolleyHelper.getInstance(context).addToRequestQueue(readMessageRequest);
    }

    /*****************************************************************************************************************************CUSTOMERS* START*/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    public void getCustomers(Response.Listener<CustomerListResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // The customer list needs no caller input, so a SingleRequestModel with the base request
        // is sent, using the "getCustomers" tag.
        SingleRequestModel model = new SingleRequestModel();
        model.setBaseRequest(getBaseRequest());

        GsonRequest customerListRequest = new GsonRequest<>(
                webServiceUrls.getCustomersListUrl(), CustomerListResponseModel.Response.class, model, listener, errorListener);
        customerListRequest.setTag("getCustomers");
        VolleyHelper.getInstance(context).addToRequestQueue(customerListRequest);
    }

    /**
     * Sends the caller's customer detail model to the details URL and decodes the reply into
     * CustomerDetailResponseModel.Response.
     */
    public void getCustomerDetail(CustomerDetailRequestModel model, Response.Listener<CustomerDetailResponseModel.Response> listener, Response.ErrorListener errorListener) {
        model.setBaseRequest(getBaseRequest());
        GsonRequest customerRequest = new GsonRequest<>(
                webServiceUrls.getCustomersDetailsUrl(), CustomerDetailResponseModel.Response.class, model, listener,
                errorListener);
        customerRequest.setTag("getCustomerDetail");
        VolleyHelper.getInstance(context).addToRequestQueue(customerRequest);
    }

    /**
     * A single URL serves both add and edit. The method has no branch of its own, so any
     * difference between adding and editing comes from what the caller puts in the model.
     */
    public void addEditCustomer(CustomerAddRequestModel model, Response.Listener<CustomerAddResponseModel.Response> listener, Response.ErrorListener errorListener) {
        model.setBaseRequest(getBaseRequest());
        GsonRequest customerAddRequest = new GsonRequest<>(
                webServiceUrls.getCustomersAddorEditUrl(), CustomerAddResponseModel.Response.class, model, listener,
                errorListener);
        customerAddRequest.setTag("addEditCustomer");
        VolleyHelper.getInstance(context).addToRequestQueue(customerAddRequest);
    }

    /**
     * Sends a CustomerDeleteRequestModel to the delete URL and decodes the reply into
     * SuccessResponseModel.Response, using the tag "deleteCustomer".
     */
    public void deleteCustomer(CustomerDeleteRequestModel model, Response.Listener<SuccessResponseModel.Response> listener, Response.ErrorListener errorListener) {
        model.setBaseRequest(getBaseRequest());
        GsonRequest customerAddRequest = new GsonRequest<>(
                webServiceUrls.getCustomersDeleteUrl(), SuccessResponseModel.Response.class, model, listener,
                errorListener);
        customerAddRequest.setTag("deleteCustomer");
        VolleyHelper.getInstance(context).addToRequestQueue(customerAddRequest);
    }

    /**
     * Sends the caller's mile card model to the mile-add URL and decodes the reply into
     * AddNewMileCardCodeToCustomerResponseModel.Response.
     */
    public void addCustomerMile(AddNewMileCardCodeToCustomerRequestModel model, Response.Listener<AddNewMileCardCodeToCustomerResponseModel.Response> listener, Response.ErrorListener errorListener) {
        model.setBaseRequest(getBaseRequest());
        GsonRequest customerMileAddRequest = new GsonRequest<>(
                webServiceUrls.getCustomersMileAddUrl(), AddNewMileCardCodeToCustomerResponseModel.Response.class, model, listener,
                errorListener);
        customerMileAddRequest.setTag("addCustomerMile");
        VolleyHelper.getInstance(context).addToRequestQueue(customerMileAddRequest);
    }

    /**
     * Sends the mile card delete model and decodes the reply into the generic success class, using
     * the "deleteCustomerMile" tag.
     */
    public void deleteCustomerMile(DeleteCustomerMileCardCodeRequestModel model, Response.Listener<SuccessResponseModel.Response> listener, Response.ErrorListener errorListener) {
        model.setBaseRequest(getBaseRequest());
        GsonRequest customerMileDeleteRequest = new GsonRequest<>(
                webServiceUrls.getCustomersMileDeleteUrl(), SuccessResponseModel.Response.class, model, listener,
                errorListener);
        customerMileDeleteRequest.setTag("deleteCustomerMile");
        VolleyHelper.getInstance(context).addToRequestQueue(customerMileDeleteRequest);
    }

    /***************************************************************************************************************************** INSTALLMENTS */
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    public void getInstallments(InstallmentRequestModel model, Response.Listener<PaymentInfoResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // Decodes the reply into PaymentInfoResponseModel.Response, not a class named after
        // installments, so listeners must be typed for that payment info class.
        model.setBaseRequest(getBaseRequest());

        GsonRequest installmentsRequest = new GsonRequest<>(
                webServiceUrls.getInstallmentsUrl(), PaymentInfoResponseModel.Response.class, model, listener,
                errorListener);
        installmentsRequest.setTag("getInstallments");
        VolleyHelper.getInstance(context).addToRequestQueue(installmentsRequest);
    }

    /***************************************************************************************************************************** COUNTRIES */
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/

    public void getCountries(Response.Listener<CountriesListResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // The country list needs no caller input, so an empty SingleRequestModel carrying the base
        // request is the body.
        SingleRequestModel model = new SingleRequestModel();
        model.setBaseRequest(getBaseRequest());

        GsonRequest countriesRequest = new GsonRequest<>(
                webServiceUrls.getCountriesUrl(), CountriesListResponseModel.Response.class, model, listener,
                errorListener);
        countriesRequest.setTag("getCountries");
        VolleyHelper.getInstance(context).addToRequestQueue(countriesRequest);
    }

    /**
     * Sends the caller's country model to the cities URL. The tag is "getCities", not the method
     * name.
     */
    public void getCitiesOfCountry(CitiesOfCountryRequestModel model, Response.Listener<CitiesOfCountryResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest citiesRequest = new GsonRequest<>(
                webServiceUrls.getCitiesOFCountryUrl(), CitiesOfCountryResponseModel.Response.class, model, listener,
                errorListener);
        citiesRequest.setTag("getCities");
        VolleyHelper.getInstance(context).addToRequestQueue(citiesRequest);
    }

    /***************************************************************************************************************************** OTHERS */
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/

    public void getSendSmsOrEmail(int type, SendOrderDetailRequestModel model, Response.Listener<SuccessResponseModel.Response> listener, Response.ErrorListener errorListener) {

        // type picks the endpoint: 1 for flight, 2 for hotel and 3 for transfer, as the inline
        // notes say. For example, type 2 sends the model to the hotel send URL. Any other value
        // matches no branch, so url keeps the value it was initialised with, and the request is
        // still built and queued. All three types share the tag "sensSmsOrEmail".
        String url = "";

        if (type == 1) // flight
        {
            url = webServiceUrls.getSendSmsAndEmailUrl();
        } else if (type == 2) // hotel
        {
            url = webServiceUrls.getHotelSendSmsAndEmailUrl();
        } else if (type == 3) // transfer
        {
            url = webServiceUrls.getSendSmsAndEmailTransferDetailUrl();
        }

        model.setBaseRequest(getBaseRequest());
        GsonRequest sendSmsOrEmailRequest = new GsonRequest<>(
                url, SuccessResponseModel.Response.class, model, listener,
                errorListener);
        sendSmsOrEmailRequest.setTag("sensSmsOrEmail");
        VolleyHelper.getInstance(context).addToRequestQueue(sendSmsOrEmailRequest);
    }

    /**
     * Sends the free payment model with the 30-minute timeout instead of a tag, so a tag-based
     * cancel never matches it.
     */
    public void freePayment(FreePaymentRequestModel model, Response.Listener<com.drateno.service.models.freepayment.FreePaymentResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());

        GsonRequest freePaymentRequest = new GsonRequest<>(
                webServiceUrls.freePaymentUrl(), FreePaymentResponseModel.Response.class, model, listener,
                errorListener);
        freePaymentRequest.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(freePaymentRequest);
    }

    /**
     * Sends a Payment3dForwardRequestModel to the free payment 3D callback URL, with the same
     * 30-minute timeout as freePayment. The reply class is Payment3dForwardResponseModel.Response.
     */
    public void freePaymentThdCallback(Payment3dForwardRequestModel model, Response.Listener<Payment3dForwardResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest makeBookingThdCallBack = new GsonRequest<>(
                webServiceUrls.freePayment3DCallbackUrl(), Payment3dForwardResponseModel.Response.class, model, listener,
                errorListener);
        makeBookingThdCallBack.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(makeBookingThdCallBack);
    }
    /***************************************************************************************************************************** MAKE BOOKING START */
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/
    /******************************************************************************************************************************************/

    public void fligtMakeReservation(MakeTicketRequest request, Response.Listener<MakeReservationResponse.Response> listener, Response.ErrorListener errorListener) {

        // Sends a MakeTicketRequest, the same type fligtMakeTicket takes, but to the reservation
        // URL, and decodes the reply into MakeReservationResponse.Response. The same filled
        // request object can therefore be given to either method.
        request.setBaseRequest(getBaseRequest());
        GsonRequest flightReservationRequest = new GsonRequest<>(
                webServiceUrls.getReservationUrl(), MakeReservationResponse.Response.class, request, listener,
                errorListener);
        flightReservationRequest.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(flightReservationRequest);
    }

    /**
     * Posts the MakeTicketRequest to the make-ticket URL with the 30-minute timeout, and decodes
     * the reply into MakeTicketResponse.Response.
     */
    public void fligtMakeTicket(MakeTicketRequest request, Response.Listener<MakeTicketResponse.Response> listener, Response.ErrorListener errorListener) {
        request.setBaseRequest(getBaseRequest());
        GsonRequest flightMakeTicketRequest = new GsonRequest<>(
                webServiceUrls.getMakeTicketUrl(), MakeTicketResponse.Response.class, request, listener,
                errorListener);
        flightMakeTicketRequest.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(flightMakeTicketRequest);
    }

    /**
     * fromReservation picks the 3D-forward URL: true uses the from-reservation 3D-forward URL,
     * false the plain make-ticket 3D-forward URL. Both branches decode into
     * MakeTicketResponse.Response with the same body, so the listener does not need to know which
     * branch ran.
     */
    public void flightMakeTicket3DForward(ThreeDForwardRequestModel model, boolean fromReservation, Response.Listener<MakeTicketResponse.Response> listener, Response.ErrorListener errorListener) {
        model.setBaseRequest(getBaseRequest());

        // Declared without a value and assigned in exactly one branch of the if below, so the
        // timeout line always has a request object to act on.
        GsonRequest makeTicketThdForward;
        if (fromReservation)
            makeTicketThdForward = new GsonRequest<>(
                    webServiceUrls.getMakeTicketFromReservationThreedForwardUrl(), MakeTicketResponse.Response.class, model, listener,
                    errorListener);
        else
            makeTicketThdForward = new GsonRequest<>(
                    webServiceUrls.getMakeTicketThreedForwardUrl(), MakeTicketResponse.Response.class, model, listener,
                    errorListener);
        // The 30-minute timeout is applied once, after the branch, so both URLs get it.
        makeTicketThdForward.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(makeTicketThdForward);
    }

    /**
     * Uses its own request type, MakeTicketFromReservationRequest, but produces the same
     * MakeTicketResponse.Response as fligtMakeTicket and flightMakeTicket3DForward.
     */
    public void fligtMakeTicketFromReservation(MakeTicketFromReservationRequest request, Response.Listener<MakeTicketResponse.Response> listener, Response.ErrorListener errorListener) {

        request.setBaseRequest(getBaseRequest());
        GsonRequest flightMakeTicketFromReservationRequest = new GsonRequest<>(
                webServiceUrls.getMakeTicketFromReservationUrl(), MakeTicketResponse.Response.class, request, listener,
                errorListener);
        flightMakeTicketFromReservationRequest.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(flightMakeTicketFromReservationRequest);
    }

    /**
     * Sends the hotel booking model with the 30-minute timeout and decodes the reply into
     * MakeBookingResponseModel.Response. No tag is set.
     */
    public void hotelMakeBooking(MakeBookingRequestModel model, Response.Listener<com.drateno.service.models.hotelmakebooking.MakeBookingResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest hotelMakeBookingRequest = new GsonRequest<>(
                webServiceUrls.getHotelMakeBooking(), MakeBookingResponseModel.Response.class, model, listener,
                errorListener);
        hotelMakeBookingRequest.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(hotelMakeBookingRequest);
    }

    /**
     * Takes a ThreeDForwardRequestModel, the same type the flight, transfer and daily tour
     * 3D-forward calls take. Only the URL and reply class are specific to hotels.
     */
    public void hotelMakeBooking3DForward(ThreeDForwardRequestModel model, Response.Listener<MakeBookingResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest hotelMakeBookingthdForwardRequest = new GsonRequest<>(
                webServiceUrls.getHotelMakeBooking3DForwardUrl(), MakeBookingResponseModel.Response.class, model, listener,
                errorListener);
        hotelMakeBookingthdForwardRequest.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(hotelMakeBookingthdForwardRequest);
    }

    /**
     * Sends the transfer booking request to the transfer make-booking URL, with the 30-minute
     * timeout and no tag.
     */
    public void transferMakeBooking(TransferMakeBookingRequest request, Response.Listener<TransferMakeBookingResponse.Response> listener, Response.ErrorListener errorListener) {

        request.setBaseRequest(getBaseRequest());
        GsonRequest transferMakeBookingRequest = new GsonRequest<>(
                webServiceUrls.getTransferMakeBookingUrl(), TransferMakeBookingResponse.Response.class, request, listener,
                errorListener);
        transferMakeBookingRequest.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(transferMakeBookingRequest);
    }

    /**
     * Sends a ThreeDForwardRequestModel to the transfer 3D-forward URL and decodes the reply into
     * the same TransferMakeBookingResponse.Response that transferMakeBooking produces.
     */
    public void transferMakeBooking3DForward(ThreeDForwardRequestModel model, Response.Listener<TransferMakeBookingResponse.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest transferMakeBookingthdForwardRequest = new GsonRequest<>(
                webServiceUrls.getTransferMakeBooking3DForwardUrl(), TransferMakeBookingResponse.Response.class, model, listener,
                errorListener);
        transferMakeBookingthdForwardRequest.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(transferMakeBookingthdForwardRequest);
    }

    /**
     * Sends the tour booking model to the daily tour make-booking URL with the 30-minute timeout,
     * and decodes the reply into TourBookResponseModel.Response.
     */
    public void dailyTourMakeBooking(TourBookRequestModel model, Response.Listener<TourBookResponseModel.Response> listener, Response.ErrorListener errorListener) {

        model.setBaseRequest(getBaseRequest());
        GsonRequest dailyTourBookRequest = new GsonRequest<>(
                webServiceUrls.dailyTourMakeBookingUrl(), TourBookResponseModel.Response.class, model, listener,
                errorListener);
        dailyTourBookRequest.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(dailyTourBookRequest);
    }

    /**
     * Decodes into the same TourBookResponseModel.Response as dailyTourMakeBooking, but posts a
     * ThreeDForwardRequestModel to the daily tour 3D-forward URL, also with the 30-minute timeout.
     */
    public void dailyTourMakeBooking3DForward(ThreeDForwardRequestModel model, Response.Listener<TourBookResponseModel.Response> listener, Response.ErrorListener errorListener) {
        model.setBaseRequest(getBaseRequest());

        GsonRequest dailyTourBook3DForwardRequest = new GsonRequest<>(
                webServiceUrls.dailyTourMakeBooking3DForwardUrl(), TourBookResponseModel.Response.class, model, listener,
                errorListener);
        dailyTourBook3DForwardRequest.TIMEOUT_MS = MAKE_TICKET_TIME_OUT;
        VolleyHelper.getInstance(context).addToRequestQueue(dailyTourBook3DForwardRequest);
    }
    /***************************************************************************************************************************** MAKE BOOKING END */
}
