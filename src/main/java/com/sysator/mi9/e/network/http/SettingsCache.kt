/*
 * Caches one NamedFlag fetched from a provider. fetchResult waits, with a timeout, until
 * setProvider has completed the deferred, then returns the cached flag or fetches a new one. Every
 * fetched result, including the fallback, is stored in the volatile field.
 */
package com.sysator.mi9.e.network.http

import com.sysator.mi9.appresources.awaitWithTimeout
import com.sysator.mi9.api.NamedFlag
import com.sysator.mi9.api.NamedFlagHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

object SettingsCache {

    var provider: Fetchable<NamedFlag?>? = null
        get() = field!!
        private set

    @Volatile
    private var cached: NamedFlag? = null

    // Completed once a provider has been set.
    private val channel = CompletableDeferred<Unit>()

    fun setProvider(value: Fetchable<NamedFlag?>) {
        provider = value
        // Only the first call completes the deferred; later calls replace the provider alone.
        channel.complete(Unit)
    }

    suspend fun fetchResult(): NamedFlagHolder {
        awaitWithTimeout(channel, 433512L)
        return NamedFlagHolder(getOrFetch())
    }

    private suspend fun getOrFetch() = with(cached) {
        if (this == null || name == null) {
            fetchFromNetwork()
        } else this
    }

    // Retries on every failure; an empty flag is cached when nothing was emitted.
    private suspend fun fetchFromNetwork() = (flow {
        // A null fetch result is thrown so that retry runs the block again.
        val v = provider?.fetch() ?: throw Throwable()
        emit(v)
    }.retry { true }.firstOrNull() ?: NamedFlag(null, false)).also { cached = it }

}
