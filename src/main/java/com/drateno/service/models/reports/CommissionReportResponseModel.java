/*
 * Adds a commission list to the inherited lists and nests Response, which carries one such model
 * as its result. BaseReportModel is not Serializable, so Java serialization writes only
 * commisions; on reading, the inherited lists come back empty and success false.
 */
package com.drateno.service.models.reports;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommissionReportResponseModel extends BaseReportModel implements Serializable{
	
	private static final long serialVersionUID = 2239745061819548949L;
	
	private List<CommissionModel> commisions = new ArrayList<>();
	
	public CommissionReportResponseModel() {
		
	}

	/**
	 * @return the commisions
	 */
	public List<CommissionModel> getCommisions() {
		return commisions;
	}

	/**
	 * @param commisions the commisions to set
	 */
	public void setCommisions(List<CommissionModel> commisions) {
		this.commisions = commisions;
	}
	
	
	/**
	 * Holds one CommissionReportResponseModel in result, which stays null until setResult is
	 * called.
	 */
	public static class Response extends ResultExtendsModel{

		private CommissionReportResponseModel result;

		/**
		 * @return the result
		 */
		public CommissionReportResponseModel getResult() {
			return result;
		}

		/**
		 * @param result the result to set
		 */
		public void setResult(CommissionReportResponseModel result) {
			this.result = result;
		}
		
	}
	
}
