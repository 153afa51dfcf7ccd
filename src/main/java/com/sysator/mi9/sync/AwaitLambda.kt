/*
 * Suspends the caller until the WifiScanner's flow reports completion through awaitCompletion.
 */
package com.sysator.mi9.sync

import kotlinx.coroutines.CoroutineScope

internal class AwaitLambda(private val cache: WifiScanner) {

    suspend operator fun invoke(scope: CoroutineScope) {
        cache.flow.awaitCompletion()
    }
}
