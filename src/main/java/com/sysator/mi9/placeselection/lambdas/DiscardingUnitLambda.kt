/*
 * Ignores whatever argument it gets, null included; one shared instance serves every caller.
 */
package com.sysator.mi9.placeselection.lambdas

internal object DiscardingUnitLambda : (Any?) -> Unit {
    override fun invoke(p1: Any?) {}
}
