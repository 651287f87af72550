/*
 * Describes the outcome of a tour booking: an order id, a voucher, a payment guid, an error code
 * and message, and a continueWith3d flag alongside a page3d string. The nested Response subclasses
 * ResultExtendsModel and wraps one such outcome as its result, so a caller reads the wrapper first
 * and then its result.
 */
package com.drateno.service.models.dailytourmakebooking;

import com.drateno.service.models.general.ResultExtendsModel;

public class TourBookResponseModel {

    /**
     * Adds the booking outcome to what ResultExtendsModel carries; result is null until setResult
     * is called.
     */
    public static class Response extends ResultExtendsModel {

        private TourBookResponseModel result;

        public TourBookResponseModel getResult() {
            return result;
        }

        public void setResult(TourBookResponseModel result) {
            this.result = result;
        }
    }

    private boolean continueWith3d;

    /**
     * The error fields sit beside the success fields, and nothing here clears one group when the
     * other is filled.
     */
    private String errorCode;

    private String errorMessage;

    private int orderId;

    private String page3d;

    private String paymentGuid;

    private String voucher;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getPage3d() {
        return page3d;
    }

    public String getPaymentGuid() {
        return paymentGuid;
    }

    public String getVoucher() {
        return voucher;
    }

    public boolean isContinueWith3d() {
        return continueWith3d;
    }

    public void setContinueWith3d(boolean continueWith3d) {
        this.continueWith3d = continueWith3d;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPage3d(String page3d) {
        this.page3d = page3d;
    }

    public void setPaymentGuid(String paymentGuid) {
        this.paymentGuid = paymentGuid;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }
}
