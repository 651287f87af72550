/*
 * Request type node whose subTypes list holds the same class, so types can nest to any depth.
 */
package com.drateno.service.models.flightExtraSpecial;

import java.util.List;

public class ExtraSpecialRequestTypeModel
{
	private int								id;
	private String							name;
	/**
	 * Starts null, so a leaf node can have either a null or an empty subTypes list, and code that
	 * walks the tree must handle both.
	 */
	private List<ExtraSpecialRequestTypeModel>	subTypes;

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public List<ExtraSpecialRequestTypeModel> getSubTypes()
	{
		return subTypes;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setSubTypes(List<ExtraSpecialRequestTypeModel> subTypes)
	{
		this.subTypes = subTypes;
	}

}
