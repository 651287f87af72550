/*
 * Carries a password change for one user: the userId, the password entered twice, and the shared
 * BaseRequestModel. Nothing here compares password with passwordAgain, so unequal or null values
 * are held exactly as given, and the strings are kept in memory for as long as this object lives.
 */
package com.drateno.service.models.usermanagement;

import com.drateno.service.models.base.BaseRequestModel;

public class ChangeUserPasswordRequest {
    /* > integer userId */
    private int userId;

    /* > string password
       > string passwordAgain */
    private String password, passwordAgain;

    private BaseRequestModel baseRequest;

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordAgain() {
        return passwordAgain;
    }

    public int getUserId() {
        return userId;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordAgain(String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
