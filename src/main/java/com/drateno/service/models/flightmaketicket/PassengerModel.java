/*
 * Describes one passenger for ticketing: names, gender, type, identity, foid and passport
 * documents, invoice data, phone, miles and service requests. The birth date is stored as a
 * yyyy-MM-dd string. Two extra accessors convert between that string and java.util.Date using the
 * shared pattern.
 */
package com.drateno.service.models.flightmaketicket;

import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.PassengerType;
import com.drateno.models.passengers.PersonMilesModel;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PassengerModel implements Serializable {
	private static final long serialVersionUID = -4024857768837344239L;
	/**
	 * Both Date conversions use this pattern. Because it is static and not final, reassigning it
	 * changes parsing and formatting for every instance.
	 */
	public static String yyyy_MM_dd = "yyyy-MM-dd";
	private String birthdate;
	private FoidModel foid;
	private GenderType gender;
	private String hesCode;
	private String identityNo;
	private InvoiceInfoModel invoiceInfo;
	private String miles;
	private String mobilePhoneNumber;
	private String name;
	private boolean notTcCitizen;
	private PassportModel passport;
	private List<PersonMilesModel> personMiles;
	private String surname;
	private PassengerType type;
	private String vipPassengerDescription;
	private int wheelChairService;

	/**
	 * Parses the stored string with a new US-locale SimpleDateFormat on each call, since that
	 * class is not thread-safe. The result is midnight in the JVM default zone. Parsing is lenient
	 * and reads only a leading date, so "2020-02-30" yields 1 March 2020 and "1990-05-17T10:00"
	 * yields 17 May 1990. Text without a leading date throws ParseException.
	 */
	public Date getBirthDate() throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(yyyy_MM_dd, Locale.US);
		return format.parse(birthdate);
	}

	/**
	 * Formats the Date in the JVM default time zone, so a Date for 17 May 1990 local time becomes
	 * "1990-05-17". It overloads the String setter that writes the same field.
	 */
	public void setBirthdate(Date value) {
		SimpleDateFormat format = new SimpleDateFormat(yyyy_MM_dd, Locale.US);
		birthdate = format.format(value);
	}

	/**
	 * Returns the raw string unchecked. Its name differs from getBirthDate only by case, so bean
	 * tools see birthdate and birthDate as two separate properties.
	 */
	public String getBirthdate() {
		return birthdate;
	}

	public FoidModel getFoid() {
		return foid;
	}

	public GenderType getGender() {
		return gender;
	}

	public String getHesCode() {
		return hesCode;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public InvoiceInfoModel getInvoiceInfo() {
		return invoiceInfo;
	}

	public String getMiles() {
		return miles;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public String getName() {
		return name;
	}

	public PassportModel getPassport() {
		return passport;
	}

	public List<PersonMilesModel> getPersonMiles() {
		return personMiles;
	}

	public String getSurname() {
		return surname;
	}

	public PassengerType getType() {
		return type;
	}

	public String getVipPassengerDescription() {
		return vipPassengerDescription;
	}

	public int getWheelChairService() {
		return wheelChairService;
	}

	public boolean isNotTcCitizen() {
		return notTcCitizen;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public void setFoid(FoidModel foid) {
		this.foid = foid;
	}

	public void setGender(GenderType gender) {
		this.gender = gender;
	}

	public void setHesCode(String hesCode) {
		this.hesCode = hesCode;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	public void setInvoiceInfo(InvoiceInfoModel invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}

	public void setMiles(String miles) {
		this.miles = miles;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotTcCitizen(boolean notTcCitizen) {
		this.notTcCitizen = notTcCitizen;
	}

	public void setPassport(PassportModel passport) {
		this.passport = passport;
	}

	public void setPersonMiles(List<PersonMilesModel> personMiles) {
		this.personMiles = personMiles;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public void setType(PassengerType type) {
		this.type = type;
	}

	public void setVipPassengerDescription(String vipPassengerDescription) {
		this.vipPassengerDescription = vipPassengerDescription;
	}

	public void setWheelChairService(int wheelChairService) {
		this.wheelChairService = wheelChairService;
	}
}
