/*
 * Payment kinds, each tied to a fixed int code from 0 to 8, with a lookup by code and a
 * can-pay-for check.
 */
package com.drateno.service.models.installments;

public enum PaymentType {
    ANY_PAYMENT(0),
    CRO_PAYMENT(1),
    AGENCY_FREE_PAYMENT(2),
    AGENCY_FLIGHT_PAYMENT(3),
    AGENCY_HOTEL_PAYMENT(4),
    AGENCY_TRANSFER_PAYMENT(5),
    AGENCY_DPACK_PAYMENT(6),
    AGENCY_TOUR_PAYMENT(7),
    AGENCY_BUS_PAYMENT(8),;

    final int value;

    PaymentType(int value) {
        this.value = value;
    }

    /**
     * Linear scan of values(); an unknown code such as 42 yields ANY_PAYMENT, never null.
     */
    public static PaymentType forInt(int value) {
        PaymentType result = ANY_PAYMENT;
        for (PaymentType paymentType : PaymentType.values()) {
            if (paymentType.getIntValue() == value) {
                result = paymentType;
                break;
            }
        }
        return result;
    }

    /**
     * True if the request has code 0 or the same code as this type:
     * CRO_PAYMENT.canPayFor(ANY_PAYMENT) is true, but ANY_PAYMENT.canPayFor(CRO_PAYMENT) is false.
     */
    boolean canPayFor(PaymentType requestedType) {
        return requestedType.getIntValue() == 0 || requestedType.getIntValue() == value;
    }

    public int getIntValue() {
        return value;
    }
}
