/*
 * Coroutine helpers. A lazily created mutex decides isUnavailable, withTimeout runs its block only
 * when its scope ends, and the two send helpers try a send that cannot wait before falling back to
 * one that blocks or suspends.
 */
package com.sysator.mi9.json.provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object DelayUtils {
    /**
     * lazy runs EngineFactory on first access and caches its result, including a null.
     */
    private val engine by lazy(EngineFactory)

    /**
     * True when the cached mutex is null or when creating it threw.
     */
    val isUnavailable: Boolean
        get() = runCatching { engine }.getOrNull() == null

    // Suspends until cancelled, then runs the block without cancellation.
    suspend fun withTimeout(millis: Long, block: suspend CoroutineScope.() -> Unit): Nothing =
        coroutineScope {
            try {
                awaitCancellation()
            } finally {
                // awaitCancellation only ends by throwing, so this runs on every exit, including
                // cancellation.
                withDelay(millis, block)
            }
        }

    /**
     * NonCancellable lets the block run even though the caller is already cancelled.
     */
    suspend fun withDelay(millis: Long, block: suspend CoroutineScope.() -> Unit): Any? {
        return withContext(NonCancellable) {
            withTimeoutOrNull(millis, block)
        }
    }

    // Falls back to a blocking send when the element cannot be sent at once.
    fun <E> dispatchAsync(cont: SendChannel<E>, result: E) {
        try {
            if (cont.trySend(result).isSuccess) {
                return
            }
            runBlocking {
                // Failures of the blocking send, such as a closed channel, are swallowed here.
                runCatching { cont.send(result) }
            }
        } catch (ex: NoSuchMethodError) {
            if (!cont.trySend(result).isSuccess) {
                runBlocking {
                    cont.send(result)
                }
            }
        }
    }

    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    suspend fun <E> tryAwait(cont: SendChannel<E>, result: E) {
        try {
            if (cont.trySend(result).isSuccess) return
        } catch (ex: NoSuchMethodError) {
            // offer is the older send that does not wait, and it is used when trySend cannot be
            // called.
            if (cont.offer(result)) return
        }
        // Suspends until the channel has room, and throws if the channel is closed.
        cont.send(result)
    }
}
