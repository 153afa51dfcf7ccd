/*
 * Session step that builds a CacheLoader from this session's context, store and transport and
 * hands it to the executor that the given source loads.
 */
package com.sysator.mi9.k.loaders

import android.content.Context
import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.keys.RouteSession
import com.sysator.activation.service.StartupManager
import com.sysator.mi9.sync2.BaseSession

class SessionLoader(
    private val context: Context,
    private val store: RouteSession,
    transport: StartupManager
) : BaseSession(transport) {

    override suspend fun fetchSuspend(source: Source) {
        val executor = source.load() as Executor2<CacheLoader>
        // The same transport is passed on, so the CacheLoader shares this session's
        // StartupManager.
        val loader = CacheLoader(this.context, this.store, this.transport)
        executor.execute(loader)
    }
}
