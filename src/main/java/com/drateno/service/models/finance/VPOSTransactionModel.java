/*
 * Holds one transaction record as a flat serializable bean that carries ids, bank and card fields,
 * status, amount, currency and agency and user ids. Every field is private, so it is written and
 * read only through the setters and getters below. No method checks or derives a value: each
 * setter stores its argument as given, and each getter returns the stored field. Instances are the
 * elements of the transactions list in VposTransactionsResponseModel, so any change to these
 * fields changes what that response carries.
 */
package com.drateno.service.models.finance;

import java.io.Serializable;
import java.util.Date;

public class VPOSTransactionModel implements Serializable
{
	/**
	 * Fixes the stream version used by Java serialization; changing this number makes instances
	 * serialized under the old value fail to deserialize into this class.
	 */
	private static final long	serialVersionUID	= -2270907149281691211L;

	/**
	 * Every int id here defaults to 0 when never set, so this class alone cannot tell a real 0
	 * from an unset field.
	 */
	private int					transactionId;
	private int					orderId;
	private int					rc;
	private String				pnr;
	private int					paymentType;
	private String				maskedPAN;
	private int					bankId;
	/**
	 * bankId and bankCode are stored separately and nothing here keeps them consistent; the same
	 * holds for trnxType and transactionType and for currencyId and currency.
	 */
	private String				bankCode;
	private int					statusId;
	private int					trnxType;
	private String				transactionType;
	private String				authCode;
	private String				errorMessage;
	/**
	 * insertTime and every String field default to null; the Date getter returns the very instance
	 * the setter stored, with no copy taken.
	 */
	private Date				insertTime;
	/**
	 * amount is a binary double, so a decimal such as 0.1 is held only approximately, and summing
	 * many amounts can differ from exact decimal arithmetic in the last digits.
	 */
	private double				amount;
	private int					currencyId;
	private String				currency;
	private String				refTrnxId;
	private int					agencyId;
	private int					userId;

	public int getAgencyId()
	{
		return agencyId;
	}

	public double getAmount()
	{
		return amount;
	}

	public String getAuthCode()
	{
		return authCode;
	}

	public String getBankCode()
	{
		return bankCode;
	}

	public int getBankId()
	{
		return bankId;
	}

	public String getCurrency()
	{
		return currency;
	}

	public int getCurrencyId()
	{
		return currencyId;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public Date getInsertTime()
	{
		return insertTime;
	}

	public String getMaskedPAN()
	{
		return maskedPAN;
	}

	public int getOrderId()
	{
		return orderId;
	}

	public int getPaymentType()
	{
		return paymentType;
	}

	public String getPnr()
	{
		return pnr;
	}

	public int getRc()
	{
		return rc;
	}

	public String getRefTrnxId()
	{
		return refTrnxId;
	}

	public int getStatusId()
	{
		return statusId;
	}

	public int getTransactionId()
	{
		return transactionId;
	}

	public String getTransactionType()
	{
		return transactionType;
	}

	public int getTrnxType()
	{
		return trnxType;
	}

	public int getUserId()
	{
		return userId;
	}

	public void setAgencyId(int agencyId)
	{
		this.agencyId = agencyId;
	}

	public void setAmount(double amount)
	{
		this.amount = amount;
	}

	public void setAuthCode(String authCode)
	{
		this.authCode = authCode;
	}

	public void setBankCode(String bankCode)
	{
		this.bankCode = bankCode;
	}

	public void setBankId(int bankId)
	{
		this.bankId = bankId;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setCurrencyId(int currencyId)
	{
		this.currencyId = currencyId;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public void setInsertTime(Date insertTime)
	{
		this.insertTime = insertTime;
	}

	public void setMaskedPAN(String maskedPAN)
	{
		this.maskedPAN = maskedPAN;
	}

	public void setOrderId(int orderId)
	{
		this.orderId = orderId;
	}

	public void setPaymentType(int paymentType)
	{
		this.paymentType = paymentType;
	}

	public void setPnr(String pnr)
	{
		this.pnr = pnr;
	}

	public void setRc(int rc)
	{
		this.rc = rc;
	}

	public void setRefTrnxId(String refTrnxId)
	{
		this.refTrnxId = refTrnxId;
	}

	public void setStatusId(int statusId)
	{
		this.statusId = statusId;
	}

	public void setTransactionId(int transactionId)
	{
		this.transactionId = transactionId;
	}

	public void setTransactionType(String transactionType)
	{
		this.transactionType = transactionType;
	}

	public void setTrnxType(int trnxType)
	{
		this.trnxType = trnxType;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

}
