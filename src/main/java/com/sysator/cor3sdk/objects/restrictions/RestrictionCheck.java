/*
 * Base type for a single restriction test, answered yes or no by check().
 */
package com.sysator.cor3sdk.objects.restrictions;

public abstract class RestrictionCheck {
    public abstract boolean check();
}
