/*
 * Has the same shape as SetUserPaymentPrivRequest, with roleId in place of paymentId: a userId, a
 * roleId, a checked boolean and the shared BaseRequestModel.
 */
package com.drateno.service.models.usermanagement;

import com.drateno.service.models.base.BaseRequestModel;

public class UpdateUserRoleRequest {
    /* > integer userId */
    private int userId;

    /* > integer roleId */
    private int roleId;

    /* > boolean checked */
    private boolean checked;

    private BaseRequestModel baseRequest;

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Defaults to false when setChecked is never called.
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

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
