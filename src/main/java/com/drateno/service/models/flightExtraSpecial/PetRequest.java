/*
 * Pairs the people who made a pet request with the list of pet request types.
 */
package com.drateno.service.models.flightExtraSpecial;

import java.util.List;

public class PetRequest
{
	/**
	 * Both lists start null; their getters return the stored references, so changes a caller makes
	 * to a returned list show up here.
	 */
	private List<ExtraSpecialRequestPersonModel>	peopleRequestedPet;
	private List<ExtraSpecialRequestTypeModel>		petRequestTypes;

	public List<ExtraSpecialRequestPersonModel> getPeopleRequestedPet()
	{
		return peopleRequestedPet;
	}

	public List<ExtraSpecialRequestTypeModel> getPetRequestTypes()
	{
		return petRequestTypes;
	}

	public void setPeopleRequestedPet(List<ExtraSpecialRequestPersonModel> peopleRequestedPet)
	{
		this.peopleRequestedPet = peopleRequestedPet;
	}

	public void setPetRequestTypes(List<ExtraSpecialRequestTypeModel> petRequestTypes)
	{
		this.petRequestTypes = petRequestTypes;
	}

}
