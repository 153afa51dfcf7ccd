/*
 * Completes the scanner's scan source and returns the result of that call.
 */
package com.sysator.mi9.sync

internal class FlushStep(private val repository: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE")
suspend fun invokeSuspend() = repository.scanSource.complete()
}
