/*
 * Returns the cache's fetch result; AsyncPairCoroutine runs it as one of two concurrent loads.
 */
package com.sysator.location

import kotlinx.coroutines.CoroutineScope

internal class FetchCoroutine(private val cache: ItemSyncer) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? {
        return cache.fetch()
    }
}
