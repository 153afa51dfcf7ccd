/*
 * Shared one-argument callback that ignores any argument, even null, and returns Unit.
 */
package com.sysator.location

internal object UnitLambda : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) { }
}
