/*
 * A callable wrapper that forwards each LoadTask to the owner's store.
 */
package com.sysator.location

import com.sysator.mi9.addon.connection.LoadTask

class ForwardFCoroutine(private val owner: ItemSyncer) {
    suspend operator fun invoke(task: LoadTask) {
        owner.store.handle(task)
    }
}
