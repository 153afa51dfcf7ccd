/*
 * Passes an indexed action to the repository nested inside the scanner and returns that handler's
 * result.
 */
package com.sysator.mi9.sync

import com.sysator.location.IndexedAction

internal class SaveStep(private val repository: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
suspend operator fun invoke(value: IndexedAction) = repository.repository.handle(value)
}
