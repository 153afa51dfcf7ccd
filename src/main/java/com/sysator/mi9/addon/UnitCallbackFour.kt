/*
 * A shared callback that accepts any value and does nothing.
 */
package com.sysator.mi9.addon

internal object UnitCallbackFour : (Any?) -> Unit {
    override fun invoke(it: Any?) {}
}
