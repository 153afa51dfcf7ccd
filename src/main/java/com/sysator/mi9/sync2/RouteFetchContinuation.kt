/*
 * Fetches a route by loading an Executor2 from the source and running an HttpLoader built from the
 * context, session, route and startup manager.
 */
package com.sysator.mi9.sync2

import android.content.Context
import com.sysator.activation.service.StartupManager
import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.k.loaders.HttpLoader
import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.keys.base.RouteDetails

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun fetchRoute(source: Source, route: RouteDetails, context: Context, session: RouteSession, startup: StartupManager) {
   (source.load<Executor2>()).execute(HttpLoader(context, session, route, startup))
}
