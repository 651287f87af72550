/*
 * Holds the outcome of a hotel booking call: the pnr, order id, payment guid and voucher strings
 * or numbers, plus a flag and page string for a 3D step. The nested Response puts one instance
 * under the common ResultExtendsModel envelope, so the payload is read through getResult(). All
 * members are plain accessors with no logic.
 */
package com.drateno.service.models.hotelmakebooking;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;

public class MakeBookingResponseModel implements Serializable {

    private static final long serialVersionUID = 1959545125893801421L;

    private String pnr;
    private int orderId;
    private String paymentGuid;
    private String voucher;
    /**
     * The flag and page3d are set independently; nothing here requires page3d to be non-null when
     * the flag is true.
     */
    private boolean continueWith3d;
    private String page3d;


    public int getOrderId() {
        return orderId;
    }

    public String getPage3d() {
        return page3d;
    }

    public String getPaymentGuid() {
        return paymentGuid;
    }

    public String getPnr() {
        return pnr;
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

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPage3d(String page3d) {
        this.page3d = page3d;
    }

    public void setPaymentGuid(String paymentGuid) {
        this.paymentGuid = paymentGuid;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    /**
     * Envelope type for the booking call; result stays null until setResult runs.
     */
    public static class Response extends ResultExtendsModel {


        private MakeBookingResponseModel result;

        public MakeBookingResponseModel getResult() {
            return result;
        }

        public void setResult(MakeBookingResponseModel result) {
            this.result = result;
        }

    }

}
