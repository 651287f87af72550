/*
 * Contact details as three mutable text fields, Serializable. Phone numbers stay text, so a
 * leading zero or plus sign survives.
 */
package com.drateno.service.models.flightmaketicket;

import java.io.Serializable;

public class ContactInfo implements Serializable {
	/**
	 * Fixed so serialized copies stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1739443552384596695L;
	private String email;
	private String mobilePhoneNumber;
	private String phoneNumber;

	public String getEmail() {
		return email;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
