/*
 * Plain holder for the four text fields of a server error, each null until set. userMessage has a
 * getter but no setter, so it only gets a value when it is filled from outside these methods.
 */
package com.drateno.service.models.general;

/**
 * Error sent by the server. userMessage is meant for the user, description for support.
 */
public class RestError {
    private String code;
    private String description;
    private String details;
    private String userMessage;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
