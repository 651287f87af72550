/*
 * Three card brands: the only values CcBinInfoModel.brandType can hold besides null.
 */
package com.drateno.service.models.installments;

public enum CcBrandType {
    VISA, MASTER, AMERICAN_EXPRESS
}
