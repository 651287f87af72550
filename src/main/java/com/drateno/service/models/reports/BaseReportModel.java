/*
 * Groups agency, provider and user lists with a success flag; CommissionReportResponseModel
 * extends it. Each list starts as an empty ArrayList, so its getter returns a non-null list until
 * a setter stores null.
 */
package com.drateno.service.models.reports;

import java.util.ArrayList;
import java.util.List;

public class BaseReportModel {
	
	/**
	 * Getters return these same list objects, and setters store the given reference, so changes
	 * made through either side show up in this model.
	 */
	private List<AgencyModel> agencies = new ArrayList<>();
	private List<ProviderModel> providers = new ArrayList<>();
	private List<UserAgencyModel> users = new ArrayList<>();
	private boolean success;
	

	public List<AgencyModel> getAgencies() {
		return agencies;
	}

	public List<ProviderModel> getProviders() {
		return providers;
	}

	public List<UserAgencyModel> getUsers() {
		return users;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setAgencies(List<AgencyModel> agencies) {
		this.agencies = agencies;
	}

	public void setProviders(List<ProviderModel> providers) {
		this.providers = providers;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	public void setUsers(List<UserAgencyModel> users) {
		this.users = users;
	}

}
