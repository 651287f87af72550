/*
 * Describes what passenger data one PassengerType must supply: an int requirement type, flags for
 * the cnicNo and irknNo fields, and whether the requirement is mandatory. Instances are built only
 * through the two-argument constructor and then adjusted with setters.
 */
package com.drateno.service.models.flightpricedetail;

import com.drateno.models.enums.PassengerType;

import java.io.Serializable;

public class PassengerInfoRequirementModel implements Serializable{
    /**
     * Explicit version id for serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 5571685579659403459L;
    private boolean cnicNo;
    private boolean irknNo;
    private boolean mandatory;
    private PassengerType personType;
    private int requirementType;

    /**
     * The only constructor, so every instance starts with mandatory true and both number flags
     * false; call setMandatory(false) afterwards to relax it.
     */
    public PassengerInfoRequirementModel(PassengerType personType,
    		int requirementType) {
    	mandatory = true;
        this.personType = personType;
        this.requirementType = requirementType;
    }

    public PassengerType getPersonType() {
        return this.personType;
    }

    public int getRequirementType() {
        return this.requirementType;
    }

    public boolean isCnicNo() {
        return this.cnicNo;
    }

    public boolean isIrknNo() {
        return this.irknNo;
    }

    public boolean isMandatory() {
        return this.mandatory;
    }

    public void setCnicNo(boolean cnicNo) {
        this.cnicNo = cnicNo;
    }

    public void setIrknNo(boolean irknNo) {
        this.irknNo = irknNo;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setPersonType(PassengerType personType) {
        this.personType = personType;
    }

    public void setRequirementType(int requirementType) {
        this.requirementType = requirementType;
    }
}
