/*
 * Mutable, Serializable holder of card and card holder data, where every field is text.
 */
package com.drateno.service.models.flightmaketicket;

import java.io.Serializable;

/**
 * Card holder and card data sent with a card payment. expireYear has two digits.
 */
public class CreditCardInfo implements Serializable {
	/**
	 * Fixed so serialized copies stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = -8302193421795284035L;
	private String cardNo;
	private String cvc;
	/**
	 * Text keeps a leading zero, so May stays "05" where an int would give 5.
	 */
	private String expireMonth;
	/**
	 * Kept as text, so a two-digit year like "07" keeps its leading zero.
	 */
	private String expireYear;
	private String name;
	private String surname;

	public String getCardNo() {
		return cardNo;
	}

	public String getCvc() {
		return cvc;
	}

	public String getExpireMonth() {
		return expireMonth;
	}

	public String getExpireYear() {
		return expireYear;
	}

	public String getName() {
		return name;
	}

	public String getSurname() {
		return surname;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCvc(String cvc) {
		this.cvc = cvc;
	}

	public void setExpireMonth(String expireMonth) {
		this.expireMonth = expireMonth;
	}

	public void setExpireYear(String expireYear) {
		this.expireYear = expireYear;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}
}
