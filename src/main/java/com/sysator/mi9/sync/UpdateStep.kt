/*
 * Forwards a batch action to the resolver's handler; WrapListStep calls it from inside
 * runWithResource.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.addon.connection.BatchAction

internal class UpdateStep(private val repository: LocationResolver) {
@Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE")
suspend operator fun invoke(item: BatchAction) = repository.provider.handle(item)
}
