/*
 * Carries one warning text raised by a provider, together with the office, operator and provider
 * that produced it. Names and numeric ids are stored in separate fields with separate setters, so
 * nothing keeps a name consistent with its id.
 */
package com.drateno.service.models.flightpricedetail;

public class WarningModel {

	private String office;
	private String operatorCode;
	private String operatorName;
	private String provider;
	private String warning;
	/**
	 * The three int ids default to 0 when never set, while the five String fields default to null.
	 */
	private int officeId;
	private int providerId;
	private int warningId;

	public String getOffice() {
		return this.office;
	}

	public int getOfficeId() {
		return this.officeId;
	}

	public String getOperatorCode() {
		return this.operatorCode;
	}

	public String getOperatorName() {
		return this.operatorName;
	}

	public String getProvider() {
		return this.provider;
	}

	public int getProviderId() {
		return this.providerId;
	}

	public String getWarning() {
		return this.warning;
	}

	public int getWarningId() {
		return this.warningId;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public void setOfficeId(int officeId) {
		this.officeId = officeId;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setProviderId(int providerId) {
		this.providerId = providerId;
	}

	public void setWarning(String warning) {
		this.warning = warning;
	}

	public void setWarningId(int warningId) {
		this.warningId = warningId;
	}

}
