/*
 * Marker contract letting list entries report whether they are section headers.
 */
package com.drateno.models.sectionitem;

public interface Item {

	 public boolean isSection();
}
