/*
 * Lists the three kinds that the transferType field of TransferSearchDetailItineraryModel can
 * take.
 */
package com.drateno.service.models.transfersearchdetail;

public enum TransferType {
    INDIVIDUAL,
    VIP,
    GROUP
}
