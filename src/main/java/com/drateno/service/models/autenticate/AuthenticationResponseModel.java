/*
 * Holds the data of an authentication result: an auth code, call-center contacts, a token flag,
 * the sales representative and the agency user. The nested Response pairs one instance, stored in
 * result, with whatever ResultExtendsModel supplies.
 */
package com.drateno.service.models.autenticate;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;

public class AuthenticationResponseModel implements Serializable {

    /**
     * Changing this value breaks deserialization of instances written with the old value.
     */
    private static final long serialVersionUID = 5066340534308475858L;
    private String authCode;
    private String callCenterEmail;
    private String callCenterPhone;
    /**
     * Defaults to false until setRequiredToken runs.
     */
    private boolean requiredToken;
    private SalesRepresentativeModel salesRepresentative;
    private AgencyUserModel user;

    public String getAuthCode() {
        return authCode;
    }

    public String getCallCenterEmail() {
        return callCenterEmail;
    }

    public String getCallCenterPhone() {
        return callCenterPhone;
    }

    /**
     * Returns authCode, the same field as getAuthCode; there is no separate query field, so
     * setAuthCode changes what both methods return.
     */
    public String getQuery() {
        return authCode;
    }

    public SalesRepresentativeModel getSalesRepresentative() {
        return salesRepresentative;
    }

    public AgencyUserModel getUser() {
        return user;
    }

    public boolean isRequiredToken() {
        return requiredToken;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCallCenterEmail(String callCenterEmail) {
        this.callCenterEmail = callCenterEmail;
    }

    public void setCallCenterPhone(String callCenterPhone) {
        this.callCenterPhone = callCenterPhone;
    }

    public void setRequiredToken(boolean requiredToken) {
        this.requiredToken = requiredToken;
    }

    public void setSalesRepresentative(SalesRepresentativeModel salesRepresentative) {
        this.salesRepresentative = salesRepresentative;
    }

    public void setUser(AgencyUserModel user) {
        this.user = user;
    }

    /**
     * Static, so it can be built without an outer instance; result stays null until setResult
     * runs.
     */
    public static class Response extends ResultExtendsModel {

        private AuthenticationResponseModel result;

        /**
         * @return the result
         */
        public AuthenticationResponseModel getResult() {
            return result;
        }

        /**
         * @param result the result to set
         */
        public void setResult(AuthenticationResponseModel result) {
            this.result = result;
        }

    }

}
