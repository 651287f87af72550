/*
 * Keeps one shared, in-memory store of session state for the whole app: the base request sent with
 * calls, the security check result, the latest flight, hotel, transfer, daily tour, order, finance
 * and report responses, and a few user selections. Code reaches it through getInstance(), which
 * creates the single object on first use. After that, screens write results with setters and read
 * them back with getters. Only two methods do more than that: setAndControlSecureCheck decides
 * from the check mode whether an app key is made, and getBaseRequest stamps that key onto the
 * stored base request each time it is read.
 */
package com.drateno.controller;

import android.content.Context;

import com.drateno.models.finance.CustomAccountDetailModel;
import com.drateno.models.flight.FlightSearchResultModel;
import com.drateno.service.models.airlines.AirlineModel;
import com.drateno.service.models.airportsnearby.AirportModel;
import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.service.models.countries.CountryModel;
import com.drateno.service.models.customers.CustomerDetailResponseModel;
import com.drateno.service.models.dailytourpricedetail.DailyTourPriceDetailResponseModel;
import com.drateno.service.models.finance.VPOSTransactionModel;
import com.drateno.service.models.flightdeals.CharterFlightModel;
import com.drateno.service.models.flightmaketicket.MakeReservationResponse;
import com.drateno.service.models.flightmaketicket.MakeTicketResponse;
import com.drateno.service.models.flightpassengertypediscounts.PassengerTypeDiscountsResponseModel;
import com.drateno.service.models.flightpricedetail.FlightRuleModel;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;
import com.drateno.service.models.general.RestError;
import com.drateno.service.models.general.SecureCheck;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailResponseModel;
import com.drateno.service.models.hotelsearch.HotelSearchResponseModel;
import com.drateno.service.models.installments.PaymentInfoResponseModel;
import com.drateno.service.models.orders.FlightOrderDetailResponse;
import com.drateno.service.models.orders.FlightOrderModel;
import com.drateno.service.models.orders.HotelOrderDetailResponseModel;
import com.drateno.service.models.orders.HotelOrderModel;
import com.drateno.service.models.orders.OrderSearchModel;
import com.drateno.service.models.orders.SalesTourModel;
import com.drateno.service.models.orders.TransferOrderModel;
import com.drateno.service.models.reports.CommissionReportResponseModel;
import com.drateno.service.models.reports.RevenueReportResponseModel;
import com.drateno.service.models.reports.SaleReportResponseModel;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailResponseModel;
import com.drateno.service.models.usermanagement.UsersModel;
import com.drateno.service.webservices.WSGetAppRegister;
import com.drateno.util.general.StringUtils;

import java.util.List;

public class ApplicationModel {
    /**
     * A static reference, so the single object and all it holds live as long as the class stays
     * loaded; there is no method to reset or discard it.
     */
    private static ApplicationModel instance = null;
    /**
     * The object stays stored here; getBaseRequest can change its app key in place on every read.
     */
    private BaseRequestModel baseRequest;
    private SecureCheck secureCheck;
    private List<AirlineModel> allAirlines;
    private UsersModel selectedUserModel;
    /**
     * Set only by setAndControlSecureCheck. It stays null until that runs with a non-null model,
     * and an empty string means no key override.
     */
    private String newCreatedAppKey;

    /** FLIGHT WEB SERVICE RESPONSE DATA **/
    private FlightOrderDetailResponse flightOrderDetailResponse;
    private FlightSearchResultModel flightSearchResult;
    private PriceDetailModel flightPriceDetail;
    private MakeReservationResponse flightReservationResult;
    private MakeTicketResponse flightTicketResult;
    private List<CharterFlightModel> charterList;
    private List<FlightOrderModel> ordersFinalized;
    private List<FlightOrderModel> ordersReserved;
    private List<FlightRuleModel> flightRules;
    private List<AirportModel> nearbyAirports;

    /** HOTEL WEB SERVICE RESPONSE DATA **/
    private HotelSearchResponseModel hotelSearchResponse;
    private HotelPriceDetailResponseModel hotelPriceDetailResponse;
    private HotelOrderDetailResponseModel hotelOrderDetailResponse;

