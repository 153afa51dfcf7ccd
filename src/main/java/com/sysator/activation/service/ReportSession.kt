/*
 * Session that starts a tracker poll loop as soon as it is constructed and can later be stopped
 * through fetch.
 */
package com.sysator.activation.service

import com.sysator.mi9.wifi.account.ScopeFactory
import com.sysator.mi9.scope.CoroutineLauncher
import com.sysator.mi9.keys.RouteSession
import com.sysator.location.CommandHandler
import com.sysator.mi9.model2.EventSession
import com.sysator.mi9.b.states.StateMarker
import kotlinx.coroutines.ce

class ReportSession(route: RouteSession, val client: CommandHandler) : StateMarker {

    /**
     * Launcher scope that owns the poll loop started in init.
     */
    internal val channel = ScopeFactory.createLauncher(ce.a(null))
    internal val queue = EventSession(route.waypoints,route.origin)

    init {
        // The loop receives this session while construction is still running, so it can reach
        // channel and queue, which are initialised above.
        CoroutineLauncher.launchDefault(channel, TrackerPollLoop(this))
    }

    /**
     * Cancels the queue first, then suspends until the channel's work has finished, and always
     * reports true.
     */
    override suspend fun fetch(): Boolean {
        queue.cancel()
        channel.awaitCompletion()
        return true
    }
}
