/*
 * Stores one boolean flag per passenger category together with the provider id those flags belong
 * to. Each flag is set and read on its own, so several categories can be true at once, and every
 * flag starts false. The class only keeps values: it never compares providerId with the constants
 * it declares.
 */
package com.drateno.service.models.flightpassengertypediscounts;

public class PassengerTypeDefinitionModel {
	/**
	 * All flags default to false, so a freshly built model reports no category until setters turn
	 * some on.
	 */
	private boolean adult;
	private boolean child;
	private boolean disable;
	private boolean infant;
	private boolean itxperson;
	private boolean laborer;
	private boolean military;
	private boolean senior;
	private boolean student;
	private boolean teacher;
	private boolean young;
	/**
	 * Primitive int, so an unset provider id reads as 0, the same value as DEFAULT_PROVIDER_ID.
	 */
	private int providerId;
	
	/**
	 * Provider ids that providerId can be compared against. The setter accepts any int, so
	 * matching against these is left to callers.
	 */
	public static final int ATLASJET_PROVIDER_ID = 2;
	public static final int GALILEO_PROVIDER_ID = 3;
	public static final int THY_PROVIDER_ID = 5;
	public static final int GALILEO_UA_PROVIDER_ID = 18776;
	/**
	 * Equal to the default value of an unset int, so "never set" and "default provider" cannot be
	 * told apart.
	 */
	public static final int DEFAULT_PROVIDER_ID = 0;
	
	public int getProviderId() {
		return providerId;
	}

	public boolean isAdult() {
		return adult;
	}
	
	public boolean isChild() {
		return child;
	}
	
	public boolean isDisable() {
		return disable;
	}
	
	public boolean isInfant() {
		return infant;
	}
	
	public boolean isItxperson() {
		return itxperson;
	}
	
	public boolean isLaborer() {
		return laborer;
	}
	
	public boolean isMilitary() {
		return military;
	}
	
	public boolean isSenior() {
		return senior;
	}
	
	public boolean isStudent() {
		return student;
	}
	
	public boolean isTeacher() {
		return teacher;
	}
	
	public boolean isYoung() {
		return young;
	}
	
	public void setAdult(boolean adult) {
		this.adult = adult;
	}
	
	public void setChild(boolean child) {
		this.child = child;
	}
	
	public void setDisable(boolean disable) {
		this.disable = disable;
	}
	
	public void setInfant(boolean infant) {
		this.infant = infant;
	}
	
	public void setItxperson(boolean itxperson) {
		this.itxperson = itxperson;
	}
	
	public void setLaborer(boolean laborer) {
		this.laborer = laborer;
	}
	
	public void setMilitary(boolean military) {
		this.military = military;
	}
	
	public void setProviderId(int providerId) {
		this.providerId = providerId;
	}

	public void setSenior(boolean senior) {
		this.senior = senior;
	}
	
	public void setStudent(boolean student) {
		this.student = student;
	}
	
	public void setTeacher(boolean teacher) {
		this.teacher = teacher;
	}
	
	public void setYoung(boolean young) {
		this.young = young;
	}
}
