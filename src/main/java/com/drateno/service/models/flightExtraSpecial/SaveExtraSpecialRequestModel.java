/*
 * Save payload for one special request, carrying a BaseRequestModel, an orderId, service and item
 * type codes, and a note. It also holds an optional pet part, an optional mileNo part and the list
 * of people the request applies to. Nothing here checks which parts should be filled for a given
 * serviceType or itemType.
 */
package com.drateno.service.models.flightExtraSpecial;

import com.drateno.service.models.base.BaseRequestModel;

import java.util.List;

public class SaveExtraSpecialRequestModel
{
	private BaseRequestModel					baseRequest;
	private int									orderId;
	/**
	 * serviceType and itemType are plain int codes that default to 0 and are never range-checked
	 * here.
	 */
	private int									serviceType;
	private int									itemType;
	/**
	 * petRequest and mileNoRequest start null and are independent, so a payload may hold either,
	 * both or neither.
	 */
	private SavePetRequestModel					petRequest;
	private String								note;
	private SaveMileNoRequestModel				mileNoRequest;
	/**
	 * Reuses the person model from the response side; the list starts null and setPeople stores
	 * the caller's reference without copying.
	 */
	private List<ExtraSpecialRequestPersonModel>	people;

	public BaseRequestModel getBaseRequest()
	{
		return baseRequest;
	}

	public int getItemType()
	{
		return itemType;
	}

	public SaveMileNoRequestModel getMileNoRequest()
	{
		return mileNoRequest;
	}

	public String getNote()
	{
		return note;
	}

	public int getOrderId()
	{
		return orderId;
	}

	public List<ExtraSpecialRequestPersonModel> getPeople()
	{
		return people;
	}

	public SavePetRequestModel getPetRequest()
	{
		return petRequest;
	}

	public int getServiceType()
	{
		return serviceType;
	}

	public void setBaseRequest(BaseRequestModel baseRequest)
	{
		this.baseRequest = baseRequest;
	}

	public void setItemType(int itemType)
	{
		this.itemType = itemType;
	}

	public void setMileNoRequest(SaveMileNoRequestModel mileNoRequest)
	{
		this.mileNoRequest = mileNoRequest;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public void setOrderId(int orderId)
	{
		this.orderId = orderId;
	}

	public void setPeople(List<ExtraSpecialRequestPersonModel> people)
	{
		this.people = people;
	}

	public void setPetRequest(SavePetRequestModel petRequest)
	{
		this.petRequest = petRequest;
	}

	public void setServiceType(int serviceType)
	{
		this.serviceType = serviceType;
	}

}
