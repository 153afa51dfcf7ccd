/*
 * Sends a batch action to the scanner's inner repository handler, by the same path PushStep uses.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.addon.connection.BatchAction

internal class RemoveStep(private val repository: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
suspend operator fun invoke(item: BatchAction) = repository.repository.handle(item)
}
