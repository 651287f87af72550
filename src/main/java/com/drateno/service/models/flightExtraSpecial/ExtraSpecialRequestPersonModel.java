/*
 * Per-person entry in a special request, linking a legId and a peopleId to a request status and a
 * note. Both ints default to 0 and both Strings to null until set.
 */
package com.drateno.service.models.flightExtraSpecial;

public class ExtraSpecialRequestPersonModel
{
	private int		legId;
	private int		peopleId;
	private String	requestStatus;
	private String	note;

	public int getLegId()
	{
		return legId;
	}

	public String getNote()
	{
		return note;
	}

	public int getPeopleId()
	{
		return peopleId;
	}

	public String getRequestStatus()
	{
		return requestStatus;
	}

	public void setLegId(int legId)
	{
		this.legId = legId;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public void setPeopleId(int peopleId)
	{
		this.peopleId = peopleId;
	}

	public void setRequestStatus(String requestStatus)
	{
		this.requestStatus = requestStatus;
	}

}
