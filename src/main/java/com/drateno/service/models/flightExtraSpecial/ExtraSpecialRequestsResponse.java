/*
 * Groups the meal, mileNo, pet, VIP passenger and wheelchair request parts returned for one
 * lookup, each with its own getter and setter. The nested Response class carries one such object
 * as its result beside whatever ResultExtendsModel declares.
 */
package com.drateno.service.models.flightExtraSpecial;

import com.drateno.service.models.general.ResultExtendsModel;

public class ExtraSpecialRequestsResponse
{
	/**
	 * Each of these five parts starts null and is set on its own, so any of them may be missing
	 * from a given response.
	 */
	private MealRequest			mealRequest;
	private MileNoRequest		mileNoRequest;
	private PetRequest			petRequest;
	private VipPassengerRequest	vipPassengerRequest;
	private WheelChairRequest	wheelChairRequest;

	public MealRequest getMealRequest()
	{
		return mealRequest;
	}

	public MileNoRequest getMileNoRequest()
	{
		return mileNoRequest;
	}

	public PetRequest getPetRequest()
	{
		return petRequest;
	}

	public VipPassengerRequest getVipPassengerRequest()
	{
		return vipPassengerRequest;
	}

	public WheelChairRequest getWheelChairRequest()
	{
		return wheelChairRequest;
	}

	public void setMealRequest(MealRequest mealRequest)
	{
		this.mealRequest = mealRequest;
	}

	public void setMileNoRequest(MileNoRequest mileNoRequest)
	{
		this.mileNoRequest = mileNoRequest;
	}

	public void setPetRequest(PetRequest petRequest)
	{
		this.petRequest = petRequest;
	}

	public void setVipPassengerRequest(VipPassengerRequest vipPassengerRequest)
	{
		this.vipPassengerRequest = vipPassengerRequest;
	}

	public void setWheelChairRequest(WheelChairRequest wheelChairRequest)
	{
		this.wheelChairRequest = wheelChairRequest;
	}

	/**
	 * result stays null until setResult is called.
	 */
	public static class Response extends ResultExtendsModel
	{
		private ExtraSpecialRequestsResponse result;

		public ExtraSpecialRequestsResponse getResult()
		{
			return result;
		}

		public void setResult(ExtraSpecialRequestsResponse result)
		{
			this.result = result;
		}

	}
}
