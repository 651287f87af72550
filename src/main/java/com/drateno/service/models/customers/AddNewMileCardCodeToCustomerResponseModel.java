/*
 * Reply to adding a mile card code: a success flag plus the customer's mile entries as
 * CustomerMileModel items. Response wraps the model as a call result.
 */
package com.drateno.service.models.customers;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class AddNewMileCardCodeToCustomerResponseModel {
    private List<CustomerMileModel> miles;
    /**
     * This is a primitive boolean, so it is false when never set, the same as an explicit failure.
     */
    private boolean success;

    public static class Response extends ResultExtendsModel {
        private AddNewMileCardCodeToCustomerResponseModel result;

        public AddNewMileCardCodeToCustomerResponseModel getResult() {
            return this.result;
        }

        public void setResult(AddNewMileCardCodeToCustomerResponseModel addNewMileCardCodeToCustomerResponseModel) {
            this.result = addNewMileCardCodeToCustomerResponseModel;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * model.
     */
    public List<CustomerMileModel> getMiles() {
        return this.miles;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setMiles(List<CustomerMileModel> miles) {
        this.miles = miles;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
