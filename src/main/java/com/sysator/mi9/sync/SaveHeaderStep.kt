/*
 * Forwards an indexed action to the resolver's handler and returns whatever that handler returns.
 */
package com.sysator.mi9.sync

import com.sysator.location.IndexedAction

internal class SaveHeaderStep(private val locator: LocationResolver) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
suspend operator fun invoke(action: IndexedAction) = locator.provider.handle(action)
}
