/*
 * Login request body whose field names serve as the JSON keys when written with Gson; baseRequest
 * carries the shared BaseRequestModel next to the credentials.
 */
package com.drateno.service.models.autenticate;

import com.drateno.service.models.base.BaseRequestModel;

/**
 * Login request. token is the second-factor code and stays null unless the server asked for it.
 */
public class AuthenticationRequestModel {
    private BaseRequestModel baseRequest;
    private String email;
    private String password;
    /**
     * A Gson built by GsonRequest.createGson does not serialize nulls, so a null token leaves the
     * key out of the body.
     */
    private String token;

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
