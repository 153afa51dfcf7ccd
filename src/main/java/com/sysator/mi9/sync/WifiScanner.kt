/*
 * Serves location samples from a command repository and keeps a LocationTracker in step with them.
 * The tracker sends its requests back into handleRequest, which runs batch writes or reports the
 * current profile and gives each outcome to the request. Samples from a successful ListItemB batch
 * go into a shared flow. A collector launched at construction feeds that flow to the tracker's
 * onSample. Reads and polling go through Delay.runWithResource against the repository; alarm
 * scheduling hands a PendingIntent request to the tracker.
 */
package com.sysator.mi9.sync

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.sysator.mi9.model.Failure
import com.sysator.mi9.model.LocationFix
import com.sysator.mi9.model.OutcomeSuccess
import com.sysator.mi9.model.Delay
import com.sysator.mi9.model.Outcome
import com.sysator.mi9.e.state.Settings2
import com.sysator.location.ActionProvider
import com.sysator.location.CommandBase
import com.sysator.location.CommandHandler
import com.sysator.location.IndexedAction
import com.sysator.mi9.addon.connection.BatchAction
import com.sysator.mi9.addon.connection.EagerMode
import com.sysator.mi9.location.PendingIntentTask
import com.sysator.mi9.commands.BaseRequestTask
import com.sysator.mi9.commands.DefaultLocationTask
import com.sysator.mi9.placeselection.lambdas.AbstractItem
import com.sysator.mi9.placeselection.lambdas.ListItemA
import com.sysator.mi9.placeselection.lambdas.ListItemB
import com.sysator.mi9.keys.LocationSample
import com.sysator.mi9.receivers.MapBroadcastReceiver
import com.sysator.mi9.location.tracking.LocationTracker
import com.sysator.mi9.bluetooth.ErrorReporter
import com.sysator.mi9.scope.CoroutineLauncher
import com.sysator.mi9.wifi.account.ScopeFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

class WifiScanner(
    private val context: Context,
    internal val settings: Settings2,
    internal val repository: CommandHandler,
    internal val scanSource: ActionProvider
) : SyncController {
    /**
     * Every tracker request is routed to handleRequest, and start() runs during construction.
     */
    internal val manager = LocationTracker(context, { handleRequest(it) }, settings).apply { start() }
    /**
     * With no replay or buffer, emit suspends until the collector takes each sample, and samples
     * emitted while nobody collects are dropped.
     */
    internal val scope = MutableSharedFlow<LocationSample>()
    internal val flow = ScopeFactory.createLauncher(Job(null))

    init {
        val collect: suspend CoroutineScope.() -> Unit = { scope.collect { manager.onSample(it) } }
        @Suppress("UNCHECKED_CAST")
        CoroutineLauncher.launchDefault(flow, collect as Function2<Any?, Any?, Any?>)
    }

    /**
     * Any other AbstractItem subtype falls through the when and gets no result.
     */
    suspend fun handleRequest(r: AbstractItem) {
        when (r) {
            is ListItemB -> {
                val locations = r.items as List<LocationSample>
                // The request gets its outcome before any sample is emitted, so it sees the result
                // even if emitting suspends.
                val outcome = Delay.runWithResource<Outcome>(BatchAction(locations, EagerMode.instance)) { repository.handle(it as CommandBase) }
                r.formatter.invoke(outcome)
                // Stored samples are published only when the batch succeeded
                if (outcome is OutcomeSuccess) locations.forEach { scope.emit(it) }
            }
            is ListItemA -> r.formatter.invoke(
                Delay.runWithResource<Outcome>(BatchAction(r.items, EagerMode.instance)) { repository.handle(it as CommandBase) }
            )
            is DefaultLocationTask -> r.formatter.invoke(OutcomeSuccess(scanSource.complete()))
        }
    }

    suspend fun runWith(task: BaseRequestTask) {
        manager.dispatch(task)
    }

    /** Shutdown: cancels the tracker and waits for the sample collector to end (SyncLauncher). */
    override suspend fun fetch(): Boolean {
        coroutineScope { SyncLauncher(this@WifiScanner)(this) }
        return true
    }

    /** Registers the two PendingIntent location updates (RefreshLauncher). */
    override suspend fun start() {
        coroutineScope { RefreshLauncher(this@WifiScanner)(this) }
    }

    override suspend fun runWith(function: (List<LocationSample>) -> List<LocationSample>) {
        manager.write(function(manager.read()))
    }

    override suspend fun stop() {
        manager.clear()
    }

    /**
     * FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same requestCode and action.
     * Any exception here or in the request is reported, not rethrown.
     */
    suspend fun scheduleAlarm(requestCode: Int, fix: LocationFix) {
        try {
            val operation =
                PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    Intent(context, MapBroadcastReceiver::class.java).setAction("active"),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            Delay.runWithResource<Any>(PendingIntentTask(fix, operation)) { runWith(it as BaseRequestTask) }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    /**
     * startedAt is taken when createSession is called, not when the flow is collected. With an interval
     * of 1000 and a timeout of 2500, it emits about three times, at 0, 1000 and 2000 ms. A timeout
     * of 0 or less emits nothing, and each round reloads id 1.
     */
    override fun createSession(fix: LocationFix, intervalMillis: Long, timeoutMillis: Long): Flow<Any?> {
        val startedAt = System.currentTimeMillis()
        return flow {
            while (System.currentTimeMillis() - startedAt < timeoutMillis) {
                emit(loadItems(1))
                delay(intervalMillis)
            }
        }
    }

    /**
     * A Failure becomes an empty list, so callers cannot tell a failed query from an empty one.
     */
    override suspend fun loadItems(id: Int): List<LocationSample> =
        when (val outcome = Delay.runWithResource<Outcome>(IndexedAction(LocationSample, id)) { repository.handle(it as CommandBase) }) {
            is OutcomeSuccess -> outcome.value as List<LocationSample>
            else -> emptyList()
        }
}
