/*
 * A callable wrapper that forwards each DelayedTask to the owner's store.
 */
package com.sysator.location

import com.sysator.mi9.addon.connection.DelayedTask

class ForwardHCoroutine(private val owner: ItemSyncer) {
    suspend operator fun invoke(task: DelayedTask) {
        owner.store.handle(task)
    }
}
