/*
 * Reacts to one broadcast action by launching a coroutine that runs collectScanResults, which gets
 * a batch from ConnectionMonitor.scheduleReset and calls update on each of its items. Errors from
 * that work go to ErrorReporter instead of escaping the launched coroutine.
 */
package com.sysator.mi9.sync

import android.content.Intent
import com.sysator.mi9.bluetooth.ErrorReporter
import com.sysator.location.ConnectionMonitor
import com.sysator.mi9.queue.BaseReceiver
import com.sysator.mi9.json.provider.DelayUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

abstract class ScanBroadcastReceiver : BaseReceiver() {

    private suspend fun awaitDelay(delayMs: Long) {
        delay(delayMs)
    }

    suspend fun collectScanResults(delayMs: Long) {
        awaitDelay(delayMs)
        // A null batch or a null item list ends the pass with no updates.
        val rssiMap = ConnectionMonitor.scheduleReset() ?: return
        rssiMap.getItems()?.forEach { pageCache ->
            pageCache.update()
        }
    }

    override fun handleIntent(intent: Intent) {
        if (intent.action == "com.sysator.mi9.receivers.SearchBroadcastReceiver") {
            if (DelayUtils.isUnavailable) return
            callback().launch {
                // Failures are reported instead of being propagated
                runCatching { collectScanResults(4649L) }
                    .exceptionOrNull()
                    ?.let { ErrorReporter.report(it) }
            }
        }
    }
}
