/*
 * A callable wrapper that forwards each TimedAction to the owner's store.
 */
package com.sysator.location

class ForwardAvCoroutine(private val owner: ItemSyncer) {
    suspend operator fun invoke(action: TimedAction) {
        owner.store.handle(action)
    }
}
