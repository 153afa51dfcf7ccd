/*
 * Turns callback-style work into suspend calls that return the first delivered value, or the
 * result of awaitWithTimeout when no value arrives in time.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.awaitWithTimeout
import com.sysator.mi9.model2.Configurable
import kotlinx.coroutines.CompletableDeferred

object Delay {

// Hands the block a completion callback, then waits up to the timeout for the delivered value.
suspend fun <T> runWithTimeout(
    code: Long,
    block: suspend ((T) -> Unit) -> Unit
): T? {

    // The deferred completes once, so CompletableDeferred ignores any later calls to the callback.
    val params = CompletableDeferred<T>()
    // The block runs to its end before the wait begins, so time the block itself spends suspended
    // is not counted against the timeout.
    block({ params.complete(it) })
    return awaitWithTimeout(params, code)
}

private suspend fun <T> runInResource(
    o: Configurable,
    code: Long,
    block: suspend (Configurable) -> Unit
): T? {

    o.formatter
    return runWithTimeout<T>(code) {

        // A result arrives only when whoever holds the Configurable invokes the formatter
        // installed here.
        @Suppress("UNCHECKED_CAST")
        o.formatter = { v: Any? -> it(v as T) }
        block(o)
    }
}

suspend fun <T> runWithResource(
    o: Configurable,
    block: suspend (Configurable) -> Unit
): T? {

    // The timeout is the Configurable's own code value.
    return runInResource(o, o.code, block)
}

}
