/*
 * Result payload for a segop listing: a success flag plus a list of SegopListModel rows. The
 * nested Response class wraps this payload as result on top of ResultExtendsModel.
 */
package com.drateno.service.models.segop;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class SegopResponseModel {

	private boolean success;
	/**
	 * The setter stores the caller's list reference as given, so later edits to that list show
	 * through, and the field stays null until it is set.
	 */
	private List<SegopListModel> segopList;

	public List<SegopListModel> getSegopList() {
		return segopList;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSegopList(final List<SegopListModel> segopList) {
		this.segopList = segopList;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}
	
	/**
	 * Extends ResultExtendsModel and adds the payload as result, which stays null until setResult
	 * is called.
	 */
	public static class Response extends ResultExtendsModel {

		private SegopResponseModel result;

		public SegopResponseModel getResult() {
			return result;
		}

		public void setResult(SegopResponseModel result) {
			this.result = result;
		}

	}

}
