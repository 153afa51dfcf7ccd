/*
 * Calls loadNearby on the resolver with zero and returns its result.
 */
package com.sysator.mi9.sync

internal class TimedContinuation(private val repository: LocationResolver) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE")
suspend fun invokeSuspend() = repository.loadNearby(0L)
}
