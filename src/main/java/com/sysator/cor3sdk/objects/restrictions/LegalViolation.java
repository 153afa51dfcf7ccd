/*
 * Names the two kinds of legal violation, height and weight, as constants.
 */
package com.sysator.cor3sdk.objects.restrictions;

public enum LegalViolation {
    LEGAL_VIOLATION_HEIGHT,
    LEGAL_VIOLATION_WEIGHT
}
