package com.drateno.service.models.orders;

import java.util.Date;

/**
 * Describes one transfer leg. There is no validation, and any field may be null when not supplied.
 */
public class TransferInfoModel {

	private String departurePoint;

	private String arrivalPoint;

	/**
	 * flightNumber pairs with flightTime, and the arr-prefixed fields pair with each other; the
	 * class does not require both pairs to be filled.
	 */
	private String flightNumber;

	private String arrflightNumber;

	/**
	 * Date is mutable and the getters return the stored instance, so changing a returned Date also
	 * changes this model.
	 */
	private Date flightTime;

	private Date arrflightTime;

	private String transferType;

	private String vehicleCategory;

	private Date transferDate;

	/**
	 * @return the departurePoint
	 */
	public String getDeparturePoint() {
	    return departurePoint;
	}

	/**
	 * @param departurePoint the departurePoint to set
	 */
	public void setDeparturePoint(final String departurePoint) {
	    this.departurePoint = departurePoint;
	}

	/**
	 * @return the arrivalPoint
	 */
	public String getArrivalPoint() {
	    return arrivalPoint;
	}

	/**
	 * @param arrivalPoint the arrivalPoint to set
	 */
	public void setArrivalPoint(final String arrivalPoint) {
	    this.arrivalPoint = arrivalPoint;
	}

	/**
	 * @return the flightNumber
	 */
	public String getFlightNumber() {
	    return flightNumber;
	}

	/**
	 * @param flightNumber the flightNumber to set
	 */
	public void setFlightNumber(final String flightNumber) {
	    this.flightNumber = flightNumber;
	}

	/**
	 * @return the arrflightNumber
	 */
	public String getArrflightNumber() {
	    return arrflightNumber;
	}

	/**
	 * @param arrflightNumber the arrflightNumber to set
	 */
	public void setArrflightNumber(final String arrflightNumber) {
	    this.arrflightNumber = arrflightNumber;
	}

	/**
	 * @return the flightTime
	 */
	public Date getFlightTime() {
	    return flightTime;
	}

	/**
	 * @param flightTime the flightTime to set
	 */
	public void setFlightTime(final Date flightTime) {
	    this.flightTime = flightTime;
	}

	/**
	 * @return the arrflightTime
	 */
	public Date getArrflightTime() {
	    return arrflightTime;
	}

	/**
	 * @param arrflightTime the arrflightTime to set
	 */
	public void setArrflightTime(final Date arrflightTime) {
	    this.arrflightTime = arrflightTime;
	}

	/**
	 * @return the transferType
	 */
	public String getTransferType() {
	    return transferType;
	}

	/**
	 * @param transferType the transferType to set
	 */
	public void setTransferType(final String transferType) {
	    this.transferType = transferType;
	}

	/**
	 * @return the vehicleCategory
	 */
	public String getVehicleCategory() {
	    return vehicleCategory;
	}

	/**
	 * @param vehicleCategory the vehicleCategory to set
	 */
	public void setVehicleCategory(final String vehicleCategory) {
	    this.vehicleCategory = vehicleCategory;
	}

	/**
	 * @return the transferDate
	 */
	public Date getTransferDate() {
	    return transferDate;
	}

	/**
	 * @param transferDate the transferDate to set
	 */
	public void setTransferDate(final Date transferDate) {
	    this.transferDate = transferDate;
	}

}
