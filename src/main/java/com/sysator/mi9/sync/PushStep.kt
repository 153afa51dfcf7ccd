/*
 * Passes a batch action to the repository nested inside the scanner and returns that handler's
 * result.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.addon.connection.BatchAction

internal class PushStep(private val repository: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
suspend operator fun invoke(item: BatchAction) = repository.repository.handle(item)
}
