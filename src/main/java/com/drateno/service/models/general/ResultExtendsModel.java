/*
 * Adds a SecureCheck to what ErrorModel holds, so reply wrappers that extend it carry both.
 */
package com.drateno.service.models.general;

public class ResultExtendsModel extends ErrorModel {
    private SecureCheck secureCheck;

    public SecureCheck getSecureCheck() {
        return secureCheck;
    }

    public void setSecureCheck(SecureCheck secureCheck) {
        this.secureCheck = secureCheck;
    }
}
