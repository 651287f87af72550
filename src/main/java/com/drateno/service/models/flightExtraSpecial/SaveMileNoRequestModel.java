/*
 * Pairs an airlineCode with a cardNumber for a mileNo request, both Strings that default to null.
 */
package com.drateno.service.models.flightExtraSpecial;

public class SaveMileNoRequestModel
{
	private String	airlineCode;
	private String	cardNumber;

	public String getAirlineCode()
	{
		return airlineCode;
	}

	public String getCardNumber()
	{
		return cardNumber;
	}

	public void setAirlineCode(String airlineCode)
	{
		this.airlineCode = airlineCode;
	}

	public void setCardNumber(String cardNumber)
	{
		this.cardNumber = cardNumber;
	}

}
