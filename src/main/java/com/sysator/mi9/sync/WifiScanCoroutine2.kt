/*
 * Produces a nearby-search Outcome for LocationResolver. A given sample is searched directly, and
 * so is the result of loadNearby with a freshly recorded start time. If neither exists, it
 * registers a receiver for wifi scan results tied to an expiry deferred and schedules a
 * DelayedRequest on the owner scope. It then waits for the first update of a fetcher session built
 * from owner.config and passes that expiry on to searchNearby.
 */
package com.sysator.mi9.sync

import android.content.IntentFilter
import com.sysator.mi9.scope.CoroutineLauncher
import com.sysator.mi9.keys.LocationSample
import com.sysator.mi9.model.Failure
import com.sysator.mi9.model.LocationFix
import com.sysator.mi9.model.Outcome
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.firstOrNull

internal class WifiScanCoroutine2(
    private val sample: LocationSample?,
    private val owner: LocationResolver,
    private val startedAt: Ref.LongRef,
) {
    suspend fun run(): Outcome {
        val cachedSample = sample
            ?: run {
                // The time is recorded before loadNearby, so the shared reference holds the value
                // that call received.
                startedAt.element = System.currentTimeMillis()
                owner.loadNearby(startedAt.element)
            }
        if (cachedSample != null) {
            return owner.searchNearby(cachedSample.uptime, null)
        }

        val expiry = CompletableDeferred<Unit>()
        val action = "android.net.wifi.SCAN_RESULTS"
        val filterTimestamp = System.currentTimeMillis()
        val receiver = com.sysator.mi9.sync.ShutdownReceiver(expiry, action, filterTimestamp)
        owner.context.registerReceiver(receiver, IntentFilter(action))

        CoroutineLauncher.launchOn(
            owner.scope,
            DelayedRequest(17585L, owner, receiver, expiry)
        )

        val fix = LocationFix(
            owner.config.distance,
            0.0f,
            owner.config.heading,
            owner.config.distance,
            0L,
            owner.config.count,
            null
        )
        val session = owner.fetcher.createSession(
            fix,
            owner.config.timeoutMillis,
            owner.config.retryMillis
        )
        // If the session ends without emitting, a Failure with a bare Throwable is returned.
        val awaited = session.firstOrNull() ?: return Failure(Throwable())
        return owner.searchNearby(awaited.uptime, expiry)
    }
}
