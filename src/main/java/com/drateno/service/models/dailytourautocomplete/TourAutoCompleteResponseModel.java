/*
 * Wraps the tour list; the nested Response, a ResultExtendsModel, holds it as result.
 */
package com.drateno.service.models.dailytourautocomplete;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class TourAutoCompleteResponseModel {
	private List<TourModel> tours;

	public static class Response extends ResultExtendsModel {
		private TourAutoCompleteResponseModel result;

		public TourAutoCompleteResponseModel getResult() {
			return result;
		}
	}

	/**
	 * Returns the stored list itself.
	 */
	public List<TourModel> getTours() {
		return tours;
	}
}
