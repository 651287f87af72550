/*
 * Serializable query bean that pairs a shared BaseRequestModel with a date range and a pnr filter
 * for the transaction list. All four fields start null and are only stored and returned.
 */
package com.drateno.service.models.finance;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class VposTransactionsRequestModel implements Serializable
{
	private static final long	serialVersionUID	= 6368193386597034429L;

	private BaseRequestModel	baseRequest;
	/**
	 * The range bounds are plain Strings that are never parsed or compared here, so their format,
	 * and whether fromDate precedes toDate, is left entirely to the caller.
	 */
	private String				fromDate;
	private String				toDate;
	private String				pnr;

	public BaseRequestModel getBaseRequest()
	{
		return baseRequest;
	}

	public String getFromDate()
	{
		return fromDate;
	}

	public String getPnr()
	{
		return pnr;
	}

	public String getToDate()
	{
		return toDate;
	}

	public void setBaseRequest(BaseRequestModel baseRequest)
	{
		this.baseRequest = baseRequest;
	}

	public void setFromDate(String fromDate)
	{
		this.fromDate = fromDate;
	}

	public void setPnr(String pnr)
	{
		this.pnr = pnr;
	}

	public void setToDate(String toDate)
	{
		this.toDate = toDate;
	}

}
