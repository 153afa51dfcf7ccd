/*
 * Startup fetcher that reacts only to the start key. That key produces a session state whose
 * `AppSession` is built from the key's context.
 */
package com.sysator.mi9.actions

import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.data.states.SessionState
import com.sysator.mi9.json.Fetcher
import com.sysator.mi9.json.KeyMarker
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.sync2.AppSession
import com.sysator.mi9.startup.loaders.StartEvent

class InitFlow : Fetcher {

    override suspend fun fetchWithKey(source: Source, key: KeyMarker) {
        when (key) {
            is StartEvent -> {
                val context = key.context
                (source.load() as Executor2<Fetcher>).execute(SessionState(context, AppSession(context)))
            }
            else -> {}
        }
    }

    override fun fetch(): Any = Unit

    override suspend fun fetchSuspend(source: Source) {}
}
