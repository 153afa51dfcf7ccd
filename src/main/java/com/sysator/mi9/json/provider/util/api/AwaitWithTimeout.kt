/*
 * Waits for a deferred value for at most the given milliseconds; null when the time runs out.
 */
package com.sysator.mi9.json.provider.util.api

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeoutOrNull

suspend fun <T> awaitWithTimeout(deferred: Deferred<T>, millis: Long): T? =
    withTimeoutOrNull(millis) { deferred.await() }
