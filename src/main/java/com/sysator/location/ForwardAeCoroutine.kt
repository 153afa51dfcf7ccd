/*
 * A callable wrapper that forwards each DelayedAction to the owner's store.
 */
package com.sysator.location

class ForwardAeCoroutine(private val owner: ItemSyncer) {
    suspend operator fun invoke(act: DelayedAction) {
        owner.store.handle(act)
    }
}
