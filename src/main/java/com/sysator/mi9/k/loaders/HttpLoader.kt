/*
 * Session runner that first dispatches the wrapped route details, then runs a SessionStarter
 * through the executor that the given source loads.
 */
package com.sysator.mi9.k.loaders

import android.content.Context
import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.keys.base.RouteDetails
import com.sysator.activation.service.StartupManager
import com.sysator.mi9.sync2.AbstractSessionRunner
import com.sysator.mi9.sync2.SessionStarter
import com.sysator.mi9.sync2.SyncWrappers

class HttpLoader(
    private val context: Context,
    routeSession: RouteSession,
    private val source: RouteDetails,
    startup: StartupManager
) : AbstractSessionRunner(startup, routeSession) {

    override suspend fun fetchSuspend(source: Source) {
        // The parameter shadows the property, so this.source names the RouteDetails given to the
        // constructor, not the Source argument.
        val success = SyncWrappers.wrapKey(this.source)
        SyncWrappers.dispatch(success)
        val executor = source.load() as Executor2<SessionStarter>
        // The config and transport passed here are inherited from AbstractSessionRunner.
        executor.execute(SessionStarter(context, config, transport))
    }
}
