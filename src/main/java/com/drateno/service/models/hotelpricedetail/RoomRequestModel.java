/*
 * Describes one room picked for a price detail request: a room key, a unit count that starts at 1,
 * and a price.
 */
package com.drateno.service.models.hotelpricedetail;

import java.io.Serializable;

public class RoomRequestModel implements Serializable {

	private static final long serialVersionUID = 4812850872508180725L;
	
	private int num = 1;
	private String roomKey;
	/**
	 * Public, so code can write it directly without setRoomPrice; both paths change the same
	 * field.
	 */
	public double roomPrice;
	
	public int getNum() {
		return num;
	}
	
	public String getRoomKey() {
		return roomKey;
	}
	
	public double getRoomPrice() {
		return roomPrice;
	}
	
	public void setNum(int num) {
		this.num = num;
	}
	
	public void setRoomKey(String roomKey) {
		this.roomKey = roomKey;
	}
	
	public void setRoomPrice(double roomPrice) {
		this.roomPrice = roomPrice;
	}

}
