package com.drateno.service.models.appregister;

import com.drateno.service.models.general.ResultExtendsModel;

public class ApplicationRegisterResponse {

    private String applicationHash;
    /**
     * A bare int with no named values defined here; it reads 0 when never set.
     */
    private int checkMode;

    /**
     * @return the applicationHash
     */
    public String getApplicationHash() {
        return this.applicationHash;
    }

    /**
     * @return the checkMode
     */
    public int getCheckMode() {
        return checkMode;
    }

    /**
     * @param applicationHash
     *            the applicationHash to set
     */
    public void setApplicationHash(String applicationHash) {
        this.applicationHash = applicationHash;
    }

    /**
     * @param checkMode
     *            the checkMode to set
     */
    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    /**
     * Wrapper whose payload is this model, added to whatever ResultExtendsModel already carries.
     */
    public static class Response extends ResultExtendsModel {

        private ApplicationRegisterResponse result;

        /**
         * @return the result
         */
        public ApplicationRegisterResponse getResult() {
            return result;
        }

        /**
         * @param result
         *            the result to set
         */
        public void setResult(ApplicationRegisterResponse result) {
            this.result = result;
        }
    }
}
