/*
 * Three kinds of identity document as plain constants, without data.
 */
package com.drateno.models.enums;

public enum IdentityType {
    PASSPORT,
    FOID,
    TC_NO
}
