/*
 * Contract for flight list entries, reporting whether an entry is a section or a brand.
 */
package com.drateno.models.sectionitem;

public interface ItemFlight {
 
	 public boolean isSection();
	 public boolean isBrand();
}
