/*
 * Sends a customer add-or-edit request built from a passenger model and reports success or an
 * error message to the customer screen. getRequestmodel assembles the whole request before the
 * call is queued. Names are upper-cased, trimmed and passed through StringUtils.encodeEnglish,
 * dates are rewritten from day/month/year to year-month-day, and frequent-flyer miles are copied
 * into service mile models. A response counts as success only when its result reports success.
 * Otherwise the service's user message, or a generic error text, is passed on.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.customer.AddUpdateCustomerActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.models.passengers.PersonMilesModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.customers.CustomerAddRequestModel;
import com.drateno.service.models.customers.CustomerAddResponseModel;
import com.drateno.service.models.customers.CustomerMileModel;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WSAddEditCustomer {

    private Context context;
    private PassengerModel passModel;
    private AddUpdateCustomerActivity addUpdateCustomerActivity;

    /**
     * Input dates arrive as day/month/year with slashes and are sent as year-month-day with
     * hyphens; the two formats are used together in getRequestmodel.
     */
    private SimpleDateFormat targetFormater = new SimpleDateFormat("dd/MM/yyyy");
    private SimpleDateFormat yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd");

    public WSAddEditCustomer(Context context, PassengerModel passModel, AddUpdateCustomerActivity addUpdateCustomerActivity){
        this.context = context;
        this.passModel = passModel;
        this.addUpdateCustomerActivity = addUpdateCustomerActivity;
    }

    public void runWebService(){
        new WebServices(context).addEditCustomer(getRequestmodel(), new Response.Listener<CustomerAddResponseModel.Response>() {
            @Override
            public void onResponse(CustomerAddResponseModel.Response response) {
                if(response!=null){
                    // Applied whenever a response object exists, whether or not the call
                    // succeeded.
                    ApplicationModel.getInstance().setAndControlSecureCheck(context,response.getSecureCheck());
                }
                // A result that exists but reports isSuccess false falls through to the error
                // branch.
                if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                    returnSuccessMessage(true, "");
                }
                else{
                    if(response!=null && response.getError()!=null){
                        returnSuccessMessage(false, response.getError().getUserMessage());
                    }else{
                        returnSuccessMessage(false, context.getResources().getString(R.string.error_unexpected_error_has_occurred));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                returnSuccessMessage(false, VolleyErrorHelper.getMessage(error, context));
            }
        });
    }

    private CustomerAddRequestModel getRequestmodel(){

        CustomerAddRequestModel customerAddRequestModel = new CustomerAddRequestModel();
        // Upper-casing happens before encodeEnglish, so the encoder receives upper-case text.
        customerAddRequestModel.setName(StringUtils.encodeEnglish(passModel.getName().toUpperCase().trim(), false));
        customerAddRequestModel.setSurname(StringUtils.encodeEnglish(passModel.getSurname().toUpperCase().trim(), false));
        customerAddRequestModel.setGender(passModel.getGender());
        customerAddRequestModel.setCustomerId(passModel.getCustomerId());

        // If a birth date does not match the input format, the field stays unset, the stack trace
        // is printed, and the request is still sent.
        if (!StringUtils.isEmpty(passModel.getBirthdate())) {
            try {
                Date birthDate = targetFormater.parse(passModel.getBirthdate());
                if (birthDate == null) {
                    birthDate = new Date();
                }
                customerAddRequestModel.setBirthDate(yyyy_mm_dd.format(birthDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Passport expiry follows the same rule: an unparseable value is left out rather than
        // blocking the request.
        if (!StringUtils.isEmpty(passModel.getPassportEndDate())) {
            try {
                Date passExpireDate = targetFormater.parse(passModel.getPassportEndDate());
                customerAddRequestModel.setPassExpireDate(yyyy_mm_dd.format(passExpireDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // An empty passport number or citizenship country is left unset instead of being sent as
        // an empty string.
        if (!StringUtils.isEmpty(passModel.getPassportNo())) {
            customerAddRequestModel.setPassNo(passModel.getPassportNo());
        }

        if (!StringUtils.isEmpty(passModel.getPassportCitizenshipCountryCode())) {
            customerAddRequestModel.setCitizenshipCountryCode(passModel.getPassportCitizenshipCountryCode());
        }

        customerAddRequestModel.setEmail(passModel.getEmail());
        customerAddRequestModel.setPhone(passModel.getPhone());
        customerAddRequestModel.setGsm(passModel.getMobilePhone());
        // The company name always comes from the logged-in agency user, not from the passenger.
        customerAddRequestModel.setCompanyName(Controller.getInstance().getCustomAgencyUserModel(context).getAgencyName());
        // An empty id number is replaced with a fixed eleven-digit string of ones.
        customerAddRequestModel.setIdNo(!StringUtils.isEmpty(passModel.getTcKimlikNo()) ? passModel.getTcKimlikNo() : "11111111111");

        // setting person miles
        customerAddRequestModel.setMiles(convertMileModel(passModel.getPersonMiles()));

        return customerAddRequestModel;
    }

    /**
     * Only the activity is notified, and only while it is not finishing; otherwise the outcome is
     * discarded.
     */
    private void returnSuccessMessage(boolean isSuccess, String errorMessage) {
        if(addUpdateCustomerActivity != null && !addUpdateCustomerActivity.isFinishing()){
            addUpdateCustomerActivity.responseAddEditCustomer(isSuccess, errorMessage);
        }
    }

    /**
     * Produces one mile model per passenger entry, in the same order; the passenger's miles code
     * is sent as the mile card number.
     */
    private List<CustomerMileModel> convertMileModel(List<PersonMilesModel> pers) {
        List<CustomerMileModel> ms = new ArrayList<>();
        for(PersonMilesModel p : pers){
            CustomerMileModel m = new CustomerMileModel();
            m.setAirlineCode(p.getAirlineCode());
            m.setMileCardNo(p.getMilesCode());
            m.setAirlineName(p.getAirlineName());
            ms.add(m);
        }
        return ms;
    }
}
