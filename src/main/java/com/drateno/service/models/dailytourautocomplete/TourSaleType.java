/*
 * Three sale categories; ordinal() and name() follow this declaration order.
 */
package com.drateno.service.models.dailytourautocomplete;

public enum TourSaleType {

	DAILY,
	PACKAGE,
	CRUISE

}
