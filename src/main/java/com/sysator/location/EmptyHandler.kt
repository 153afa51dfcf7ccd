/*
 * A shared function object that accepts any value, including null, and ignores it.
 */
package com.sysator.location

internal object EmptyHandler : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
