/*
 * Keeps app-wide session state in one lazily created shared instance, holding auth and host
 * values, card expiry choices, one order filter per list screen, the selected report rows, the
 * passenger list and an address. It also offers helpers: image URLs built from a density suffix,
 * storing the agency user model through CustomSecurePreferences, blanking cached preference
 * entries, mapping order states to colors, country lookup, and dd/MM/yyyy date conversion and age
 * checks. Call setDefaultParameters before building image URLs, because it sets the suffix. Call
 * setLocale before the two locale-based date helpers, because they format with the locale field.
 */
package com.drateno.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.drateno.R;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.models.notification.CustomNotificationModel;
import com.drateno.models.orders.OrderFilterModel;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.models.user.AddressModel;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.communication.SetBaseRequestUrl;
import com.drateno.service.models.countries.CountryModel;
import com.drateno.service.models.flightmaketicket.ContactInfo;
import com.drateno.service.models.reports.AgencyOrderPeopleModel;
import com.drateno.service.models.reports.CommissionModel;
import com.drateno.service.models.reports.RevenueModel;
import com.drateno.service.webservices.WSGetAgencyBalance;
import com.drateno.util.general.StringUtils;
import com.drateno.util.security.CustomSecurePreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every field lives in the single instance returned by getInstance, so values set on one screen
 * are seen by every other caller until overwritten.
 */
public class Controller {

    private String hostURL;
    private String authCode;

    private String expirationDateMonth;
    private String expirationDateYear;
    /**
     * Starts at -1, while the year id starts at the int default of 0.
     */
    private int expirationDateMonthId = -1;
    private int expirationDateYearId;
    private String airlineIconSize;

    private boolean menuLoadedPrevious=false;
    private String agencyNote;

    private int menuScreen;
    private String deviceName;
    private String appversion;

    /**
     * Starts empty; getPassengerContactInfo reads only the first entry.
     */
    private List<PassengerModel> passengers = new ArrayList<>();

    /**
     * Has no setter, so callers change it through the object that getAddressModel returns.
     */
    private AddressModel addressModel = new AddressModel();

    private static Controller instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Controller getInstance() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    private Locale locale;

    private CustomNotificationModel notificationModel;

    /**
     * Each list or report screen keeps its own filter here; each one is null until its setter is
     * called.
     */
    private OrderFilterModel filterAccountDetail;
    private OrderFilterModel filterFlightReserved;
    private OrderFilterModel filterFlightFinalized;
    private OrderFilterModel filterHotel;
    private OrderFilterModel filterDailyTour;
    private OrderFilterModel filterTransfer;
    private OrderFilterModel filterBus;
    private OrderFilterModel filterPnrSearch;
    private OrderFilterModel filterSalesReport;
    private OrderFilterModel filterCommissionReport;
    private OrderFilterModel filterVposTransactions;
    private OrderFilterModel filterEndorsementReport;

    private AgencyOrderPeopleModel saleReportDetailModel;
    private RevenueModel selectedRevenueItem;
    private CommissionModel selectedCommissionItem;

    public String getAirlineIconUrl(String airlineCode) {
        return "https://img.travelagency.example/mobile/flight/" + airlineCode.toUpperCase() + getAirlineIconSize() + ".png";
    }

    /**
     * Builds the file name like getAirlineIconUrl and reuses the same density suffix, but leaves
     * the code's case unchanged.
     */
    public String getInstallmentsLogos(String logosCode) {
        return "https://cdn.travelagency.example/images/payment/bank-logos/" + logosCode + getAirlineIconSize() + ".png";
    }

    /**
     * Maps the airlineIconSize string resource to a file-name suffix; any value other than "x",
     * "2x" or "3x" leaves the previous suffix in place. It then sets up the base request URL
     * through SetBaseRequestUrl.
     */
    public void setDefaultParameters(Activity activity) {
        switch (activity.getResources().getString(R.string.airlineIconSize)) {
            case "x":
                setAirlineIconSize("");
                break;
            case "2x":
                setAirlineIconSize("@2x");
                break;
            case "3x":
                setAirlineIconSize("@3x");
                break;
        }
        setBaseRequest(activity);
    }

    /**
     * Reads the user model stored under "AGENCYUSERMODEL" and casts it, pairing with
     * storeCustomAgencyUserModel, which writes under the same key.
     */
    public CustomAgentUserModel getCustomAgencyUserModel(Context context) {
        return ((CustomAgentUserModel) new CustomSecurePreferences(context).getStoredUserData(StoredDataTypeParams.TYPE_CUSTOM_AGENCY_USER_MODEL, "AGENCYUSERMODEL"));
    }

