/*
 * Calls fetch on the resolver and returns its result as is.
 */
package com.sysator.mi9.sync

internal class InitContinuation(private val repository: LocationResolver) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE")
suspend fun invokeSuspend() = repository.fetch()
}
