/*
 * Carries the filters of a balance detail query: agency and account ids, a from date and a to
 * date, and a BaseRequestModel.
 */
package com.drateno.service.models.finance;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class BalanceDetailRequestModel implements Serializable {

    private static final long serialVersionUID = 6368193386597034429L;
    /**
     * Int fields default to 0, so an id that is never set is sent as 0.
     */
    private int agencyId;
    private int accountId;
    /**
     * Both dates are kept as strings in whatever format the caller sets. Nothing here parses them
     * or checks that fromDate comes before toDate.
     */
    private String fromDate;
    private String toDate;
    private BaseRequestModel baseRequest;

    public int getAccountId() {
        return accountId;
    }

    public int getAgencyId() {
        return agencyId;
    }

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAgencyId(int agencyId) {
        this.agencyId = agencyId;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
