package com.drateno.service.models.base;

import com.drateno.service.models.general.ResultExtendsModel;

/**
 * Answer of calls that only report whether the change was made.
 */
public class SuccessResponseModel {
    private boolean success;

    public static class Response extends ResultExtendsModel {
        private SuccessResponseModel result;

        public SuccessResponseModel getResult() {
            return result;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
