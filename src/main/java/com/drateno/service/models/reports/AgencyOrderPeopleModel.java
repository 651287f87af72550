package com.drateno.service.models.reports;

import com.drateno.models.sectionitem.Item;

import java.util.Date;

/**
 * One order row per person, usable as an Item. isSection always returns false, so an instance
 * never counts as a section.
 */
public class AgencyOrderPeopleModel implements Item{

	
	/**
	 * Spelt adress, and the getter and setter carry the same spelling, so the bean property is
	 * adress, not address.
	 */
	private String adress;
	private double agencyCommission;
	private int agencyId;
	private String agencyName;
	private int agencyUserId;
	private String agencyUserName;
	private String agencyUserSurname;
	/**
	 * Every Date field holds the caller's own Date object: setters keep the reference and getters
	 * return it. Changing a Date after setting or getting it therefore also changes this model.
	 * Each Date is null until set.
	 */
	private Date arrTime;
	private Date birthdate;
	private String city;
	private String companyName;
	private String country;
	private Date creationDate;
	private String ctel;
	/**
	 * currency and currencyId are separate fields, and this class never keeps them in step.
	 */
	private String currency;
	private int currencyId;
	private Date depTime;
	private String eticket;
	/**
	 * fare, tax, serviceFee and agencyCommission are stored separately, and no total is derived
	 * here. As doubles, summed amounts can pick up rounding; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004, not 0.3.
	 */
	private double fare;
	private String gender;
	private String gsm;
	/**
	 * id is a String and reads null when unset, while orderId and peopleId are ints that read 0.
	 */
	private String id;
	/**
	 * Held as a String, so any numeric use needs parsing by the reader.
	 */
	private String miles;
	private String name;
	private String notes;
	private int orderId;
	private Date passportEndDate;
	private Date passportIssueDate;
	private String passportNo;
	private String passportSerial;
	private int peopleId;
	private String pnr;
	private String providerName;
	private String route;
	private double serviceFee;
	private int status;
	private String surname;
	private double tax;
	private int type;
	private String vdaire;
	private String vno;
	/**
	 * Stored as an int rather than a boolean, and any value is kept as given.
	 */
	private int wheelChair;
	private String zip;
	
	/**
	 * Leaves every field at its default: null for objects, 0 for ints and 0.0 for doubles.
	 */
	public AgencyOrderPeopleModel() {
		
	}
	
