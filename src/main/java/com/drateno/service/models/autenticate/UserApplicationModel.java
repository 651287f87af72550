package com.drateno.service.models.autenticate;

import java.io.Serializable;

/**
 * Every id defaults to 0 when never set, so a 0 id cannot be told apart from a missing one.
 */
public class UserApplicationModel implements Serializable {

    /**
     * Must stay unchanged for previously serialized instances to deserialize. Sharing the value
     * with SalesRepresentativeModel is harmless because UIDs are compared per class.
     */
    private static final long serialVersionUID = -2755506881671366112L;
    private int agencyId;
    private int applicationId;
    private int officeId;
    private int userId;

    /**
     * @return the agencyId
     */
    public int getAgencyId() {
        return agencyId;
    }

    /**
     * @return the applicationId
     */
    public int getApplicationId() {
        return applicationId;
    }

    /**
     * @return the officeId
     */
    public int getOfficeId() {
        return officeId;
    }

    /**
     * @return the userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @param agencyId the agencyId to set
     */
    public void setAgencyId(int agencyId) {
        this.agencyId = agencyId;
    }

    /**
     * @param applicationId the applicationId to set
     */
    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * @param officeId the officeId to set
     */
    public void setOfficeId(int officeId) {
        this.officeId = officeId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

}
