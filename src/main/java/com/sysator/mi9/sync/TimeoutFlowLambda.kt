/*
 * Passes a timed location task, built on the main looper, to the shared WifiScanner, then relays
 * matching samples from the scanner's scope to the collector.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.keys.LocationSample
import com.sysator.mi9.location.LocationClient
import com.sysator.mi9.location.callback.TimedLocationTask
import com.sysator.mi9.model.Delay
import com.sysator.mi9.model.LocationFix
import com.sysator.mi9.commands.BaseRequestTask
import com.sysator.mi9.looper.MainLooper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeout
import kotlin.math.abs

/**
 * Runs a timed location task, then forwards the samples whose uptime lies
 * within [timeout] of [interval] until [delay] runs out.
 */
internal class TimeoutFlowLambda(
    private val locationSource: LocationFix,
    private val timeout: Long,
    private val cache: WifiScanner,
    private val delay: Long,
    private val interval: Long,
    private val flow: FlowCollector<LocationSample>
) {

    suspend operator fun invoke() {
        val task = TimedLocationTask(LocationClient(locationSource, MainLooper.getMainLooper()), timeout)
        Delay.runWithResource<Any>(task) {
            cache.runWith(it as BaseRequestTask)
        }
        // withTimeout throws TimeoutCancellationException if the scope is still being collected
        // when delay elapses.
        withTimeout(delay) {
            // With interval 1000 and timeout 200, a sample at uptime 1150 is emitted (gap 150) but
            // one at 1300 is dropped (gap 300); the bound is inclusive.
            cache.scope.collect { value ->
                if (abs(value.uptime - interval) <= timeout) {
                    flow.emit(value)
                }
            }
        }
    }
}
