/*
 * Calls scheduleAlarm on the scanner with zero and null, returning its result.
 */
package com.sysator.mi9.sync

internal class FetchContinuation(private val repository: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE")
suspend fun invokeSuspend() = repository.scheduleAlarm(0, null)
}
