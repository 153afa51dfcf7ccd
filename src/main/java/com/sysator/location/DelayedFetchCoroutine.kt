/*
 * Builds a ProviderStarterLambda from the store and TimeUtils.elapsedSince of a fixed argument,
 * then runs it in a coroutineScope, which returns once every provider coroutine it starts has ended.
 */
package com.sysator.location

import com.sysator.mi9.bluetooth.TimeUtils

internal class DelayedFetchCoroutine(private val store: CommandHandler) : suspend () -> Unit {
    override suspend fun invoke() {
        val delay = TimeUtils.elapsedSince(740624515L)
        kotlinx.coroutines.coroutineScope { ProviderStarterLambda(delay, store)(this) }
    }
}
