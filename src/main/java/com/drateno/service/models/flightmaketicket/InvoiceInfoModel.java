/*
 * Holds the invoice address and tax details attached to a passenger. All values are plain strings,
 * stored without checks.
 */
package com.drateno.service.models.flightmaketicket;

import java.io.Serializable;

public class InvoiceInfoModel implements Serializable {
	private static final long serialVersionUID = 6246406953202903745L;
	/**
	 * The name is spelled adress here and in its accessors, and keys that mappers derive from
	 * these names follow that spelling.
	 */
	private String adress;
	private String cityName;
	private String companyName;
	private String countryCode;
	/**
	 * The tax number and zip code are kept as strings so that leading zeros survive: 0012345 held
	 * as a number would become 12345.
	 */
	private String taxNo;
	private String taxOffice;
	private String zipCode;

	public String getAdress() {
		return adress;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getTaxNo() {
		return taxNo;
	}

	public String getTaxOffice() {
		return taxOffice;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	public void setTaxOffice(String taxOffice) {
		this.taxOffice = taxOffice;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
