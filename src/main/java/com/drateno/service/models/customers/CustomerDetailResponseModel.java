/*
 * Reply to a customer detail request: the CustomerDetailModel record plus a list of
 * CustomerAddressModel entries and a list of CustomerMileModel entries. Response wraps the model
 * as a call result.
 */
package com.drateno.service.models.customers;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;

public class CustomerDetailResponseModel implements Serializable {
    private static final long serialVersionUID = 6431000704650089888L;
    /**
     * Both lists are stored and returned by reference, so editing a list obtained from a getter
     * changes this model. Each list is null until set.
     */
    private List<CustomerAddressModel> addresses;
    private CustomerDetailModel customer;
    private List<CustomerMileModel> miles;

    /**
     * Adds only the result slot to ResultExtendsModel, and it is null until setResult is called.
     */
    public static class Response extends ResultExtendsModel {
        private CustomerDetailResponseModel result;

        public CustomerDetailResponseModel getResult() {
            return this.result;
        }

        public void setResult(CustomerDetailResponseModel customerDetailResponseModel) {
            this.result = customerDetailResponseModel;
        }
    }

    public List<CustomerAddressModel> getAddresses() {
        return this.addresses;
    }

    public CustomerDetailModel getCustomer() {
        return this.customer;
    }

    public List<CustomerMileModel> getMiles() {
        return this.miles;
    }

    public void setAddresses(List<CustomerAddressModel> addresses) {
        this.addresses = addresses;
    }

    public void setCustomer(CustomerDetailModel customerDetailModel) {
        this.customer = customerDetailModel;
    }

    public void setMiles(List<CustomerMileModel> miles) {
        this.miles = miles;
    }
}
