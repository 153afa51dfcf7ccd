/*
 * Suspend task that starts the given sync controller when invoked.
 */
package com.sysator.location

import com.sysator.mi9.sync.SyncController

internal class ByStoreCoroutine(private val cache: SyncController) : suspend () -> Unit {
    override suspend fun invoke() {
        cache.start()
    }
}
