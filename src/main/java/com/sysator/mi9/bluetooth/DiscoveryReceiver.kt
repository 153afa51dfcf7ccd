/*
 * The receiver ScanMonitor registers for device-found and Wi-Fi scan-results broadcasts: each one
 * is stamped with its arrival time and handed to BroadcastDispatchLambda on the monitor's scope.
 */
package com.sysator.mi9.bluetooth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sysator.mi9.scope.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope

internal class DiscoveryReceiver(private val owner: ScanMonitor) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        if (context == null) return
        val timestamp = CurrentTimeProvider()
        val block: suspend (CoroutineScope) -> Unit = { BroadcastDispatchLambda(owner, timestamp, action, context, intent)() }
        CoroutineLauncher.launchDefault(owner.lifecycle, block as Function2<*, *, *>)
    }
}
