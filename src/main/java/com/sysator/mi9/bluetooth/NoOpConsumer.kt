/*
 * A shared callback that accepts any value and ignores it.
 */
package com.sysator.mi9.bluetooth

internal object NoOpConsumer : Function1<Any, Unit> {
    override fun invoke(value: Any) {}
}
