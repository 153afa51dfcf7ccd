/*
 * A shared callback that accepts any value and does nothing.
 */
package com.sysator.mi9.addon.connection

internal object UnitCallbackSix : (Any?) -> Unit {
    override fun invoke(it: Any?) {}
}
