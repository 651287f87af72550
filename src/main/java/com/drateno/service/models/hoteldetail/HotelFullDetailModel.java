/*
 * Full hotel detail that extends HotelShortInfoModel with twelve lists of related records, such as
 * cancellation policies, distances, facilities, images, issues and remarks. Each getter returns
 * the stored reference, and each setter keeps the caller's list without copying it. The model and
 * whoever built it therefore share those lists, so a change through either side shows on the
 * other.
 */
package com.drateno.service.models.hoteldetail;

import com.drateno.service.models.hotelpricedetail.CancellationPolicyModel;

import java.io.Serializable;
import java.util.List;

public class HotelFullDetailModel extends HotelShortInfoModel implements Serializable {

    /**
     * Changing this id makes previously serialized instances fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6937961940613384784L;

    private List<NameValue> buildingInfo;
    /**
     * Uses CancellationPolicyModel from the hotelpricedetail package, so edits to that class also
     * change this model's serialized shape.
     */
    private List<CancellationPolicyModel> cancellationPolicy;
    private List<HotelConcept> concepts;
    private List<HotelDistanceModel> distances;
    /**
     * Same element type as roomFacilities, but the two fields are independent; nothing here merges
     * them or removes duplicates between them.
     */
    private List<HotelFacilities> hotelFacilities;
    private List<HotelImages> images;
    private List<HotelIssue> issues;
    private List<HotelPaymentTypes> payments;
    private List<HotelPropertyModel> properties;
    /**
     * Holds ReservationInfoModel entries, each a message with int critical and warning values.
     */
    private List<ReservationInfoModel> remarks;
    private List<HotelFacilities> roomFacilities;
    private List<HotelSectionModel> sections;

    public List<NameValue> getBuildingInfo() {
        return buildingInfo;
    }

    public List<CancellationPolicyModel> getCancellationPolicy() {
        return cancellationPolicy;
    }

    public List<HotelConcept> getConcepts() {
        return concepts;
    }

    public List<HotelDistanceModel> getDistances() {
        return distances;
    }

    public List<HotelFacilities> getHotelFacilities() {
        return hotelFacilities;
    }

    public List<HotelImages> getImages() {
        return images;
    }

    public List<HotelIssue> getIssues() {
        return issues;
    }

    public List<HotelPaymentTypes> getPayments() {
        return payments;
    }

    public List<HotelPropertyModel> getProperties() {
        return properties;
    }

    public List<ReservationInfoModel> getRemarks() {
        return remarks;
    }

    public List<HotelFacilities> getRoomFacilities() {
        return roomFacilities;
    }

    public List<HotelSectionModel> getSections() {
        return sections;
    }

    /**
     * Like every setter here, it stores the given reference as is. Passing null makes the getter
     * return null, so readers must handle null as well as empty lists.
     */
    public void setBuildingInfo(List<NameValue> buildingInfo) {
        this.buildingInfo = buildingInfo;
    }

    public void setCancellationPolicy(List<CancellationPolicyModel> cancellationPolicy) {
        this.cancellationPolicy = cancellationPolicy;
    }

    public void setConcepts(List<HotelConcept> concepts) {
        this.concepts = concepts;
    }

    public void setDistances(List<HotelDistanceModel> distances) {
        this.distances = distances;
    }

    public void setHotelFacilities(List<HotelFacilities> hotelFacilities) {
        this.hotelFacilities = hotelFacilities;
    }

    public void setImages(List<HotelImages> images) {
        this.images = images;
    }

    public void setIssues(List<HotelIssue> issues) {
        this.issues = issues;
    }

    public void setPayments(List<HotelPaymentTypes> payments) {
        this.payments = payments;
    }

    public void setProperties(List<HotelPropertyModel> properties) {
        this.properties = properties;
    }

    public void setRemarks(List<ReservationInfoModel> remarks) {
        this.remarks = remarks;
    }

    public void setRoomFacilities(List<HotelFacilities> roomFacilities) {
        this.roomFacilities = roomFacilities;
    }

    public void setSections(List<HotelSectionModel> sections) {
        this.sections = sections;
    }
}