    /** TRANSFER WEB SERVICE RESPONSE DATA **/
    private TransferSearchDetailResponseModel transferSearchDetail;

    /** DAILY TOUR DETAIL RESPONSE MODEL **/
    private DailyTourPriceDetailResponseModel dailyTourPriceDetailResponse;

    /** CUSTOM ALL COUNTRY MODEL**/
    private List<CountryModel> countriesList;

    private PassengerTypeDiscountsResponseModel passengerTypeDiscountsResponse;

    /** FINANCE WEB SERVICE RESPONSE DATA **/
    private VPOSTransactionModel vposTransactionModel;
    private CustomerDetailResponseModel customerDetailResponseModel;
    private PaymentInfoResponseModel paymentInfoResponseModel;

    /** ORDERS WEB SERVICE RESPONSE DATA **/
    private List<OrderSearchModel> orderPnrSearchList;
    private List<HotelOrderModel> orderHotelList;
    private List<TransferOrderModel> orderTransferList;
    private List<SalesTourModel> orderTourList;

    /** REPORTS WEB SERVICE RESPONSE DATA **/
    private SaleReportResponseModel salesReportResponse;
    private CommissionReportResponseModel commissionReportResponse;
    private RevenueReportResponseModel revenueReportResponse;

    /** FINANCE ACCOUNT DETAIL LIST  **/
    private List<CustomAccountDetailModel> financeAccountDetailList;

    private CustomAccountDetailModel accountDetailModel;

    /**
     * The last error stored by a caller; nothing in this class sets or clears it on its own.
     */
    private RestError errorMessage;

    /**
     * Lazy creation: the first call builds the object and every later call returns that same one,
     * so all screens see the same fields. The null check and assignment run without any locking.
     */
    public static ApplicationModel getInstance() {
        if (instance == null) {
            instance = new ApplicationModel();
        }
        return instance;
    }

    /**
     * The model is stored first, even when null. A null model then changes nothing else, and any
     * earlier app key stays. Check mode 0 or 2 calls getHashCode() but assigns nothing here, so
     * newCreatedAppKey keeps its previous value. Mode 3 stores the result of createAppKey(). Any
     * other mode, for example 1, sets the key to "". For example, mode 3 followed later by mode 1
     * clears the key, and getBaseRequest stops overriding the app key.
     */
    public void setAndControlSecureCheck(Context context, SecureCheck model) {
        setSecureCheck(model);
        if (model != null) {
            if (model.getCheckMode() == 0 || model.getCheckMode() == 2) {
                new WSGetAppRegister(context, false, null).getHashCode();
            } else if (model.getCheckMode() == 3) {
                newCreatedAppKey = new WSGetAppRegister(context, false, null).createAppKey();
            } else {
                newCreatedAppKey = "";
            }
        }
    }

    /**
     * When StringUtils.isEmpty says the created key is not empty, that key is written into the
     * stored base request on every call. All callers therefore get the same object, already
     * carrying the key. On that path baseRequest must have been set, or the setAppKey call throws
     * a NullPointerException.
     */
    public BaseRequestModel getBaseRequest() {
        if (!StringUtils.isEmpty(newCreatedAppKey)) {
            baseRequest.setAppKey(newCreatedAppKey);
        }
        return baseRequest;
    }

    /**
     * Replaces the stored object. Because the key is applied when the object is read rather than
     * here, a base request set after the key was created still gets that key on the next
     * getBaseRequest.
     */
    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public SecureCheck getSecureCheck() {
        return secureCheck;
    }

    /**
     * A plain setter. Unlike setAndControlSecureCheck, it never touches newCreatedAppKey or calls
     * the web service.
     */
    public void setSecureCheck(SecureCheck secureCheck) {
        this.secureCheck = secureCheck;
    }

    public FlightSearchResultModel getFlightSearchResult() {
        return flightSearchResult;
    }

    /**
     * Search results are kept by reference, so changes made through the returned object show up
     * for every other reader.
     */
    public void setFlightSearchResult(FlightSearchResultModel flightSearchResult) {
        this.flightSearchResult = flightSearchResult;
    }

    public PriceDetailModel getFlightPriceDetail() {
        return flightPriceDetail;
    }

