/*
 * Reply to saving a customer: a success flag and the stored customer as a CustomerDetailModel.
 * Response wraps the model as a call result.
 */
package com.drateno.service.models.customers;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;

public class CustomerAddResponseModel implements Serializable {
    private static final long serialVersionUID = 6431000704650089888L;
    /**
     * This is null until set, so check it before reading its fields.
     */
    private CustomerDetailModel customer;
    /**
     * This is a primitive boolean, so an omitted flag reads false, the same as a failure.
     */
    private boolean success;

    public static class Response extends ResultExtendsModel {
        private CustomerAddResponseModel result;

        public CustomerAddResponseModel getResult() {
            return this.result;
        }

        public void setResult(CustomerAddResponseModel customerAddResponseModel) {
            this.result = customerAddResponseModel;
        }
    }

    public CustomerDetailModel getCustomer() {
        return this.customer;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setCustomer(CustomerDetailModel customerDetailModel) {
        this.customer = customerDetailModel;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
