/*
 * Carries a notification registration request: register picks between registering and
 * unregistering, storeId is passed as given, and baseRequest holds the shared request data. It is
 * serializable, and the fixed serialVersionUID lets serialized forms stay readable while the
 * fields remain compatible.
 */
package com.drateno.service.models.gcmregister;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class NotificationRegisterRequestModel implements Serializable {

    private static final long serialVersionUID = 5865181879704248974L;

    private BaseRequestModel baseRequest;
    private boolean register;
    private String storeId;

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public String getStoreId() {
        return storeId;
    }

    public boolean isRegister() {
        return register;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
