/*
 * Wraps the list of CustomerModel rows; the nested Response, a ResultExtendsModel, holds it in its
 * result field.
 */
package com.drateno.service.models.customers;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class CustomerListResponseModel {
    private List<CustomerModel> customers;

    public static class Response extends ResultExtendsModel {
        private CustomerListResponseModel result;

        public CustomerListResponseModel getResult() {
            return result;
        }
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<CustomerModel> getCustomers() {
        return customers;
    }
}