    public void storeCustomAgencyUserModel(Context context, CustomAgentUserModel userModel) {
        new CustomSecurePreferences(context).storeUserData(userModel, "AGENCYUSERMODEL");
    }

    /**
     * Overwrites each listed key with an empty string instead of removing it, so readers see ""
     * rather than a missing entry. apply() writes to disk in the background.
     */
    public void clearStoredUserData(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("HRB", "");
        editor.putString("FPD", "");
        editor.putString("FOD", "");
        editor.putString("P_INFORMATIONS", "");
        editor.putString("FMRR", "");
        editor.putString("FMTR", "");
        editor.putString("HPD", "");
        editor.apply();
    }

    /**
     * Starts the balance request with null collaborators and argument 0; any result is handled
     * inside WSGetAgencyBalance.
     */
    public void runWSGetAgencyBalance(Context context) {
        WSGetAgencyBalance wsGetAgencyBalance = new WSGetAgencyBalance(context, null, null, null);
        wsGetAgencyBalance.getAgencyBalance(0);
    }

    public void setBaseRequest(Context context) {
        SetBaseRequestUrl setBaseRequestUrl = new SetBaseRequestUrl(context);
        setBaseRequestUrl.setBaseRequest();
    }

    /**
     * True only when latitude and longitude are both non-null and non-empty; one missing
     * coordinate is enough to return false.
     */
    public boolean isDetermineLocation() {
        return getAddressModel().getLatitude() != null && getAddressModel().getLongitude() != null
                && !(getAddressModel().getLatitude().equals("") || getAddressModel().getLongitude().equals(""));
    }

    /**
     * Copies email, mobile and phone from the first passenger. An empty passengers list makes
     * get(0) throw IndexOutOfBoundsException.
     */
    public ContactInfo getPassengerContactInfo() {
        PassengerModel passengerModel;
        passengerModel = passengers.get(0);
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.setEmail(passengerModel.getEmail());
        contactInfo.setMobilePhoneNumber(passengerModel.getMobilePhone());
        contactInfo.setPhoneNumber(passengerModel.getPhone());
        return contactInfo;
    }

    /**
     * A non-empty country code takes precedence. If the code is given but not found, the method
     * returns null without trying the name. The name is matched only when the code is empty. Both
     * matches ignore case, and a null or empty country list gives null.
     */
    public CountryModel getSelectedCountryInfo(String passportIdentificationOrigin, String passportCountryName) {
        CountryModel countryResultModel = null;
        List<CountryModel> countriesList = ApplicationModel.getInstance().getCountriesList();
        if (countriesList != null && countriesList.size() > 0) {
            if (!StringUtils.isEmpty(passportIdentificationOrigin)) {
                for (CountryModel countryListModel : countriesList) {
                    // Returns on the first match, so a duplicate code resolves to the earlier
                    // entry in the list.
                    if (countryListModel.getCountryCode().equalsIgnoreCase(passportIdentificationOrigin)) {
                        countryResultModel = countryListModel;
                        return countryResultModel;
                    }
                }
            } else if (!StringUtils.isEmpty(passportCountryName)) {
                for (CountryModel countryListModel : countriesList) {
                    if (countryListModel.getName().equalsIgnoreCase(passportCountryName)) {
                        countryResultModel = countryListModel;
                        return countryResultModel;
                    }
                }
            } else {
                return null;
            }
        }
        return countryResultModel;

    }

    /**
     * Returns a resolved color int. Code 12 shares the color of 5, and codes 7, 9 and 11 share one
     * color. Any other code returns 0.
     */
    public int getOrderBackgroundColor(int orderStateCode, Context context) {
        int color = 0;
        switch (orderStateCode) {
            case 2:
                color = ContextCompat.getColor(context, R.color.orderStatus2);
                break;
            case 3:
                color = ContextCompat.getColor(context, R.color.orderStatus3);
                break;
            case 4:
                color = ContextCompat.getColor(context, R.color.orderStatus4);
                break;
            case 12:
            case 5:
                color = ContextCompat.getColor(context, R.color.orderStatus5);
                break;
            case 6:
                color = ContextCompat.getColor(context, R.color.orderStatus6);
                break;
            case 7:
            case 9:
            case 11:
                color = ContextCompat.getColor(context, R.color.orderStatus7);
                break;
        }
        return color;
    }

