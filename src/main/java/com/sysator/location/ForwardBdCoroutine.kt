/*
 * A callable wrapper that forwards each ScheduledAction to the owner's store.
 */
package com.sysator.location

class ForwardBdCoroutine(private val owner: ItemSyncer) {
    suspend operator fun invoke(act: ScheduledAction) {
        owner.store.handle(act)
    }
}
