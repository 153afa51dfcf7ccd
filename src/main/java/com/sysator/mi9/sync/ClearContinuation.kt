/*
 * Calls runWith on the scanner with null and returns whatever it gives back.
 */
package com.sysator.mi9.sync

internal class ClearContinuation(private val repository: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE")
suspend fun invokeSuspend() = repository.runWith(null)
}
