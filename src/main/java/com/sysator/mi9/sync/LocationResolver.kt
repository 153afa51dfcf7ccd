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
import com.sysator.location.CommandBase
import com.sysator.mi9.model.Outcome
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class LocationResolver(
    internal val context: Context,
    internal val provider: CommandHandler,
    internal val scanner: SyncController,
    private val settings: CacheConfig,
) : Pollable {

    val scope: CoroutineLauncher = ScopeFactory.createLauncher(Job(null))
    /**
     * Every detector callback goes to searchNearby with its timestamp and session.
     */
    internal val detector: AccountManager = AccountManager(context, settings) { timestamp, session ->
        searchNearby(timestamp, session)
    }

    internal suspend fun searchNearby(
        threshold: Long,
        location: Deferred<*>?,
    ): Outcome {
        // The session is limited to IdleState, ClosedState and OpenState, and uses
        // settings.maxAgeMs as its timeout.
        val allowed = listOf<StateBase>(IdleState.instance, ClosedState.instance, OpenState.instance)
        val timeoutMs = settings.maxAgeMs
        val reload: suspend (Long) -> LocationSample? = { loadNearby(it) }
        @Suppress("UNCHECKED_CAST")
        return Delay.runWithResource<Outcome>(
            ScanSession(allowed, timeoutMs, threshold, location, reload as Function2<Any?, Any?, Any?>, 0),
        ) { dispatch(it as ScanComponentBase) } ?: Failure(null)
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
        val start: suspend CoroutineScope.() -> Unit = { detector.start() }
        @Suppress("UNCHECKED_CAST")
        CoroutineLauncher.asyncDefault(scope, start as Function2<Any?, Any?, Any?>)
        return this
    }

    override suspend fun poll(): Outcome {
        var startTime = System.currentTimeMillis()

        val sample = loadNearby(startTime)
        // When nothing is cached, the detector is relaunched and startTime is reset, so span
        // measures from the relaunch.
        if (sample == null) {
            coroutineScope {
                detector.tryLaunch()
                startTime = System.currentTimeMillis()
            }
        }

        // For example, a maxAgeMs of 1000 gives 3822.0, which toLong turns into 3822 ms.
        val timeoutMs = settings.maxAgeMs * 3.822
        return withTimeoutOrNull((timeoutMs).toLong()) {
            // A null result from withTimeoutOrNull becomes Failure(null).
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
        val result = Delay.runWithResource<Any>(action) { provider.handle(it as CommandBase) }
        // The callback gets whatever runWithResource returns for the provider's handling of the
        // BindingAction.
        resource.callback.invoke(result)
    }

    override suspend fun fetch(): Boolean {
        // The scope is awaited first, so the detector work launched by startDetection is waited on
        // before disconnecting.
        suspendCoroutineUninterceptedOrReturn<Unit> { scope.awaitCompletion(it) }
        return detector.disconnect()
    }
}
