/*
 * Session runner that sets up the transport's cache, sync and backend from the config, then runs a
 * DispatchHandler through the executor that the given source loads.
 */
package com.sysator.mi9.k.loaders

import android.content.Context
import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.keys.RouteSession
import com.sysator.activation.service.StartupManager
import com.sysator.mi9.sync2.AbstractSessionRunner
import com.sysator.mi9.actions.DispatchHandler

class MapLoader(
    private val context: Context,
    config: RouteSession,
    startup: StartupManager
) : AbstractSessionRunner(startup, config) {

    override suspend fun fetchSuspend(source: Source) {
        // These set-up calls run before the handler is built, so the handler receives a transport
        // that is already set up.
        transport.initCache(config.options)
        transport.initSync(config.destination)
        transport.initBackend(config)
        val executor = source.load() as Executor2<DispatchHandler>
        executor.execute(DispatchHandler(transport, config))
    }
}
