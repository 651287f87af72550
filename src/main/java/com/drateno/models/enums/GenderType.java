/*
 * Two gender constants, male and female, used as plain values.
 */
package com.drateno.models.enums;

public enum GenderType {
    MALE,
    FEMALE
}
