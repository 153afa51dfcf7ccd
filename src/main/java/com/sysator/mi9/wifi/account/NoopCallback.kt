/*
 * Shared callback that takes any value and does nothing with it.
 */
package com.sysator.mi9.wifi.account

internal object NoopCallback : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        // No operation
    }
}
