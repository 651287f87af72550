/*
 * Two distance units, kilometre and mile, with no conversion logic.
 */
package com.drateno.models.enums;

public enum DistanceUnit {
    KILOMETER,
    MILE
}
