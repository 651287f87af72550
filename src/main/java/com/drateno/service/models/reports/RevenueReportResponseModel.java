/*
 * Wraps a list of revenue rows; the nested Response pairs that result with the envelope fields it
 * inherits from ResultExtendsModel.
 */
package com.drateno.service.models.reports;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RevenueReportResponseModel implements Serializable {

	private static final long serialVersionUID = 2239745061819548949L;

	/**
	 * Starts as an empty list, so getRevenues returns a list rather than null unless setRevenues
	 * is given null. The getter returns the live list, so adding to it changes this model.
	 */
	private List<RevenueModel> revenues = new ArrayList<>();

	public List<RevenueModel> getRevenues() {
		return revenues;
	}

	public void setRevenues(List<RevenueModel> revenues) {
		this.revenues = revenues;
	}

	public static class Response extends ResultExtendsModel {

		private RevenueReportResponseModel result;

		public RevenueReportResponseModel getResult() {
			return result;
		}

		public void setResult(RevenueReportResponseModel result) {
			this.result = result;
		}
	}
}
