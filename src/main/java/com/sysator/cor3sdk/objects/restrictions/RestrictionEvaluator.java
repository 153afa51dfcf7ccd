/*
 * Tests whether a result's crosses map holds a positive value for a restriction type; an absent
 * entry or a value of zero or below gives false.
 */
package com.sysator.cor3sdk.objects.restrictions;

public final class RestrictionEvaluator {
    @SuppressWarnings("unused")
    public static final boolean hasPositiveValue(CalculationResult receiver, RestrictionType restrictionType) {
        Float f = receiver.crosses.get(restrictionType);
        return f != null && f > 0.0f;
    }

}
