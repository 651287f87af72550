/*
 * Gathers the detail of one tour order: the TourOrderModel itself, its list of
 * TourOrderPeopleModel entries, a TourPickupInfoModel and a list of pickup note strings. The
 * nested Response extends ResultExtendsModel and carries one such object as result.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;

public class TourOrderDetailResponseModel implements Serializable{
	/**
	 * Java serialization checks this value, so altering it makes earlier serialized forms
	 * unreadable.
	 */
	private static final long serialVersionUID = -4121121186591665181L;
	
	private TourOrderModel order;
	
	private List<TourOrderPeopleModel> people;
	
	private TourPickupInfoModel pickupInfo;
	
	/**
	 * Each reference field here stays null until its setter runs, and the getters return the
	 * stored objects themselves.
	 */
	private List<String> pickupNotes;
	
	public TourOrderModel getOrder() {
		return order;
	}

	public List<TourOrderPeopleModel> getPeople() {
		return people;
	}

	public TourPickupInfoModel getPickupInfo() {
		return pickupInfo;
	}

	public List<String> getPickupNotes() {
		return pickupNotes;
	}

	public void setOrder(TourOrderModel order) {
		this.order = order;
	}

	public void setPeople(List<TourOrderPeopleModel> people) {
		this.people = people;
	}

	public void setPickupInfo(TourPickupInfoModel pickupInfo) {
		this.pickupInfo = pickupInfo;
	}

	public void setPickupNotes(List<String> pickupNotes) {
		this.pickupNotes = pickupNotes;
	}


	public static class Response extends ResultExtendsModel {
		private TourOrderDetailResponseModel result;

		public TourOrderDetailResponseModel getResult() {
			return result;
		}
		public void setResult(TourOrderDetailResponseModel result) {
			this.result = result;
		}
	}
}
