/*
 * Holds a country and a number for a passenger's foid entry as two plain strings.
 */
package com.drateno.service.models.flightmaketicket;

import java.io.Serializable;

public class FoidModel implements Serializable {
	private static final long serialVersionUID = -2883903990774539692L;
	/**
	 * The name is spelled citizenhip here and in its accessors, and any mapper that keys on field
	 * or accessor names uses that spelling.
	 */
	private String citizenhipCountry;
	private String no;

	public String getCitizenhipCountry() {
		return citizenhipCountry;
	}

	public String getNo() {
		return no;
	}

	public void setCitizenhipCountry(String citizenhipCountry) {
		this.citizenhipCountry = citizenhipCountry;
	}

	public void setNo(String no) {
		this.no = no;
	}
}
