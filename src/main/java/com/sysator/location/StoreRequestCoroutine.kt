/*
 * Forwards each IndexedAction it receives to the cache's handler, one per invocation.
 */
package com.sysator.location

internal class StoreRequestCoroutine(private val cache: ItemSyncer) : suspend (IndexedAction) -> Unit {
    override suspend fun invoke(p1: IndexedAction) {
        cache.handler.handle(p1)
    }
}
