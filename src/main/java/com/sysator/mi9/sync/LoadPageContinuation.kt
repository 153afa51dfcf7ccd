/*
 * Calls handleEvent on the scanner with a fixed zero and returns its result.
 */
package com.sysator.mi9.sync

internal class LoadPageContinuation(private val repository: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE")
suspend fun invokeSuspend() = repository.handleEvent(0)
}
