/*
 * Holds one agency's record as a flat Serializable bean. It covers three sets of bank account data
 * (Eur, Tl, Usd), address and contact data, tax data, links to related agencies, an office, a
 * currency and a sales representative, two limits, payment settings and boolean flags. Every field
 * starts at Java's default (null, 0, 0.0 or false) and changes only through its own setter. No
 * method checks or derives a value, so a getter returns exactly what was last set. The setters can
 * be called in any order.
 */
package com.drateno.service.models.reports;

import java.io.Serializable;

public class AgencyModel implements Serializable{
	
	/**
	 * The fixed serialVersionUID keeps serialized data readable after compatible edits to the
	 * class. Changing it makes earlier serialized AgencyModel objects fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1595431412861456902L;
	
    /**
     * The account data forms three parallel groups of bank, branch and Iban strings, one group per
     * currency prefix. Each of the nine fields is set on its own, so a group can be partly filled,
     * for example an Iban with a null bank.
     */
    private String accountEurBank;
    private String accountEurBranch;
    private String accountEurIban;
    private String accountTlBank;
    private String accountTlBranch;
    private String accountTlIban;
    private String accountUsdBank;
    private String accountUsdBranch;
    private String accountUsdIban;
    private String address;
    /**
     * agencyTypeId, brutInvoice and status are plain ints with no range check. Any int, including
     * 0 for a field never set, passes through unchanged.
     */
    private int agencyTypeId;
    private int brutInvoice;
    private boolean canSeeInvoice;
    /**
     * Several references are stored twice, once as a numeric id and once as a display string:
     * cityId and cityName, countryId with country and countryCode, officeId and office, and
     * preferredCurrencyId and preferredCurrency. Nothing ties a pair together, so changing an id
     * through its setter leaves the matching string as it was.
     */
    private int cityId;
    private String cityName;
    private boolean contract;
    private String contractPersonName;
    private String contractPersonSurname;
    private boolean corporate;
    private String country;
    private String countryCode;
    private int countryId;
    private int croAgencyId;
    private String croAgencyName;
    private String email;
    /**
     * The gsaAgency flag and the gsaAgencyId and gsaAgencyName fields are independent. Setting the
     * flag to false does not clear the id or name; the msa flag and fields below work the same
     * way.
     */
    private boolean gsaAgency;
    private int gsaAgencyId;
    private String gsaAgencyName;
    private String gsm;
    private int id;
    private boolean msaAgency;
    private int msaAgencyId;
    private String msaAgencyName;
    /**
     * No relation between the two limits is enforced. The available limit is not capped at the
     * total, and either value may be negative.
     */
    private double msaAvailableLimit;
    private double msaTotalLimit;
    private String name;
    private String office;
    private int officeId;
    /**
     * The three paymentBy fields are ints, not booleans. This class attaches no meaning to any of
     * their values and stores whatever number it is given.
     */
    private int paymentByAccount;
    private int paymentByCC;
    private int paymentByMsaLimit;
    private String phone;
    private String preferredCurrency;
    private int preferredCurrencyId;
    private String prefix;
    /**
     * salesRepresentative holds an int. The representative's name and surname are kept in the two
     * fields that follow rather than looked up from it.
     */
    private int salesRepresentative;
    private String salesRepresentativeName;
    private String salesRepresentativeSurname;
    /**
     * The property keeps the spelling sendAgenyAccount, and so do isSendAgenyAccount and
     * setSendAgenyAccount. Any mapping by property name must use that exact spelling.
     */
    private boolean sendAgenyAccount;
    private int status;
    private String taxNo;
    private String taxOffice;
    private String tradeName;
    private String url;
    private boolean useOwnLogo;
    private String zipCode;
    
    
    
