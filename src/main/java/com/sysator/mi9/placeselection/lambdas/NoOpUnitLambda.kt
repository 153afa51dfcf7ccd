/*
 * Accepts any argument, null included, and ignores it, as one shared function object.
 */
package com.sysator.mi9.placeselection.lambdas

/**
 * A utility lambda function that receives and does nothing
 */
internal object NoOpUnitLambda : (Any?) -> Unit {
    override fun invoke(p1: Any?) = Unit
}
