/*
 * Pairs the people who made a wheelchair request with the list of wheelchair request types.
 */
package com.drateno.service.models.flightExtraSpecial;

import java.util.List;

public class WheelChairRequest
{
	/**
	 * The spelling Whell is also part of the getter and setter names; both lists start null and
	 * are stored as given.
	 */
	private List<ExtraSpecialRequestPersonModel>	peopleRequestedWhellChair;
	private List<ExtraSpecialRequestTypeModel>		whellChairRequestTypes;

	public List<ExtraSpecialRequestPersonModel> getPeopleRequestedWhellChair()
	{
		return peopleRequestedWhellChair;
	}

	public List<ExtraSpecialRequestTypeModel> getWhellChairRequestTypes()
	{
		return whellChairRequestTypes;
	}

	public void setPeopleRequestedWhellChair(List<ExtraSpecialRequestPersonModel> peopleRequestedWhellChair)
	{
		this.peopleRequestedWhellChair = peopleRequestedWhellChair;
	}

	public void setWhellChairRequestTypes(List<ExtraSpecialRequestTypeModel> whellChairRequestTypes)
	{
		this.whellChairRequestTypes = whellChairRequestTypes;
	}

}
