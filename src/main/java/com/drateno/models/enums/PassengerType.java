/*
 * Eleven passenger categories as plain constants; declaration order sets their ordinals.
 */
package com.drateno.models.enums;

public enum PassengerType {
    ADULT,
    CHILD,
    INFANT,
    SENIOR,
    YOUNG,
    STUDENT,
    DISABLED,
    TEACHER,
    MILITARY,
    LABORER,
    ITXPERSON
}
