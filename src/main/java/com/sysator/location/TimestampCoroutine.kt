/*
 * Pushes the current wall-clock time in milliseconds into the provider through update.
 */
package com.sysator.location

internal class TimestampCoroutine(private val timer: ActionProvider) : suspend () -> Unit {
    override suspend fun invoke() {
        timer.update(System.currentTimeMillis())
    }
}
