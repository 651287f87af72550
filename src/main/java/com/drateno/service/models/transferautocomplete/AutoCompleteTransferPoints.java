/*
 * Holds one transfer point suggestion, with its id, name, country and destination as text. type
 * stays a plain String, so it must match an EnumTransferPointTypes constant name exactly, case
 * included, to map back to that constant by name.
 */
package com.drateno.service.models.transferautocomplete;

/**
 * One transfer point. type is the name of an EnumTransferPointTypes constant.
 */
public class AutoCompleteTransferPoints {
	private String countryName;
	private String destinationName;
	private String id;
	private String name;
	private String type;

	public String getCountryName() {
		return countryName;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
