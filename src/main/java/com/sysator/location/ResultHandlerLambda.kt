/*
 * Suspend function value that passes each ScheduledAction to the owning ItemSyncer's store
 * handler.
 */
package com.sysator.location

import com.sysator.mi9.addon.ScheduledAction

class ResultHandlerLambda(private val owner: ItemSyncer) :
    suspend (ScheduledAction) -> Unit {
    override suspend fun invoke(item: ScheduledAction) {
        owner.store.handle(item)
    }
}
