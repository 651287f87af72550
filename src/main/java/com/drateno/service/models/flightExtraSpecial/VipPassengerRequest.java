/*
 * Pairs the VIP passenger request types with the list of people who made a VIP request.
 */
package com.drateno.service.models.flightExtraSpecial;

import java.util.List;

public class VipPassengerRequest
{
	/**
	 * Both lists start null and are handed in and out by reference, so callers share the same list
	 * instances.
	 */
	private List<ExtraSpecialRequestTypeModel>	vipPassengerTypes;
	private List<ExtraSpecialRequestPersonModel>	peopleRequestedVip;

	public List<ExtraSpecialRequestPersonModel> getPeopleRequestedVip()
	{
		return peopleRequestedVip;
	}

	public List<ExtraSpecialRequestTypeModel> getVipPassengerTypes()
	{
		return vipPassengerTypes;
	}

	public void setPeopleRequestedVip(List<ExtraSpecialRequestPersonModel> peopleRequestedVip)
	{
		this.peopleRequestedVip = peopleRequestedVip;
	}

	public void setVipPassengerTypes(List<ExtraSpecialRequestTypeModel> vipPassengerTypes)
	{
		this.vipPassengerTypes = vipPassengerTypes;
	}

}
