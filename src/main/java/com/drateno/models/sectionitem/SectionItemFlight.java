/*
 * Immutable header row for flight lists that holds a title and two colour ints, and always reports
 * itself as a section and never as a brand.
 */
package com.drateno.models.sectionitem;

public class SectionItemFlight implements ItemFlight {

  private final String title;
  /**
   * Colours are plain ints; their range and format are not checked.
   */
  private final int bgColor;
  private final int titleColor;

  public SectionItemFlight(String title, int bgColor, int titleColor) {
    this.title = title;
	this.bgColor = bgColor;
	this.titleColor = titleColor;
  }
  
  public int getBgColor() {
	  return bgColor;
  }
  
  public String getTitle() {
    return title;
  }
  
  public int getTitleColor() {
	  return titleColor;
  }

  public boolean isBrand() {
    return false;
  }

  public boolean isSection() {
    return true;
  }

}
