/*
 * Session that carries a stored error and retry logic. An unkeyed fetch dispatches the wrapped
 * error. A retry key either schedules another attempt after a pause or gives up, and
 * `MiSyncManager.version` serves as the shared attempt counter.
 */
package com.sysator.mi9.actions

import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.json.Fetcher
import android.content.Context
import com.sysator.mi9.common.ErrorEvent
import com.sysator.mi9.common.Services
import com.sysator.mi9.b.states.MiSyncManager
import com.sysator.mi9.json.KeyMarker
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.sync2.BaseSession
import com.sysator.mi9.startup.dispatch
import com.sysator.mi9.startup.wrapError
import kotlinx.coroutines.delay

class SessionHandler(
    private val context: Context?,
    private val manager: RouteSession,
    services: Services,
    private val error: Throwable
) : BaseSession(services) {
    override suspend fun fetchSuspend(source: Source) {
        dispatch(wrapError(error))
    }

    override suspend fun fetchWithKey(source: Source, key: KeyMarker) {
        // The base session handles the key first, so its own processing runs before any retry
        // decision.
        super.fetchWithKey(source, key)
        when (key) {
            is RetryEvent -> {
                // Attempts are counted globally; past the limit an error is dispatched and the count restarts.
                if (MiSyncManager.version >= manager.retryPolicy.maxAttempts) {
                    dispatch(ErrorEvent(RuntimeException()))
                    MiSyncManager.version = 0
                } else {
                    // The counter is raised before the delay. For example, with `maxAttempts` at
                    // 3, values 0, 1 and 2 each schedule an attempt, and at 3 an error is
                    // dispatched.
                    MiSyncManager.version = MiSyncManager.version + 1
                    // Suspends this coroutine for 3317 ms without blocking a thread before the
                    // next attempt state runs.
                    delay(3317L)
                    (source.load() as Executor2<Fetcher>).execute(AttemptState(context, manager, services))
                }
            }
            else -> {}
        }
    }
}
