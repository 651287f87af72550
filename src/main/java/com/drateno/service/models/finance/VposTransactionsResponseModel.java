/*
 * Result bean that holds a success flag and the list of VPOSTransactionModel records. The nested
 * Response class adds this bean as its result on top of whatever ResultExtendsModel declares.
 */
package com.drateno.service.models.finance;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VposTransactionsResponseModel implements Serializable
{
	private static final long			serialVersionUID	= 6431000704650089888L;

	private boolean						success;
	/**
	 * Starts as an empty ArrayList, so getTransactions returns null only after
	 * setTransactions(null); the getter hands out the live list, and adding to it changes this
	 * model.
	 */
	private List<VPOSTransactionModel>	transactions		= new ArrayList<VPOSTransactionModel>();

	public List<VPOSTransactionModel> getTransactions()
	{
		return transactions;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public void setTransactions(List<VPOSTransactionModel> transactions)
	{
		this.transactions = transactions;
	}

	/**
	 * Holds the model as result, which stays null until setResult is called.
	 */
	public static class Response extends ResultExtendsModel
	{
		private VposTransactionsResponseModel result;

		public VposTransactionsResponseModel getResult()
		{
			return result;
		}

		public void setResult(VposTransactionsResponseModel result)
		{
			this.result = result;
		}

	}

}