	/**
	 * Getters return the stored value directly. Every field is a String or a primitive, so a
	 * caller cannot change this object's state through a returned value.
	 */
	public String getAccountEurBank() {
		return accountEurBank;
	}
	public String getAccountEurBranch() {
		return accountEurBranch;
	}
	public String getAccountEurIban() {
		return accountEurIban;
	}
	public String getAccountTlBank() {
		return accountTlBank;
	}
	public String getAccountTlBranch() {
		return accountTlBranch;
	}
	public String getAccountTlIban() {
		return accountTlIban;
	}
	public String getAccountUsdBank() {
		return accountUsdBank;
	}
	public String getAccountUsdBranch() {
		return accountUsdBranch;
	}
	public String getAccountUsdIban() {
		return accountUsdIban;
	}
	public String getAddress() {
		return address;
	}
	public int getAgencyTypeId() {
		return agencyTypeId;
	}
	public int getBrutInvoice() {
		return brutInvoice;
	}
	public int getCityId() {
		return cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public String getContractPersonName() {
		return contractPersonName;
	}
	public String getContractPersonSurname() {
		return contractPersonSurname;
	}
	public String getCountry() {
		return country;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public int getCountryId() {
		return countryId;
	}
	public int getCroAgencyId() {
		return croAgencyId;
	}
	public String getCroAgencyName() {
		return croAgencyName;
	}
	public String getEmail() {
		return email;
	}
	public int getGsaAgencyId() {
		return gsaAgencyId;
	}
	public String getGsaAgencyName() {
		return gsaAgencyName;
	}
	public String getGsm() {
		return gsm;
	}
	public int getId() {
		return id;
	}
	public int getMsaAgencyId() {
		return msaAgencyId;
	}
	public String getMsaAgencyName() {
		return msaAgencyName;
	}
	public double getMsaAvailableLimit() {
		return msaAvailableLimit;
	}
	public double getMsaTotalLimit() {
		return msaTotalLimit;
	}
	public String getName() {
		return name;
	}
	public String getOffice() {
		return office;
	}
	public int getOfficeId() {
		return officeId;
	}
	public int getPaymentByAccount() {
		return paymentByAccount;
	}
	public int getPaymentByCC() {
		return paymentByCC;
	}
	public int getPaymentByMsaLimit() {
		return paymentByMsaLimit;
	}
	public String getPhone() {
		return phone;
	}
	public String getPreferredCurrency() {
		return preferredCurrency;
	}
	public int getPreferredCurrencyId() {
		return preferredCurrencyId;
	}
	public String getPrefix() {
		return prefix;
	}
	public int getSalesRepresentative() {
		return salesRepresentative;
	}
	public String getSalesRepresentativeName() {
		return salesRepresentativeName;
	}
	public String getSalesRepresentativeSurname() {
		return salesRepresentativeSurname;
	}
	public int getStatus() {
		return status;
	}
	public String getTaxNo() {
		return taxNo;
	}
	public String getTaxOffice() {
		return taxOffice;
	}
	public String getTradeName() {
		return tradeName;
	}
	public String getUrl() {
		return url;
	}
	public String getZipCode() {
		return zipCode;
	}
	/**
	 * Boolean properties use the is prefix while all other accessors use get. JavaBeans-style
	 * tools therefore see names such as canSeeInvoice, contract and corporate without any prefix.
	 */
	public boolean isCanSeeInvoice() {
		return canSeeInvoice;
	}
	public boolean isContract() {
		return contract;
	}
	public boolean isCorporate() {
		return corporate;
	}
	public boolean isGsaAgency() {
		return gsaAgency;
	}
	public boolean isMsaAgency() {
		return msaAgency;
	}
	public boolean isSendAgenyAccount() {
		return sendAgenyAccount;
	}
	public boolean isUseOwnLogo() {
		return useOwnLogo;
	}
	/**
	 * Setters assign without validation or null checks. A null String or a negative int is stored
	 * as given.
	 */
	public void setAccountEurBank(String accountEurBank) {
		this.accountEurBank = accountEurBank;
	}
	public void setAccountEurBranch(String accountEurBranch) {
		this.accountEurBranch = accountEurBranch;
	}
	public void setAccountEurIban(String accountEurIban) {
		this.accountEurIban = accountEurIban;
	}
	public void setAccountTlBank(String accountTlBank) {
		this.accountTlBank = accountTlBank;
	}
	public void setAccountTlBranch(String accountTlBranch) {
		this.accountTlBranch = accountTlBranch;
	}
	public void setAccountTlIban(String accountTlIban) {
		this.accountTlIban = accountTlIban;
	}
	public void setAccountUsdBank(String accountUsdBank) {
		this.accountUsdBank = accountUsdBank;
	}
	public void setAccountUsdBranch(String accountUsdBranch) {
		this.accountUsdBranch = accountUsdBranch;
	}
	public void setAccountUsdIban(String accountUsdIban) {
		this.accountUsdIban = accountUsdIban;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAgencyTypeId(int agencyTypeId) {
		this.agencyTypeId = agencyTypeId;
	}
	public void setBrutInvoice(int brutInvoice) {
		this.brutInvoice = brutInvoice;
	}
	public void setCanSeeInvoice(boolean canSeeInvoice) {
		this.canSeeInvoice = canSeeInvoice;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setContract(boolean contract) {
		this.contract = contract;
	}
	public void setContractPersonName(String contractPersonName) {
		this.contractPersonName = contractPersonName;
	}
	public void setContractPersonSurname(String contractPersonSurname) {
		this.contractPersonSurname = contractPersonSurname;
	}
	public void setCorporate(boolean corporate) {
		this.corporate = corporate;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}
	public void setCroAgencyId(int croAgencyId) {
		this.croAgencyId = croAgencyId;
	}
	public void setCroAgencyName(String croAgencyName) {
		this.croAgencyName = croAgencyName;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setGsaAgency(boolean gsaAgency) {
		this.gsaAgency = gsaAgency;
	}
	public void setGsaAgencyId(int gsaAgencyId) {
		this.gsaAgencyId = gsaAgencyId;
	}
	public void setGsaAgencyName(String gsaAgencyName) {
		this.gsaAgencyName = gsaAgencyName;
	}
	public void setGsm(String gsm) {
		this.gsm = gsm;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMsaAgency(boolean msaAgency) {
		this.msaAgency = msaAgency;
	}
	public void setMsaAgencyId(int msaAgencyId) {
		this.msaAgencyId = msaAgencyId;
	}
	public void setMsaAgencyName(String msaAgencyName) {
		this.msaAgencyName = msaAgencyName;
	}
	/**
	 * Each limit setter updates only its own field. For example, setting the total to 1000.0 and
	 * then the available limit to 1500.0 keeps both values.
	 */
	public void setMsaAvailableLimit(double msaAvailableLimit) {
		this.msaAvailableLimit = msaAvailableLimit;
	}
	public void setMsaTotalLimit(double msaTotalLimit) {
		this.msaTotalLimit = msaTotalLimit;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOffice(String office) {
		this.office = office;
	}
	public void setOfficeId(int officeId) {
		this.officeId = officeId;
	}
	public void setPaymentByAccount(int paymentByAccount) {
		this.paymentByAccount = paymentByAccount;
	}
	public void setPaymentByCC(int paymentByCC) {
		this.paymentByCC = paymentByCC;
	}
	public void setPaymentByMsaLimit(int paymentByMsaLimit) {
		this.paymentByMsaLimit = paymentByMsaLimit;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPreferredCurrency(String preferredCurrency) {
		this.preferredCurrency = preferredCurrency;
	}
	public void setPreferredCurrencyId(int preferredCurrencyId) {
		this.preferredCurrencyId = preferredCurrencyId;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public void setSalesRepresentative(int salesRepresentative) {
		this.salesRepresentative = salesRepresentative;
	}
	public void setSalesRepresentativeName(String salesRepresentativeName) {
		this.salesRepresentativeName = salesRepresentativeName;
	}
	public void setSalesRepresentativeSurname(String salesRepresentativeSurname) {
		this.salesRepresentativeSurname = salesRepresentativeSurname;
	}
	public void setSendAgenyAccount(boolean sendAgenyAccount) {
		this.sendAgenyAccount = sendAgenyAccount;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}
	public void setTaxOffice(String taxOffice) {
		this.taxOffice = taxOffice;
	}
	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUseOwnLogo(boolean useOwnLogo) {
		this.useOwnLogo = useOwnLogo;
	}
	/**
	 * zipCode is held as a String, so a value such as "01000" keeps its leading zero, which an int
	 * field would drop.
	 */
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	
}
