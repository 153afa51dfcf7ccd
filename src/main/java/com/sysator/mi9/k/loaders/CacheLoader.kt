/*
 * Session step that prepares the transport's storage, backend, tracker and logger from the store,
 * then hands a FetchResult sharing that store and transport to the executor that the source loads.
 */
package com.sysator.mi9.k.loaders

import android.content.Context
import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.keys.RouteSession
import com.sysator.activation.service.StartupManager
import com.sysator.mi9.sync2.BaseSession
import com.sysator.mi9.actions.FetchResult

class CacheLoader(
    private val context: Context,
    private val store: RouteSession,
    transport: StartupManager
) : BaseSession(transport) {

    override suspend fun fetchSuspend(source: Source) {
        // All four init calls finish, in this fixed order, before FetchResult is created.
        transport.initStorage(store.preferences)
        transport.initBackend(store)
        transport.initTracker(store)
        transport.initLogger(store.loggerConfig)
        val executor = source.load() as Executor2<FetchResult>
        executor.execute(FetchResult(context, store, transport))
    }
}
