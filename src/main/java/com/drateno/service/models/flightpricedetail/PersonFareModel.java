/*
 * Carries one passenger type's price breakdown: tax, base fare, agency commission, supplement,
 * service fee and a total. Each amount is a plain double with its own setter, so total is stored
 * as given and never derived from the parts; updating tax alone leaves total unchanged.
 */
package com.drateno.service.models.flightpricedetail;

import com.drateno.models.enums.PassengerType;

/**
 * 
 * информацию об общей стоимости и деталях стоимости отдельной категории пассажиров
 *   во всем направлении следования и каждой категории пассажиров
 *
 */
public class PersonFareModel {
	
	/**
	 * Amounts are binary doubles, so cent values are not exact: 0.1 + 0.2 gives
	 * 0.30000000000000004, which matters if the parts are summed and compared to total.
	 */
	private double tax;
	private double baseFare;
	private double total;
	private double agencyCommission;
	private double supplement;
	private double serviceFee;
	private PassengerType passangerType;

	public double getAgencyCommission() {
		return this.agencyCommission;
	}

	public double getBaseFare() {
		return this.baseFare;
	}

	public PassengerType getPassangerType() {
		return this.passangerType;
	}

	public double getServiceFee() {
		return this.serviceFee;
	}

	public double getSupplement() {
		return this.supplement;
	}

	public double getTax() {
		return this.tax;
	}

	public double getTotal() {
		return this.total;
	}

	public void setAgencyCommission(double agencyCommission) {
		this.agencyCommission = agencyCommission;
	}

	public void setBaseFare(double baseFare) {
		this.baseFare = baseFare;
	}

	public void setPassangerType(PassengerType passangerType) {
		this.passangerType = passangerType;
	}

	public void setServiceFee(double serviceFee) {
		this.serviceFee = serviceFee;
	}

	public void setSupplement(double supplement) {
		this.supplement = supplement;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public void setTotal(double total) {
		this.total = total;
	}
	
	

}
