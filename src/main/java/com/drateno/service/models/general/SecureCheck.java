/*
 * Pairs an application hash string with an int check mode in a serializable bean. Neither value is
 * validated here, and an unset checkMode reads as 0.
 */
package com.drateno.service.models.general;

import java.io.Serializable;

public class SecureCheck implements Serializable {
    private static final long serialVersionUID = 3475199020169574854L;

    private String applicationHash;
    private int checkMode;

    public String getApplicationHash() {
        return applicationHash;
    }

    public int getCheckMode() {
        return checkMode;
    }

    public void setApplicationHash(String applicationHash) {
        this.applicationHash = applicationHash;
    }

    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }
}
