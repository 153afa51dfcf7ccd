/*
 * Maps each incoming key to the next state and hands it to the executor returned by
 * `source.load()`. Restart and resume keys lead to the same state, while start and context keys
 * build a session state around the context the key carries. Keys matching no branch are ignored.
 */
package com.sysator.mi9.k.loaders

import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.data.states.SessionState
import com.sysator.mi9.events.ResumeEvent
import com.sysator.mi9.json.Fetcher
import com.sysator.mi9.json.KeyMarker
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.sync2.AppSession
import com.sysator.mi9.startup.ContextEvent
import com.sysator.mi9.startup.ContextSession

class StartupFlow : Fetcher {

    override suspend fun fetchWithKey(source: Source, key: KeyMarker) {
        when (key) {
            is RestartEvent -> {
                // Resume below executes this same `RestartState(null)`, so both keys lead to the
                // same state.
                (source.load() as Executor2<Fetcher>).execute(RestartState(null))
            }
            is StartEvent -> {
                val context = key.context
                (source.load() as Executor2<Fetcher>).execute(SessionState(context, AppSession(context)))
            }
            is ContextEvent -> {
                val context = key.context
                // The context key differs from the start key only in using `ContextSession`
                // instead of `AppSession`.
                (source.load() as Executor2<Fetcher>).execute(SessionState(context, ContextSession(context)))
            }
            is ResumeEvent -> {
                (source.load() as Executor2<Fetcher>).execute(RestartState(null))
            }
        }
    }

    override fun fetch(): Any = Unit

    /**
     * Unkeyed fetches do nothing here, so only `fetchWithKey` ever changes state.
     */
    override suspend fun fetchSuspend(source: Source) {}
}
