/*
 * Cancels the manager held by the given WifiScanner when invoked, as a suspending step.
 */
package com.sysator.mi9.sync

import kotlinx.coroutines.CoroutineScope

internal class FlushLambda(private val cache: WifiScanner) {
    suspend operator fun invoke(scope: CoroutineScope) {
        cache.manager.cancel()
    }
}
