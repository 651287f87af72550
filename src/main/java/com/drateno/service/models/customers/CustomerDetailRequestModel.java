/*
 * Asks for one customer's details by id. The only constructor takes that id, so callers supply it
 * up front and set baseRequest afterwards.
 */
package com.drateno.service.models.customers;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class CustomerDetailRequestModel implements Serializable {
    private static final long serialVersionUID = 6368193386597034429L;
    private BaseRequestModel baseRequest;
    private int customerId;

    /**
     * Declaring this constructor removes the implicit no-argument one, so new
     * CustomerDetailRequestModel() does not compile.
     */
    public CustomerDetailRequestModel(int customerId) {
        this.customerId = customerId;
    }

    public BaseRequestModel getBaseRequest() {
        return this.baseRequest;
    }

    public int getCustomerId() {
        return this.customerId;
    }

    public void setBaseRequest(BaseRequestModel baseRequestModel) {
        this.baseRequest = baseRequestModel;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
}
