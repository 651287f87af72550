/*
 * Request body for creating a user, filled through setters with the name, surname, e-mail, phone
 * and the password typed twice. Nothing here compares password with passwordAgain, so the two are
 * sent as given even when they differ. baseRequest has a setter but no getter, so this class
 * writes it but never reads it back.
 */
package com.drateno.service.models.usermanagement;

import com.drateno.service.models.base.BaseRequestModel;

public class AddNewUserRequestModel {
    private BaseRequestModel baseRequest;
    private String email;
    private String name;
    private String password;
    private String passwordAgain;
    private String phone;
    private String surname;

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordAgain() {
        return passwordAgain;
    }

    public String getPhone() {
        return phone;
    }

    public String getSurname() {
        return surname;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordAgain(String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }
}
