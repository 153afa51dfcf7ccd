/*
 * Shared callback that accepts any value and ignores it.
 */
package com.sysator.mi9.wifi.account

internal object NoopBlock : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        // No operation
    }
}
