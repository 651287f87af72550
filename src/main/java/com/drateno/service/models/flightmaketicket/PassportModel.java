/*
 * Holds one passenger's passport data (citizenship and issuing country, number, serial, issue date
 * and end date) as plain strings, each with a getter and setter. Nothing is parsed or validated,
 * so the caller decides the date and country formats.
 */
package com.drateno.service.models.flightmaketicket;

import java.io.Serializable;

@SuppressWarnings("unused")
public class PassportModel implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after fields change. Altering it makes
	 * earlier serialized data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8384945118965760633L;
	private String citizenhipCountry;
	/**
	 * Kept as text like issueDate, so no date format is enforced on write or read.
	 */
	private String endDate;
	private String issueCountry;
	private String issueDate;
	private String no;
	private String serial;
	
	private static String yyyy_MM_dd = "yyyy-MM-dd";
	
	public PassportModel() {}

	//Getters,setters
	
	public String getCitizenhipCountry() {
		return citizenhipCountry;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getIssueCountry() {
		return issueCountry;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public String getNo() {
		return no;
	}

	public String getSerial() {
		return serial;
	}

	public void setCitizenhipCountry(String citizenhipCountry) {
		this.citizenhipCountry = citizenhipCountry;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setIssueCountry(String issueCountry) {
		this.issueCountry = issueCountry;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}	
}
