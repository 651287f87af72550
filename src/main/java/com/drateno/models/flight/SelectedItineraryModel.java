/*
 * Holds one selected itinerary: id, class type, index, package id, provider key and per-leg fare
 * entries. initialModel gives a starting placeholder, and clone copies the scalar fields and
 * builds a new legs list from each leg's clone().
 */
package com.drateno.models.flight;

import com.drateno.service.models.flightpricedetail.FareSearchLegModel;

import java.util.ArrayList;
import java.util.List;

public class SelectedItineraryModel {
     private String id;
     private String classType;
     private int index;
     private int packageId;
     private String providerKey;
     private List<FareSearchLegModel> legs;

     @Override
     public SelectedItineraryModel clone(){
         SelectedItineraryModel selectedItinerary = new SelectedItineraryModel();
         selectedItinerary.setId(this.id);
         selectedItinerary.setClassType(this.classType);
         selectedItinerary.setIndex(this.index);
         selectedItinerary.setPackageId(this.packageId);
         selectedItinerary.setProviderKey(this.providerKey);

         if (legs!=null){
             List<FareSearchLegModel> clonedLegs = new ArrayList<>();

             if (legs.size()>0)
                for (FareSearchLegModel leg:legs)
                    clonedLegs.add(leg.clone());

             selectedItinerary.setLegs(clonedLegs);
         }

         return selectedItinerary;
     }

     /**
      * Starting state: all references are null, with index 9999 and packageId -1 instead of the
      * int default of 0. A fresh placeholder can therefore be told apart from an itinerary at
      * index 0 or package 0.
      */
     public static SelectedItineraryModel initialModel(){
         SelectedItineraryModel initialItinerary = new SelectedItineraryModel();

         initialItinerary.setId(null);
         initialItinerary.setClassType(null);
         initialItinerary.setIndex(9999);
         initialItinerary.setPackageId(-1);
         initialItinerary.setProviderKey(null);
         initialItinerary.setLegs(null);

         return initialItinerary;
     }

     public String getClassType() {
          return classType;
     }

     public String getId() {
          return id;
     }

     public int getIndex() {
          return index;
     }

     /**
      * Returns the stored list itself, so changes made through it alter this model.
      */
     public List<FareSearchLegModel> getLegs() {
          return legs;
     }

     public int getPackageId() {
          return packageId;
     }

     public String getProviderKey() {
          return providerKey;
     }

     public void setClassType(String classType) {
          this.classType = classType;
     }

     public void setId(String id) {
          this.id = id;
     }

     public void setIndex(int index) {
          this.index = index;
     }

     public void setLegs(List<FareSearchLegModel> legs) {
          this.legs = legs;
     }

     public void setPackageId(int packageId) {
          this.packageId = packageId;
     }

     public void setProviderKey(String providerKey) {
          this.providerKey = providerKey;
     }

}
