/*
 * Helpers for awaiting coroutine results under a time limit or through retries whose pauses grow
 * geometrically.
 */
package com.sysator.mi9.appresources

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeout

/**
 * The results of f are ignored, so acc comes back as passed unless f mutates it.
 */
fun foldEntries(acc: Any?, m: Map<*, *>, f: (Any?, Any?, Any?) -> Any?): Any? { for ((k, v) in m) f(acc, k, v); return acc }

/**
 * Throws TimeoutCancellationException if d does not finish within timeoutMs.
 */
suspend fun awaitWithTimeout(d: Deferred<Any?>, timeoutMs: Long): Any? =
    withTimeout(timeoutMs) { d.await() }

// Returns the first non-null result accepted by stopWhen, or null once all attempts are used up.
suspend fun retryWithBackoff(
    times: Int,
    initialDelayMs: Long,
    maxDelayMs: Long,
    factor: Double,
    stopWhen: (Any?) -> Boolean,
    block: suspend () -> Any?
): Any? {
    var delay = initialDelayMs
    repeat(times) {
        // An exception from block counts as a failed attempt.
        val r = runCatching { block() }.getOrNull()
        if (r != null && stopWhen(r)) return r
        kotlinx.coroutines.delay(delay)
        // With the defaults, 228 ms becomes 527 ms, then 1218 ms, until capped at maxDelayMs.
        delay = (delay * factor).toLong().coerceAtMost(maxDelayMs)
    }
    return null
}

suspend fun retryWithDefaults(
    times: Int,
    maxDelayMs: Long,
    stopWhen: (Any?) -> Boolean,
    block: suspend () -> Any?
): Any? = retryWithBackoff(times, 228, maxDelayMs, 2.312, stopWhen, block)
