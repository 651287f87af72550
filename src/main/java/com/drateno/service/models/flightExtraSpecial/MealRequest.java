/*
 * Pairs the list of meal request types with the list of people who made a meal request. Both lists
 * start null and are stored and returned without copying.
 */
package com.drateno.service.models.flightExtraSpecial;

import java.util.List;

public class MealRequest
{
	/**
	 * The misspelling mealRequstTypes is also part of the accessor names getMealRequstTypes and
	 * setMealRequstTypes.
	 */
	private List<ExtraSpecialRequestTypeModel>		mealRequstTypes;
	private List<ExtraSpecialRequestPersonModel>	peopleRequestedMeal;

	public List<ExtraSpecialRequestTypeModel> getMealRequstTypes()
	{
		return mealRequstTypes;
	}

	public List<ExtraSpecialRequestPersonModel> getPeopleRequestedMeal()
	{
		return peopleRequestedMeal;
	}

	public void setMealRequstTypes(List<ExtraSpecialRequestTypeModel> mealRequstTypes)
	{
		this.mealRequstTypes = mealRequstTypes;
	}

	public void setPeopleRequestedMeal(List<ExtraSpecialRequestPersonModel> peopleRequestedMeal)
	{
		this.peopleRequestedMeal = peopleRequestedMeal;
	}

}
