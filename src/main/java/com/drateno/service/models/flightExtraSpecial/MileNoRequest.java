/*
 * Holds the list of people who made a mileNo request; the list starts null and is stored as given.
 */
package com.drateno.service.models.flightExtraSpecial;

import java.util.List;

public class MileNoRequest
{
	private List<ExtraSpecialRequestPersonModel>	peopleRequestedMileNo;

	public List<ExtraSpecialRequestPersonModel> getPeopleRequestedMileNo()
	{
		return peopleRequestedMileNo;
	}

	public void setPeopleRequestedMileNo(List<ExtraSpecialRequestPersonModel> peopleRequestedMileNo)
	{
		this.peopleRequestedMileNo = peopleRequestedMileNo;
	}

}
