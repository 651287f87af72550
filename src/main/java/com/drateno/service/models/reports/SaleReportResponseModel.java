/*
 * A report result that adds people lists, grouped under agency name strings, on top of what
 * BaseReportModel holds. The nested Response wraps it as the result of an inherited envelope.
 */
package com.drateno.service.models.reports;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SaleReportResponseModel extends BaseReportModel implements Serializable {

	private static final long serialVersionUID = 2239745061819548949L;

	/**
	 * LinkedHashMap iterates agency names in the order they were first put. Putting an existing
	 * name again replaces its list without moving it. setPeopleMapByAgencyName swaps in the
	 * caller's map, and that map's own ordering then applies.
	 */
	private Map<String, List<AgencyOrderPeopleModel>> peopleMapByAgencyName = new LinkedHashMap<>();

	public Map<String, List<AgencyOrderPeopleModel>> getPeopleMapByAgencyName() {
		return peopleMapByAgencyName;
	}

	public void setPeopleMapByAgencyName(Map<String, List<AgencyOrderPeopleModel>> peopleMapByAgencyName) {
		this.peopleMapByAgencyName = peopleMapByAgencyName;
	}

	public static class Response extends ResultExtendsModel {

		private SaleReportResponseModel result;

		public SaleReportResponseModel getResult() {
			return result;
		}

		public void setResult(SaleReportResponseModel result) {
			this.result = result;
		}
	}
}
