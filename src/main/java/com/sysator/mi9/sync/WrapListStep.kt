/*
 * Wraps a list in a BatchAction, then inside runWithResource hands the block's item to a new
 * UpdateStep on the same resolver.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.addon.connection.BatchAction
import com.sysator.mi9.model.Delay

internal class WrapListStep(private val repository: LocationResolver) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE")
suspend operator fun invoke(items: List<*>) = items
  .let { BatchAction(it) }
  .let { Delay.runWithResource<Any>(it) { item -> UpdateStep(repository)(item as BatchAction) } }
}
