/*
 * Suspends the caller until the WifiScanner's flow reports completion through awaitCompletion.
 */
package com.sysator.mi9.sync

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class AwaitLambda(private val cache: WifiScanner) {

    suspend operator fun invoke(scope: CoroutineScope) {
        suspendCoroutineUninterceptedOrReturn<Unit> { cache.flow.awaitCompletion(it) }
    }
}
