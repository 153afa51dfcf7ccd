/*
 * Resolves a location sample for each poll. It first picks the best sample the scanner already
 * holds, relaunches the detector when there is none, and then waits on the detector's span within
 * a timeout. The detector calls back into searchNearby, which runs a ScanSession that reloads
 * samples through loadNearby and sends each scan resource to dispatch, which hands it to the
 * provider. startDetection launches the detector on the scope, and fetch waits on that scope
 * before disconnecting.
 */
package com.sysator.mi9.sync

import android.content.Context
import com.sysator.mi9.bluetooth.ScanComponentBase
import com.sysator.mi9.bluetooth.ScanListener
import com.sysator.mi9.scope.CoroutineLauncher
import com.sysator.mi9.wifi.account.AccountManager
import com.sysator.mi9.wifi.account.ScanSession
import com.sysator.mi9.wifi.account.ScopeFactory
import com.sysator.mi9.b.states.CacheConfig
import com.sysator.mi9.b.states.ClosedState
import com.sysator.mi9.b.states.IdleState
import com.sysator.mi9.b.states.OpenState
import com.sysator.mi9.b.states.StateBase
import com.sysator.mi9.state.ErrorDispatcher
import com.sysator.mi9.keys.LocationSample
import com.sysator.location.CommandHandler
import com.sysator.mi9.addon.BindingAction
import com.sysator.mi9.model.Delay
import com.sysator.mi9.model.Failure
import kotlin.math.abs
import kotlinx.coroutines.ar
import kotlinx.coroutines.ay
import kotlinx.coroutines.ce
import kotlinx.coroutines.da

class LocationResolver(
    private val context: Context,
    private val provider: CommandHandler,
    private val scanner: SyncController,
    private val settings: CacheConfig,
) : Pollable {

    private val scope: CoroutineLauncher = ScopeFactory.createScope(ce.a(null))
    /**
     * Every detector callback goes to searchNearby with its timestamp and session.
     */
    private val detector: AccountManager = AccountManager(context, settings) { timestamp, session ->
        searchNearby(timestamp, session)
    }

    private suspend fun searchNearby(
        threshold: Long,
        location: ay,
    ): Any? {
        // The session is limited to IdleState, ClosedState and OpenState, and uses
        // settings.maxAgeMs as its timeout.
        val allowed = kotlin.a.l.e(kotlin.a.l.b(arrayOf<StateBase>(IdleState, ClosedState, OpenState)))
        val timeoutMs = settings.maxAgeMs
        return Delay.runWithResource(
            ScanSession(allowed, timeoutMs, threshold, location) { loadNearby(it) },
        ) { dispatch(it) }
    }

    suspend fun loadNearby(existingTime: Long): LocationSample? {
        val samples = scanner.loadItems(69)
        return pickBest(samples, existingTime)
    }

    // Prefers the newest sufficiently accurate sample, else the most accurate recent one.
    fun pickBest(samples: List<LocationSample>, minTimestamp: Long): LocationSample? {
        // A sample needs a non-null bearing of at least zero. Recency is measured against
        // minTimestamp in either direction. For example, bearings 200 and 150 are both above 107,
        // so minBy returns 150. If recent is empty, the result is null.
        val usable = samples.filter { it.bearing != null && accuracyOf(it) >= 0f }
        val recent = usable.filter { abs(minTimestamp - it.uptime) <= settings.sizeBytes }
        val accurate = recent.filter { accuracyOf(it) <= 107.0f }
        return accurate.maxByOrNull { it.uptime } ?: recent.minByOrNull { accuracyOf(it) }
    }

    private fun accuracyOf(sample: LocationSample): Float {
        // A null bearing maps to Float.MAX_VALUE. pickBest removes such samples before it calls
        // this.
        return sample.bearing ?: Float.MAX_VALUE
    }

    fun startDetection(): Any {
        // Returns this so the call can be chained.
        CoroutineLauncher.asyncDefault(scope) { detector.start() }
        return this
    }

    override suspend fun poll(): Any? {
        var startTime = System.currentTimeMillis()

        val sample = loadNearby(startTime)
        // When nothing is cached, the detector is relaunched and startTime is reset, so span
        // measures from the relaunch.
        if (sample == null) {
            ar.a {
                detector.tryLaunch()
                startTime = System.currentTimeMillis()
            }
        }

        // For example, a maxAgeMs of 1000 gives 3822.0, which toLong turns into 3822 ms.
        val timeoutMs = settings.maxAgeMs * 3.822
        return da.b((timeoutMs).toLong()) {
            // A null result from the da.b call becomes Failure(null).
            detector.span(sample, startTime).await()
        } ?: Failure(null)
    }

    suspend fun dispatch(resource: ScanComponentBase) {
        // A resource that is not a ScanListener is reported with an empty message and is not
        // handled.
        if (resource !is ScanListener) {
            ErrorDispatcher.dispatchError(resource, "")
            return
        }
        val action = BindingAction(resource.formatter)
        val result = Delay.runWithResource(action) { provider.handle(it) }
        // The callback gets whatever runWithResource returns for the provider's handling of the
        // BindingAction.
        resource.callback.invoke(result)
    }

    override suspend fun fetch(): Any {
        // The scope is awaited first, so the detector work launched by startDetection is waited on
        // before disconnecting.
        scope.awaitCompletion()
        return detector.disconnect()
    }
}
