/*
 * Forwards each ListAction to the owner's store, exactly as ForwardQCoroutine does.
 */
package com.sysator.location

class ForwardQCoroutineAlt(private val owner: ItemSyncer) {
    suspend operator fun invoke(act: ListAction) {
        owner.store.handle(act)
    }
}
