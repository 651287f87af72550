/*
 * Carries one traveller's entry data and converts it into the request models for flight tickets,
 * hotel bookings and daily tours. Dates such as the birthdate and passport end date are held as
 * dd/MM/yyyy strings. Each converter parses them and re-emits them in the target model's format. A
 * date that is empty or fails to parse is simply left unset, and the conversion still returns a
 * model. The three static converters share no state. Each builds its own SimpleDateFormat
 * instances, so no formatter object is shared between calls or threads.
 */
package com.drateno.models.passengers;

import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.IdentityType;
import com.drateno.models.enums.PassengerType;
import com.drateno.service.models.dailytourmakebooking.TourPassengerModel;
import com.drateno.service.models.flightmaketicket.InvoiceInfoModel;
import com.drateno.service.models.flightmaketicket.PassportModel;
import com.drateno.service.models.hotelmakebooking.HotelPerson;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PassengerModel {

    /**
     * The one pattern for every date string stored on this model. getBirthDate, setBirthdate(Date)
     * and the converters all rely on it. Locale.US keeps the digits ASCII whatever the device
     * locale is.
     */
    private static String ddMMyyyy = "dd/MM/yyyy";

    /**
     * Read only by convertHotelPersonModel, which copies it to HotelPerson.
     */
    private int roomIndex;
    /**
     * The age bounds and allowEmptyBirthdate are only stored here; nothing in this class compares
     * the birthdate against them.
     */
    private int maximumAge;
    private int minimumAge;
    private boolean allowEmptyBirthdate;

    private String name;
    private String surname;
    private String tcKimlikNo;
    private String miles;
    private String roomTitle;
    private String vipPassengerDescription;
    private int wheelChairService;
    /**
     * Starts as an empty list, not null. The same list is handed to the flight model in
     * convertToMakeTicketPassengerModel.
     */
    private List<PersonMilesModel> personMiles = new ArrayList<>();

    private int seatNumber;
    private GenderType gender;
    private PassengerType persontype;
    /**
     * Kept as a dd/MM/yyyy string, for example "05/03/1990". The String setter stores any text
     * unchecked, while the Date setter always writes this format.
     */
    private String birthdate;
    private String passportNo;
    private String passportSerial;
    private String passportEndDate;
    private String passportCitizenshipCountryName;
    private String passportCitizenshipCountryCode;
    private String clientNationality;
    private String phone;
    private String email;
    private String countryPhoneCode;
    private String mobilePhone;
    private String countryCode;
    private String hesCode;

    /**
     * These flags, like cnicNo and irknNo below, are only stored; no method in this class reads
     * them apart from the plain getters.
     */
    private boolean canFlyAlone;
    private boolean notTcCitizen;
    private boolean visibleTcNo;
    private boolean requiredTcNo;
    private boolean requiredMilesNo;
    private boolean visibleMileNo;
    private boolean requiredHesCode;
    /**
     * Starts as a fresh BillingInfoModel, so the flight conversion builds an InvoiceInfoModel
     * unless setBillingInfo(null) was called.
     */
    private BillingInfoModel billingInfo = new BillingInfoModel();
    private int customerId;
    private boolean cnicNo;
    private boolean irknNo;



    public boolean isCnicNo() {
        return cnicNo;
    }

    public void setCnicNo(boolean cnicNo) {
        this.cnicNo = cnicNo;
    }



    public boolean isIrknNo() {
        return irknNo;
    }

    public void setIrknNo(boolean irknNo) {
        this.irknNo = irknNo;
    }
    public boolean isRequiredHesCode() {
        return requiredHesCode;
    }

    public void setRequiredHesCode(boolean requiredHesCode) {
        this.requiredHesCode = requiredHesCode;
    }

    public String getHesCode() {
        return hesCode;
    }

    public void setHesCode(String hesCode) {
        this.hesCode = hesCode;
    }

    /**
     * Parses the stored string with the dd/MM/yyyy pattern. DateFormat parsing is lenient by
     * default, so "32/01/2000" rolls over to 1 February 2000 instead of failing. The converters
     * call this only after checking the string is non-empty.
     */
    public Date getBirthDate() throws ParseException {
        return new SimpleDateFormat(ddMMyyyy, Locale.US).parse(birthdate);
    }

    /**
     * Formats into the stored pattern, so a Date for 5 March 1990 is stored as "05/03/1990".
     */
    public void setBirthdate(Date date) {
        this.birthdate = new SimpleDateFormat(ddMMyyyy, Locale.US).format(date);
    }

    /**
     * Builds the flight ticket passenger. Each passport field is copied only when its source is
     * non-empty, and the PassportModel is attached even if every field was skipped. The passport
     * end date is re-parsed from dd/MM/yyyy and written in the target's yyyy_MM_dd pattern. The
     * birthdate goes across as a Date via getBirthDate. A parse failure on either date leaves that
     * date unset and the rest of the conversion goes on.
     */
    public static com.drateno.service.models.flightmaketicket.PassengerModel convertToMakeTicketPassengerModel(PassengerModel inputPassegerModel, IdentityType identityType) {
        com.drateno.service.models.flightmaketicket.PassengerModel retVal = new com.drateno.service.models.flightmaketicket.PassengerModel();
        SimpleDateFormat sdf = new SimpleDateFormat(ddMMyyyy, Locale.US);
        SimpleDateFormat sdfWs = new SimpleDateFormat(com.drateno.service.models.flightmaketicket.PassengerModel.yyyy_MM_dd, Locale.US);

        PassportModel passportModel = new PassportModel();
        if (!StringUtils.isEmpty(inputPassegerModel.getPassportNo())) {
            passportModel.setNo(inputPassegerModel.getPassportNo());
        }
        if (!StringUtils.isEmpty(inputPassegerModel.getPassportCitizenshipCountryCode())) {
            passportModel.setCitizenhipCountry(inputPassegerModel.getPassportCitizenshipCountryCode());
        }
        if (!StringUtils.isEmpty(inputPassegerModel.getPassportEndDate())) {
            try {
                Date passportEndDateDate = sdf.parse(inputPassegerModel.getPassportEndDate());
                String wsPassportEndDateDate = sdfWs.format(passportEndDateDate);
                passportModel.setEndDate(wsPassportEndDateDate);
            } catch (ParseException e) {
                // An unparseable end date is left unset.
            }
        }
        retVal.setPassport(passportModel);
        // The emptiness check comes first, so an unset birthdate never reaches getBirthDate's
        // parse.
        if (!StringUtils.isEmpty(inputPassegerModel.getBirthdate())) {
            try {
                retVal.setBirthdate(inputPassegerModel.getBirthDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        retVal.setGender(inputPassegerModel.getGender());
        BillingInfoModel billingInfoModel = inputPassegerModel.getBillingInfo();
        // Stays null when billingInfo is null, and setInvoiceInfo then receives null. City and
        // country are each read only when present, so a partial billing record still converts.
        InvoiceInfoModel invoiceInfoModel = null;
        if (billingInfoModel != null) {
            invoiceInfoModel = new InvoiceInfoModel();
            invoiceInfoModel.setAdress(billingInfoModel.getAddress());
            if (billingInfoModel.getCity() != null) {
                invoiceInfoModel.setCityName(billingInfoModel.getCity().getCityName());
            }
            invoiceInfoModel.setCompanyName(billingInfoModel.getCompany());
            if (billingInfoModel.getCountry() != null) {
                invoiceInfoModel.setCountryCode(billingInfoModel.getCountry().getCode());
            }
            invoiceInfoModel.setTaxNo(billingInfoModel.getTaxId());
            invoiceInfoModel.setTaxOffice(billingInfoModel.getTaxOffice());
            invoiceInfoModel.setZipCode(billingInfoModel.getZipCode());
        }
        // tcKimlikNo is sent as the identity number whatever notTcCitizen says; the flag travels
        // alongside it for the receiver.
        retVal.setIdentityNo(inputPassegerModel.getTcKimlikNo());
        retVal.setInvoiceInfo(invoiceInfoModel);
        retVal.setMiles(inputPassegerModel.getMiles());
        retVal.setMobilePhoneNumber(inputPassegerModel.getMobilePhone());
        retVal.setName(inputPassegerModel.getName());
        retVal.setSurname(inputPassegerModel.getSurname());
        retVal.setType(inputPassegerModel.getPersontype());
        retVal.setPersonMiles(inputPassegerModel.getPersonMiles());
        retVal.setNotTcCitizen(inputPassegerModel.isNotTcCitizen());
        retVal.setVipPassengerDescription(inputPassegerModel.getVipPassengerDescription());
        retVal.setWheelChairService(inputPassegerModel.getWheelChairService());
        retVal.setHesCode(inputPassegerModel.getHesCode());
        return retVal;
    }

    /**
     * Builds the hotel guest with only name, surname, gender, type, room index and birthdate. The
     * birthdate is turned from dd/MM/yyyy into yyyy-MM-dd text, so "05/03/1990" becomes
     * "1990-03-05".
     */
    public static HotelPerson convertHotelPersonModel(PassengerModel inputPassegerModel) {
        // These locals share the static field's name and hide it inside this method; the pattern
        // is the same.
        SimpleDateFormat ddMMyyyy = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        HotelPerson retVal = new HotelPerson();
        retVal.setName(inputPassegerModel.getName());
        retVal.setSurname(inputPassegerModel.getSurname());
        retVal.setGender(inputPassegerModel.getGender());
        retVal.setType(inputPassegerModel.getPersontype());

        retVal.setRoomIndex(inputPassegerModel.getRoomIndex());

        // An empty or unparseable birthdate leaves HotelPerson's birth date unset; the error is
        // only printed.
        if (!StringUtils.isEmpty(inputPassegerModel.getBirthdate())) {
            try {
                retVal.setBirthDate(yyyyMMdd.format(ddMMyyyy.parse(inputPassegerModel.getBirthdate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return retVal;
    }

    /**
     * Builds the daily tour passenger. Gender and persontype are turned into strings with
     * toString, so both must be set before calling, or a NullPointerException is thrown. Passport
     * data is copied only when isNeedToPassport is true. Both dates are converted from dd/MM/yyyy
     * to yyyy-MM-dd.
     */
    public static TourPassengerModel convertDailyTourPersonModel(PassengerModel inputPassegerModel, boolean isNeedToPassport) {
        SimpleDateFormat ddMMyyyy = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        TourPassengerModel retVal = new TourPassengerModel();
        retVal.setName(inputPassegerModel.getName());
        retVal.setSurname(inputPassegerModel.getSurname());
        retVal.setGender(inputPassegerModel.getGender().toString());
        retVal.setPersonType(inputPassegerModel.getPersontype().toString());

        retVal.setIdNo(inputPassegerModel.getTcKimlikNo());
        retVal.setEmail(inputPassegerModel.getEmail());

        // mobilePhone fills both the Gsm and Phone fields, with countryPhoneCode as the code for
        // each.
        retVal.setGsm(inputPassegerModel.getMobilePhone());
        retVal.setGsmCountryCode(inputPassegerModel.getCountryPhoneCode());

        retVal.setPhone(inputPassegerModel.getMobilePhone());
        retVal.setPhoneCountryCode(inputPassegerModel.getCountryPhoneCode());
        retVal.setNotTcCitizen(inputPassegerModel.isNotTcCitizen());

        // Skipped when the birthdate is null or "". A string that is present but unparseable is
        // printed and leaves the birth date unset.
        if (inputPassegerModel.getBirthdate() != null && !inputPassegerModel.getBirthdate().equals("")) {
            try {
                retVal.setBirthDate(yyyyMMdd.format(ddMMyyyy.parse(inputPassegerModel.getBirthdate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // When this is false, no passport field is set at all, even if the model holds one.
        if (isNeedToPassport) {
            if (!StringUtils.isEmpty(inputPassegerModel.getPassportEndDate())) {
                try {
                    retVal.setPassportEndDate(yyyyMMdd.format(ddMMyyyy.parse(inputPassegerModel.getPassportEndDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Number and citizenship code are copied as-is, empty or null included, unlike the end
            // date, which is set only when non-empty and parseable.
            retVal.setPassportNo(inputPassegerModel.getPassportNo());
            retVal.setPassportCitizenshipCountry(inputPassegerModel.getPassportCitizenshipCountryCode());
        }
        return retVal;
    }

    public BillingInfoModel getBillingInfo() {
        return billingInfo;
    }

    /**
     * Returns the raw dd/MM/yyyy text; getBirthDate above returns the parsed Date.
     */
    public String getBirthdate() {
        return birthdate;
    }

    public String getClientNationality() {
        return clientNationality;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }

    public GenderType getGender() {
        return gender;
    }

    public int getMaximumAge() {
        return maximumAge;
    }

    public String getMiles() {
        return miles;
    }

    public int getMinimumAge() {
        return minimumAge;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getName() {
        return name;
    }

    public String getPassportCitizenshipCountryCode() {
        return passportCitizenshipCountryCode;
    }

    public String getPassportCitizenshipCountryName() {
        return passportCitizenshipCountryName;
    }

    public String getPassportEndDate() {
        return passportEndDate;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public String getPassportSerial() {
        return passportSerial;
    }

    public List<PersonMilesModel> getPersonMiles() {
        return personMiles;
    }

    public PassengerType getPersontype() {
        return persontype;
    }

    public String getPhone() {
        return phone;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public String getSurname() {
        return surname;
    }

    public String getTcKimlikNo() {
        return tcKimlikNo;
    }

    public String getVipPassengerDescription() {
        return vipPassengerDescription;
    }

    public int getWheelChairService() {
        return wheelChairService;
    }

    public boolean isAllowEmptyBirthdate() {
        return allowEmptyBirthdate;
    }

    public boolean isCanFlyAlone() {
        return canFlyAlone;
    }

    public boolean isNotTcCitizen() {
        return notTcCitizen;
    }

    public boolean isRequiredMilesNo() {
        return requiredMilesNo;
    }

    public boolean isRequiredTcNo() {
        return requiredTcNo;
    }

    public boolean isVisibleMileNo() {
        return visibleMileNo;
    }

    public boolean isVisibleTcNo() {
        return visibleTcNo;
    }

    public void setAllowEmptyBirthdate(boolean allowEmptyBirthdate) {
        this.allowEmptyBirthdate = allowEmptyBirthdate;
    }

    public void setBillingInfo(BillingInfoModel billingInfo) {
        this.billingInfo = billingInfo;
    }

    /**
     * Stores the text unchecked. It must be in dd/MM/yyyy form for getBirthDate and the converters
     * to read it back.
     */
    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setCanFlyAlone(boolean canFlyAlone) {
        this.canFlyAlone = canFlyAlone;
    }

    public void setClientNationality(String clientNationality) {
        this.clientNationality = clientNationality;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryPhoneCode(String countryPhoneCode) {
        this.countryPhoneCode = countryPhoneCode;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(GenderType gender) {
        this.gender = gender;
    }

    public void setMaximumAge(int maximumAge) {
        this.maximumAge = maximumAge;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotTcCitizen(boolean notTcCitizen) {
        this.notTcCitizen = notTcCitizen;
    }

    public void setPassportCitizenshipCountryCode(String passportCitizenshipCountryCode) {
        this.passportCitizenshipCountryCode = passportCitizenshipCountryCode;
    }

    public void setPassportCitizenshipCountryName(String passportCitizenshipCountryName) {
        this.passportCitizenshipCountryName = passportCitizenshipCountryName;
    }

    public void setPassportEndDate(String passportEndDate) {
        this.passportEndDate = passportEndDate;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public void setPassportSerial(String passportSerial) {
        this.passportSerial = passportSerial;
    }

    public void setPersonMiles(List<PersonMilesModel> personMiles) {
        this.personMiles = personMiles;
    }

    public void setPersontype(PassengerType persontype) {
        this.persontype = persontype;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRequiredMilesNo(boolean requiredMilesNo) {
        this.requiredMilesNo = requiredMilesNo;
    }

    public void setRequiredTcNo(boolean requiredTcNo) {
        this.requiredTcNo = requiredTcNo;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTcKimlikNo(String tcKimlikNo) {
        this.tcKimlikNo = tcKimlikNo;
    }

    public void setVipPassengerDescription(String vipPassengerDescription) {
        this.vipPassengerDescription = vipPassengerDescription;
    }

    public void setVisibleMileNo(boolean visibleMileNo) {
        this.visibleMileNo = visibleMileNo;
    }

    public void setVisibleTcNo(boolean visibleTcNo) {
        this.visibleTcNo = visibleTcNo;
    }

    public void setWheelChairService(int wheelChairService) {
        this.wheelChairService = wheelChairService;
    }
}
