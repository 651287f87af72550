package com.drateno.service.models.general;

/**
 * error is null on success.
 */
public class ErrorModel {
    private RestError error;

    public RestError getError() {
        return error;
    }
}
