/*
 * Runs DelayedRetry for the cache through withContext with the context bf.b supplies, suspending
 * until it finishes and returning its result.
 */
package com.sysator.location

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class StoreLoadCoroutine(private val cache: ItemSyncer) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? {
        return withContext(kotlinx.coroutines.bf.b(), DelayedRetry(cache))
    }
}
