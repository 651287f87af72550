/*
 * Holds a userId, a paymentId and a checked boolean together with the shared BaseRequestModel,
 * each through a plain getter and setter with no validation.
 */
package com.drateno.service.models.usermanagement;

import com.drateno.service.models.base.BaseRequestModel;

public class SetUserPaymentPrivRequest {
    /* > integer userId */
    private int userId;

    /* > integer paymentId */
    private int paymentId;

    /* > boolean checked */
    private boolean checked;

    private BaseRequestModel baseRequest;

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * checked defaults to false, so a request built without calling setChecked reads as false.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
