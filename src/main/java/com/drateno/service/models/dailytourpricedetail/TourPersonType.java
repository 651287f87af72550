/*
 * Three person categories that tag tour passenger counts and per-type prices.
 */
package com.drateno.service.models.dailytourpricedetail;

public enum TourPersonType {

	ADULT,
	
	CHILD,
	
	INFANT;
}
