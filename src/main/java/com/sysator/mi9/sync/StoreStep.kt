/*
 * Hands an engine update straight to the scanner's handleUpdate and returns its result unchanged.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.engine.EngineUpdate

internal class StoreStep(private val repository: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
suspend operator fun invoke(item: EngineUpdate) = repository.handleUpdate(item)
}
