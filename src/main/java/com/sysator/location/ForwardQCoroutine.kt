/*
 * A callable wrapper that forwards each ListAction to the owner's store.
 */
package com.sysator.location

class ForwardQCoroutine(private val owner: ItemSyncer) {
    suspend operator fun invoke(action: ListAction) {
        owner.store.handle(action)
    }
}
