/*
 * Settles a deferred with the WiFi manager's latest scan results for one broadcast. It settles it
 * with null when the context or intent is missing, or when the results are unreadable or empty.
 */
package com.sysator.mi9.sync

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.sysator.mi9.bluetooth.scanner.session.batch.ResultBatch
import kotlinx.coroutines.CompletableDeferred

/**
 * Completes [result] with the WiFi scan results when [intent] carries [action];
 * completes it with null when there is no context or intent, or no scan could be read.
 */
internal class WifiScanCoroutine(
    private val context: Context?,
    private val intent: Intent?,
    private val result: CompletableDeferred<ResultBatch?>,
    private val action: String,
    private val timestamp: Long,
) {
    suspend fun run() {
        if (context == null || intent == null) {
            result.complete(null)
            return
        }
        // A different action returns without completing result, leaving it for another completer.
        if (intent.action != action) return
        // Thrown exceptions, a missing service or a non-WifiManager service all become null here.
        val scan = runCatching {
            (context!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.scanResults
        }.getOrNull()
        // An empty list also gives null, so a ResultBatch never holds zero scans.
        if (scan != null) result.complete(if (scan.isNotEmpty()) ResultBatch(timestamp, scan, 0) else null)
        else result.complete(null)
    }
}
