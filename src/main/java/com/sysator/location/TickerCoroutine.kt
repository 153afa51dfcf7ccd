/*
 * Suspend task that advances the provider by one tick per invocation.
 */
package com.sysator.location

internal class TickerCoroutine(private val timer: ActionProvider) : suspend () -> Unit {
    override suspend fun invoke() {
        timer.tick()
    }
}
