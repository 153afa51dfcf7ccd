/*
 * Adds a retried load for KeyProvider keys on top of BaseSession's key handling, then routes the
 * loaded RouteDetails by its settings tier. Retry count and delay come from config.guidance;
 * success goes to SyncWrappers, to handler, or to SyncWrappers plus a source reload, and failure
 * is dispatched as a wrapped error.
 */
package com.sysator.mi9.sync2

import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.json.Fetcher
import com.sysator.activation.service.StartupManager
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.fetch.json.sources.appresources.retryWithDefaults
import com.sysator.mi9.b.states.MiSyncManager
import com.sysator.mi9.json.KeyMarker
import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.keys.base.RouteDetails
import com.sysator.mi9.k.loaders.KeyProvider
import com.sysator.mi9.k.loaders.SyncCollector
import com.sysator.mi9.model.Failure
import com.sysator.mi9.model.OutcomeSuccess
import com.sysator.mi9.model.TierHigh
import com.sysator.mi9.model.TierLow
import com.sysator.mi9.model.TierMid
import java.util.concurrent.TimeoutException

/**
 * The secondary constructor's handler does nothing, so tier-mid results go nowhere unless a
 * subclass passes its own handler.
 */
abstract class AbstractSessionRunner(
    transport: StartupManager,
    val config: RouteSession,
    private val handler: suspend (Source, RouteDetails) -> Unit
) : BaseSession(transport) {

    constructor(
        transport: StartupManager,
        config: RouteSession
    ) : this(
        transport,
        config,
        { _, _ -> }
    )

    override suspend fun fetchWithKey(source: Source, key: KeyMarker) {
        // This runs first, so keys that BaseSession handles are reloaded before any retry below
        // starts.
        super.fetchWithKey(source, key)
        if (key is KeyProvider) {
            val policy = config.guidance
            val retries = policy.retries
            val wait = policy.delayMillis
            // A missing result is treated as a timeout
            val result = retryWithDefaults(
                attempts = retries,
                delays = wait,
                predicate = AlertFilter,
                block = LoadContinuation(key, this)
            ) ?: Failure(TimeoutException())
            when (result) {
                is OutcomeSuccess -> {
                    MiSyncManager.version = 0
                    // The success payload must be a RouteDetails, or this cast throws.
                    val obj = result.data as RouteDetails
                    when (obj.settings) {
                        TierLow -> {
                            val wrappedA = SyncWrappers.wrapKey(obj)
                            SyncWrappers.dispatch(wrappedA)
                        }
                        TierMid -> {
                            handler(source, obj)
                        }
                        // Tier high does what tier low does and then also reloads the source
                        // through a new SyncCollector on the same transport.
                        TierHigh -> {
                            val wrappedASingle = SyncWrappers.wrapKey(obj)
                            SyncWrappers.dispatch(wrappedASingle)
                            val coll = SyncCollector(this.transport)
                            (source.load() as Executor2<Fetcher>).execute(coll)
                        }
                    }
                }
                is Failure<*> -> {
                    // This branch covers both a failure returned by the retry and the timeout
                    // failure that replaces a null result.
                    val wrappedE = SyncWrappers.wrapError(result.cause)
                    SyncWrappers.dispatch(wrappedE)
                }
            }
        }
    }
}