	/**
	 * Fixed to false. There is no setter, so every instance gives the same answer.
	 */
	@Override
	public boolean isSection() {
		return false;
	}
	/**
	 * @return the adress
	 */
	public String getAdress() {
		return adress;
	}
	/**
	 * @return the agencyCommission
	 */
	public double getAgencyCommission() {
		return agencyCommission;
	}
	/**
	 * @return the agencyId
	 */
	public int getAgencyId() {
		return agencyId;
	}
	/**
	 * @return the agencyName
	 */
	public String getAgencyName() {
		return agencyName;
	}
	/**
	 * @return the agencyUserId
	 */
	public int getAgencyUserId() {
		return agencyUserId;
	}
	/**
	 * @return the agencyUserName
	 */
	public String getAgencyUserName() {
		return agencyUserName;
	}
	/**
	 * @return the agencyUserSurname
	 */
	public String getAgencyUserSurname() {
		return agencyUserSurname;
	}
	/**
	 * @return the arrTime
	 */
	public Date getArrTime() {
		return arrTime;
	}
	/**
	 * @return the birthdate
	 */
	public Date getBirthdate() {
		return birthdate;
	}
	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}
	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}
	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}
	/**
	 * @return the creationDate
	 */
	public Date getCreationDate() {
		return creationDate;
	}
	/**
	 * @return the ctel
	 */
	public String getCtel() {
		return ctel;
	}
	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}
	/**
	 * @return the currencyId
	 */
	public int getCurrencyId() {
		return currencyId;
	}
	/**
	 * @return the depTime
	 */
	public Date getDepTime() {
		return depTime;
	}
	/**
	 * @return the eticket
	 */
	public String getEticket() {
		return eticket;
	}
	/**
	 * @return the fare
	 */
	public double getFare() {
		return fare;
	}
	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}
	/**
	 * @return the gsm
	 */
	public String getGsm() {
		return gsm;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return the miles
	 */
	public String getMiles() {
		return miles;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}
	/**
	 * @return the orderId
	 */
	public int getOrderId() {
		return orderId;
	}
	/**
	 * @return the passportEndDate
	 */
	public Date getPassportEndDate() {
		return passportEndDate;
	}
	/**
	 * @return the passportIssueDate
	 */
	public Date getPassportIssueDate() {
		return passportIssueDate;
	}
	/**
	 * @return the passportNo
	 */
	public String getPassportNo() {
		return passportNo;
	}
	/**
	 * @return the passportSerial
	 */
	public String getPassportSerial() {
		return passportSerial;
	}
	/**
	 * @return the peopleId
	 */
	public int getPeopleId() {
		return peopleId;
	}
	/**
	 * @return the pnr
	 */
	public String getPnr() {
		return pnr;
	}
	/**
	 * @return the providerName
	 */
	public String getProviderName() {
		return providerName;
	}
	/**
	 * @return the route
	 */
	public String getRoute() {
		return route;
	}
	/**
	 * @return the serviceFee
	 */
	public double getServiceFee() {
		return serviceFee;
	}
	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * @return the surname
	 */
	public String getSurname() {
		return surname;
	}
	/**
	 * @return the tax
	 */
	public double getTax() {
		return tax;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @return the vdaire
	 */
	public String getVdaire() {
		return vdaire;
	}
	/**
	 * @return the vno
	 */
	public String getVno() {
		return vno;
	}
	/**
	 * @return the wheelChair
	 */
	public int getWheelChair() {
		return wheelChair;
	}
	/**
	 * @return the zip
	 */
	public String getZip() {
		return zip;
	}
	/**
	 * @param adress the adress to set
	 */
	public void setAdress(String adress) {
		this.adress = adress;
	}
	/**
	 * @param agencyCommission the agencyCommission to set
	 */
	public void setAgencyCommission(double agencyCommission) {
		this.agencyCommission = agencyCommission;
	}
	/**
	 * @param agencyId the agencyId to set
	 */
	public void setAgencyId(int agencyId) {
		this.agencyId = agencyId;
	}
	/**
	 * @param agencyName the agencyName to set
	 */
	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}
	/**
	 * @param agencyUserId the agencyUserId to set
	 */
	public void setAgencyUserId(int agencyUserId) {
		this.agencyUserId = agencyUserId;
	}
	/**
	 * @param agencyUserName the agencyUserName to set
	 */
	public void setAgencyUserName(String agencyUserName) {
		this.agencyUserName = agencyUserName;
	}
	/**
	 * @param agencyUserSurname the agencyUserSurname to set
	 */
	public void setAgencyUserSurname(String agencyUserSurname) {
		this.agencyUserSurname = agencyUserSurname;
	}
	/**
	 * @param arrTime the arrTime to set
	 */
	public void setArrTime(Date arrTime) {
		this.arrTime = arrTime;
	}
	/**
	 * @param birthdate the birthdate to set
	 */
	public void setBirthdate(Date birthdate) {
		this.birthdate = birthdate;
	}
	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}
	/**
	 * @param companyName the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}
	/**
	 * @param creationDate the creationDate to set
	 */
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	/**
	 * @param ctel the ctel to set
	 */
	public void setCtel(String ctel) {
		this.ctel = ctel;
	}
	/**
	 * @param currency the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	/**
	 * @param currencyId the currencyId to set
	 */
	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}
	/**
	 * @param depTime the depTime to set
	 */
	public void setDepTime(Date depTime) {
		this.depTime = depTime;
	}
	/**
	 * @param eticket the eticket to set
	 */
	public void setEticket(String eticket) {
		this.eticket = eticket;
	}
	/**
	 * @param fare the fare to set
	 */
	public void setFare(double fare) {
		this.fare = fare;
	}
	/**
	 * @param gender the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}
	/**
	 * @param gsm the gsm to set
	 */
	public void setGsm(String gsm) {
		this.gsm = gsm;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param miles the miles to set
	 */
	public void setMiles(String miles) {
		this.miles = miles;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param notes the notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	/**
	 * @param passportEndDate the passportEndDate to set
	 */
	public void setPassportEndDate(Date passportEndDate) {
		this.passportEndDate = passportEndDate;
	}
	/**
	 * @param passportIssueDate the passportIssueDate to set
	 */
	public void setPassportIssueDate(Date passportIssueDate) {
		this.passportIssueDate = passportIssueDate;
	}
	/**
	 * @param passportNo the passportNo to set
	 */
	public void setPassportNo(String passportNo) {
		this.passportNo = passportNo;
	}
	/**
	 * @param passportSerial the passportSerial to set
	 */
	public void setPassportSerial(String passportSerial) {
		this.passportSerial = passportSerial;
	}
	/**
	 * @param peopleId the peopleId to set
	 */
	public void setPeopleId(int peopleId) {
		this.peopleId = peopleId;
	}
	/**
	 * @param pnr the pnr to set
	 */
	public void setPnr(String pnr) {
		this.pnr = pnr;
	}
	/**
	 * @param providerName the providerName to set
	 */
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	/**
	 * @param route the route to set
	 */
	public void setRoute(String route) {
		this.route = route;
	}
	/**
	 * @param serviceFee the serviceFee to set
	 */
	public void setServiceFee(double serviceFee) {
		this.serviceFee = serviceFee;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * @param surname the surname to set
	 */
	public void setSurname(String surname) {
		this.surname = surname;
	}
	/**
	 * @param tax the tax to set
	 */
	public void setTax(double tax) {
		this.tax = tax;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * @param vdaire the vdaire to set
	 */
	public void setVdaire(String vdaire) {
		this.vdaire = vdaire;
	}
	/**
	 * @param vno the vno to set
	 */
	public void setVno(String vno) {
		this.vno = vno;
	}
	/**
	 * @param wheelChair the wheelChair to set
	 */
	public void setWheelChair(int wheelChair) {
		this.wheelChair = wheelChair;
	}
	/**
	 * @param zip the zip to set
	 */
	public void setZip(String zip) {
		this.zip = zip;
	}
	
}