    /**
     * Returns the date differenceYearValue years before now. For example, 18 gives today's day and
     * month 18 years back.
     */
    public Date getDateDifferenceValue(int differenceYearValue) {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", locale);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -differenceYearValue);
        // Formatting to dd/MM/yyyy and parsing back drops the time of day, so the result is
        // midnight. If the parse fails, the time of day is kept.
        String result = df.format(cal.getTime());
        try {
            cal.setTime(df.parse(result));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.getTime();
    }

    // Valid when the birth date lies between the maximum-age and minimum-age dates, both inclusive
    public boolean personAgeIsValid(String personBirthDate, int miniumumAge, int maximumAge, Date currentDate) {
        // Relies on the locale field, so setLocale must have been called.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", locale);
        Calendar cal = Calendar.getInstance();
        // A null currentDate means the check is made against the device's current date.
        if (currentDate!=null) {
            cal.setTime(currentDate);
        }
        Calendar minimumAgeCal = Calendar.getInstance();
        Calendar maximumAgeCal = Calendar.getInstance();
        // Only year, month and day are set, so these calendars keep the current time of day. The
        // format and parse step below strips it, so the comparisons with the midnight-based birth
        // date are by calendar day.
        maximumAgeCal.set(cal.get(Calendar.YEAR) - maximumAge, cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        minimumAgeCal.set(cal.get(Calendar.YEAR) - miniumumAge, cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        String miniumumAgeString = df.format(minimumAgeCal.getTime());
        String maximumAgeString = df.format(maximumAgeCal.getTime());
        try {
            Date birthDate = df.parse(personBirthDate); //Changes String Birtdate to Date
            Date minimumAgeDate = df.parse(miniumumAgeString);
            Date maximumAgeDate = df.parse(maximumAgeString);
            // Example with today as the reference, minimum 2 and maximum 12: a birth date exactly
            // 12 years ago passes, one day earlier fails, and a birth date exactly 2 years ago
            // passes while one day later fails.
            return (maximumAgeDate.before(birthDate) || maximumAgeDate.equals(birthDate)) && (birthDate.before(minimumAgeDate) || minimumAgeDate.equals(birthDate));
        } catch (ParseException e) {
            // An unparseable birth date counts as invalid, not as an error for the caller.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Locale.US keeps month and day names parseable whatever the device language is. A parse
     * failure is logged and gives null.
     */
    public Date convertDateFormater(String dateString, String format) {
        SimpleDateFormat smf = new SimpleDateFormat(format, Locale.US);
        try {
            return smf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for an empty input before parsing and for text that does not match dd/MM/yyyy.
     */
    public Date getDateWSFormater(String dateString) {
        if (StringUtils.isEmpty(dateString)) {
            return null;
        }
        SimpleDateFormat smf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            return smf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Produces the same dd/MM/yyyy pattern that getDateWSFormater reads, so the two round-trip a
     * date at day precision.
     */
    public String getStringWSFormater(Date dateObject) {
        SimpleDateFormat smf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        return smf.format(dateObject);

    }


    public boolean isMenuLoadedPrevious() {
        return menuLoadedPrevious;
    }

    public void setMenuLoadedPrevious(boolean menuLoadedPrevious) {
        this.menuLoadedPrevious = menuLoadedPrevious;
    }

    public CustomNotificationModel getNotificationModel() {
        return notificationModel;
    }

    public void setNotificationModel(CustomNotificationModel notificationModel) {
        this.notificationModel = notificationModel;
    }

    public int getMenuScreen() {
        return menuScreen;
    }

    public void setMenuScreen(int menuScreen) {
        this.menuScreen = menuScreen;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public List<PassengerModel> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<PassengerModel> passengers) {
        this.passengers = passengers;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public String getAuthCode() {
        return authCode;
    }

    public int getExpirationDateMonthId() {
        return expirationDateMonthId;
    }

    /**
     * Stored apart from the expirationDateMonth string. The setters do not keep the id and the
     * string in step.
     */
    public void setExpirationDateMonthId(int expirationDateMonthId) {
        this.expirationDateMonthId = expirationDateMonthId;
    }

    public int getExpirationDateYearId() {
        return expirationDateYearId;
    }

    public void setExpirationDateYearId(int expirationDateYearId) {
        this.expirationDateYearId = expirationDateYearId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getHostURL() {
        return hostURL;
    }

    public void setHostURL(String hostURL) {
        this.hostURL = hostURL;
    }

    public String getExpirationDateMonth() {
        return expirationDateMonth;
    }

    public void setExpirationDateMonth(String expirationDateMonth) {
        this.expirationDateMonth = expirationDateMonth;
    }

    public String getExpirationDateYear() {
        return expirationDateYear;
    }

    public void setExpirationDateYear(String expirationDateYear) {
        this.expirationDateYear = expirationDateYear;
    }

    public OrderFilterModel getFilterFlightReserved() {
        return filterFlightReserved;
    }

    public void setFilterFlightReserved(OrderFilterModel filterFlightReserved) {
        this.filterFlightReserved = filterFlightReserved;
    }

    public OrderFilterModel getFilterFlightFinalized() {
        return filterFlightFinalized;
    }

    public void setFilterFlightFinalized(OrderFilterModel filterFlightFinalized) {
        this.filterFlightFinalized = filterFlightFinalized;
    }

    public OrderFilterModel getFilterHotel() {
        return filterHotel;
    }

    public void setFilterHotel(OrderFilterModel filterHotel) {
        this.filterHotel = filterHotel;
    }

    public OrderFilterModel getFilterDailyTour() {
        return filterDailyTour;
    }

    public void setFilterDailyTour(OrderFilterModel filterDailyTour) {
        this.filterDailyTour = filterDailyTour;
    }

    public OrderFilterModel getFilterTransfer() {
        return filterTransfer;
    }

    public void setFilterTransfer(OrderFilterModel filterTransfer) {
        this.filterTransfer = filterTransfer;
    }

    public OrderFilterModel getFilterAccountDetail() {
        return filterAccountDetail;
    }

    public void setFilterAccountDetail(OrderFilterModel filterAccountDetail) {
        this.filterAccountDetail = filterAccountDetail;
    }

    public OrderFilterModel getFilterPnrSearch() {
        return filterPnrSearch;
    }

    public void setFilterPnrSearch(OrderFilterModel filterPnrSearch) {
        this.filterPnrSearch = filterPnrSearch;
    }

    public OrderFilterModel getFilterSalesReport() {
        return filterSalesReport;
    }

    public void setFilterSalesReport(OrderFilterModel filterSalesReport) {
        this.filterSalesReport = filterSalesReport;
    }

    public OrderFilterModel getFilterBus() {
        return filterBus;
    }

    public void setFilterBus(OrderFilterModel filterBus) {
        this.filterBus = filterBus;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Used by getDateDifferenceValue and personAgeIsValid when they build their date formats. The
     * other date helpers use Locale.US instead.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public AgencyOrderPeopleModel getSaleReportDetailModel() {
        return saleReportDetailModel;
    }

    public void setSaleReportDetailModel(AgencyOrderPeopleModel saleReportDetailModel) {
        this.saleReportDetailModel = saleReportDetailModel;
    }

    public String getAgencyNote() {
        return agencyNote;
    }

    public void setAgencyNote(String agencyNote) {
        this.agencyNote = agencyNote;
    }

    public OrderFilterModel getFilterCommissionReport() {
        return filterCommissionReport;
    }

    public void setFilterCommissionReport(OrderFilterModel filterCommissionReport) {
        this.filterCommissionReport = filterCommissionReport;
    }

    public RevenueModel getSelectedRevenueItem() {
        return selectedRevenueItem;
    }

    public void setSelectedRevenueItem(RevenueModel selectedRevenueItem) {
        this.selectedRevenueItem = selectedRevenueItem;
    }

    public CommissionModel getSelectedCommissionItem() {
        return selectedCommissionItem;
    }

    public void setSelectedCommissionItem(CommissionModel selectedCommissionItem) {
        this.selectedCommissionItem = selectedCommissionItem;
    }

    public OrderFilterModel getFilterVposTransactions() {
        return filterVposTransactions;
    }

    public void setFilterVposTransactions(OrderFilterModel filterVposTransactions) {
        this.filterVposTransactions = filterVposTransactions;
    }

    public OrderFilterModel getFilterEndorsementReport() {
        return filterEndorsementReport;
    }

    public void setFilterEndorsementReport(OrderFilterModel filterEndorsementReport) {
        this.filterEndorsementReport = filterEndorsementReport;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getAppversion() {
        return appversion;
    }

    public String getAirlineIconSize() {
        return airlineIconSize;
    }

    /**
     * Also set by setDefaultParameters. A value set here changes the file names that
     * getAirlineIconUrl and getInstallmentsLogos build from then on.
     */
    public void setAirlineIconSize(String airlineIconSize) {
        this.airlineIconSize = airlineIconSize;
    }
}
