/*
 * Holds the scope, actions and broadcast receiver used to watch for Bluetooth device discoveries
 * and WiFi scan results, and tears them down in order: canScan unregisters the receiver first,
 * then shuts the scope, returning only whether unregistering succeeded.
 */
package com.sysator.mi9.bluetooth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.wifi.ScanResult
import com.sysator.mi9.appresources.ContextUtils
import com.sysator.mi9.wifi.account.ScopeFactory
import kotlinx.coroutines.Job
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ScanMonitor(
    internal val context: Context,
    internal val reportInterval: Long,
    internal val onFound: (Any) -> Unit,
    internal val onLost: (Any) -> Unit,
) {
    internal val lifecycle = ScopeFactory.createLauncher(Job(null))
    internal var defaultAction: () -> Long? = DefaultAction
    internal var monitorAction: () -> List<ScanResult> = ScanResultsProvider(this)
    private var receiver: BroadcastReceiver = DiscoveryReceiver(this)
    /**
     * One filter matches both device-found and scan-results broadcasts, so a single receiver
     * handles both event kinds.
     */
    private var filter: IntentFilter = IntentFilter().apply {
        addAction("android.bluetooth.device.action.FOUND")
        addAction("android.net.wifi.SCAN_RESULTS")
    }

    init {
        context.registerReceiver(receiver, filter)
    }

    /**
     * Unregisters the discovery receiver and shuts down the monitor's scope.
     * Returns whether the receiver was unregistered.
     */
    suspend fun canScan(): Boolean {
        val unregistered = unregisterReceiver()
        suspendCoroutineUninterceptedOrReturn<Unit> { lifecycle.awaitCompletion(it) }
        return unregistered
    }

    private fun unregisterReceiver(): Boolean = ContextUtils.unregisterSafely(context, receiver)

    companion object {
        // Shared across every instance; @Volatile makes a write on one thread visible to the
        // others.
        @Volatile
        @JvmStatic
        var lastScanTime: Long = 0
    }
}