    public void setFlightPriceDetail(PriceDetailModel flightPriceDetail) {
        this.flightPriceDetail = flightPriceDetail;
    }

    public MakeReservationResponse getFlightReservationResult() {
        return flightReservationResult;
    }

    public void setFlightReservationResult(MakeReservationResponse flightReservationResult) {
        this.flightReservationResult = flightReservationResult;
    }

    public MakeTicketResponse getFlightTicketResult() {
        return flightTicketResult;
    }

    public void setFlightTicketResult(MakeTicketResponse flightTicketResult) {
        this.flightTicketResult = flightTicketResult;
    }

    public List<CharterFlightModel> getCharterList() {
        return charterList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list appear
     * here too.
     */
    public void setCharterList(List<CharterFlightModel> charterList) {
        this.charterList = charterList;
    }

    public HotelSearchResponseModel getHotelSearchResponse() {
        return hotelSearchResponse;
    }

    public void setHotelSearchResponse(HotelSearchResponseModel hotelSearchResponse) {
        this.hotelSearchResponse = hotelSearchResponse;
    }

    public HotelPriceDetailResponseModel getHotelPriceDetailResponse() {
        return hotelPriceDetailResponse;
    }

    public void setHotelPriceDetailResponse(HotelPriceDetailResponseModel hotelPriceDetailResponse) {
        this.hotelPriceDetailResponse = hotelPriceDetailResponse;
    }

    public HotelOrderDetailResponseModel getHotelOrderDetailResponse() {
        return hotelOrderDetailResponse;
    }

    public void setHotelOrderDetailResponse(HotelOrderDetailResponseModel hotelOrderDetailResponse) {
        this.hotelOrderDetailResponse = hotelOrderDetailResponse;
    }

    public List<AirlineModel> getAllAirlines() {
        return allAirlines;
    }

    /**
     * The parameter name differs from the field, but it is a plain reference assignment like the
     * other list setters.
     */
    public void setAllAirlines(List<AirlineModel> airlines) {
        this.allAirlines = airlines;
    }

    public FlightOrderDetailResponse getFlightOrderDetailResponse() {
        return flightOrderDetailResponse;
    }

    public void setFlightOrderDetailResponse(FlightOrderDetailResponse flightOrderDetailResponse) {
        this.flightOrderDetailResponse = flightOrderDetailResponse;
    }

    public List<FlightOrderModel> getOrdersFinalized() {
        return ordersFinalized;
    }

    public void setOrdersFinalized(List<FlightOrderModel> ordersFinalized) {
        this.ordersFinalized = ordersFinalized;
    }

    public List<FlightRuleModel> getFlightRules() {
        return flightRules;
    }

    /**
     * Rules are kept as given, so passing null clears any rules stored earlier.
     */
    public void setFlightRules(List<FlightRuleModel> rules) {
        this.flightRules = rules;
    }

    public List<FlightOrderModel> getOrdersReserved() {
        return ordersReserved;
    }

    public void setOrdersReserved(List<FlightOrderModel> ordersReserved) {
        // Reserved and finalized orders sit in separate fields, and setting one leaves the other
        // unchanged.
        this.ordersReserved = ordersReserved;
    }

    public VPOSTransactionModel getVposTransactionModel() {
        return vposTransactionModel;
    }

    public void setVposTransactionModel(VPOSTransactionModel vposTransactionModel) {
        this.vposTransactionModel = vposTransactionModel;
    }

    public CustomerDetailResponseModel getCustomerDetailResponseModel() {
        return customerDetailResponseModel;
    }

    public void setCustomerDetailResponseModel(CustomerDetailResponseModel customerDetailResponseModel) {
        this.customerDetailResponseModel = customerDetailResponseModel;
    }

    public List<OrderSearchModel> getOrderPnrSearchList() {
        return orderPnrSearchList;
    }

    public void setOrderPnrSearchList(List<OrderSearchModel> orderPnrSearchList) {
        this.orderPnrSearchList = orderPnrSearchList;
    }

    public TransferSearchDetailResponseModel getTransferSearchDetail() {
        return transferSearchDetail;
    }

    public void setTransferSearchDetail(TransferSearchDetailResponseModel transferSearchDetail) {
        // Transfer detail is a single response object, not a list, unlike the transfer orders
        // below.
        this.transferSearchDetail = transferSearchDetail;
    }

    public List<HotelOrderModel> getOrderHotelList() {
        return orderHotelList;
    }

    public void setOrderHotelList(List<HotelOrderModel> orderHotelList) {
        this.orderHotelList = orderHotelList;
    }

    public List<TransferOrderModel> getOrderTransferList() {
        return orderTransferList;
    }

    public void setOrderTransferList(List<TransferOrderModel> orderTransferList) {
        this.orderTransferList = orderTransferList;
    }

    public UsersModel getSelectedUserModel() {
        return selectedUserModel;
    }

    public void setSelectedUserModel(UsersModel selectedUserModel) {
        this.selectedUserModel = selectedUserModel;
    }

    public List<CountryModel> getCountriesList() {
        return countriesList;
    }

    public void setCountriesList(List<CountryModel> countriesList) {
        // This in-memory country list is separate from any saved country data; setting it here
        // writes nothing elsewhere.
        this.countriesList = countriesList;
    }

    public List<SalesTourModel> getOrderTourList() {
        return orderTourList;
    }

    public void setOrderTourList(List<SalesTourModel> orderTourList) {
        this.orderTourList = orderTourList;
    }

    public SaleReportResponseModel getSalesReportResponse() {
        return salesReportResponse;
    }

    public void setSalesReportResponse(SaleReportResponseModel salesReportResponse) {
        this.salesReportResponse = salesReportResponse;
    }

    public CommissionReportResponseModel getCommissionReportResponse() {
        return commissionReportResponse;
    }

    public void setCommissionReportResponse(CommissionReportResponseModel commissionReportResponse) {
        this.commissionReportResponse = commissionReportResponse;
    }

    public RevenueReportResponseModel getRevenueReportResponse() {
        return revenueReportResponse;
    }

    public void setRevenueReportResponse(RevenueReportResponseModel revenueReportResponse) {
        this.revenueReportResponse = revenueReportResponse;
    }

    public DailyTourPriceDetailResponseModel getDailyTourPriceDetailResponse() {
        return dailyTourPriceDetailResponse;
    }

    public void setDailyTourPriceDetailResponse(DailyTourPriceDetailResponseModel dailyTourPriceDetailResponse) {
        this.dailyTourPriceDetailResponse = dailyTourPriceDetailResponse;
    }

    public List<AirportModel> getNearbyAirports() {
        return nearbyAirports;
    }

    public void setNearbyAirports(List<AirportModel> nearbyAirports) {
        // Holds the nearby airport list as given; nothing here filters it by distance.
        this.nearbyAirports = nearbyAirports;
    }

    public List<CustomAccountDetailModel> getFinanceAccountDetailList() {
        return financeAccountDetailList;
    }

    public void setFinanceAccountDetailList(List<CustomAccountDetailModel> financeAccountDetailList) {
        // The account list and the single account detail below are independent fields, and setting
        // one does not update the other.
        this.financeAccountDetailList = financeAccountDetailList;
    }

    public CustomAccountDetailModel getAccountDetailModel() {
        return accountDetailModel;
    }

    public void setAccountDetailModel(CustomAccountDetailModel accountDetailModel) {
        this.accountDetailModel = accountDetailModel;
    }

    public PaymentInfoResponseModel getPaymentInfoResponseModel() {
        return paymentInfoResponseModel;
    }

    public void setPaymentInfoResponseModel(PaymentInfoResponseModel paymentInfoResponseModel) {
        this.paymentInfoResponseModel = paymentInfoResponseModel;
    }

    public PassengerTypeDiscountsResponseModel getPassengerTypeDiscountsResponse() {
        return passengerTypeDiscountsResponse;
    }

    public void setPassengerTypeDiscountsResponse(PassengerTypeDiscountsResponseModel passengerTypeDiscountsResponse) {
        // Stored as given, so readers get null until a discounts response has been set.
        this.passengerTypeDiscountsResponse = passengerTypeDiscountsResponse;
    }

    public RestError getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(RestError errorMessage) {
        // Overwrites any earlier error; only the most recent one is kept.
        this.errorMessage = errorMessage;
    }
}
