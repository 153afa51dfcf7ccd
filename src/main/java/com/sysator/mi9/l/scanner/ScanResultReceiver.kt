/*
 * For each broadcast matching its action, launches on the scanner a coroutine that waits on that
 * intent and passes the result to the scanner's handler.
 */
package com.sysator.mi9.l.scanner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sysator.mi9.data.scan.ScanResultData

class ScanResultReceiver internal constructor(
    private val action: String,
    private val manager: WirelessScanner,
    private val scanBlock: suspend (Intent, Long) -> List<ScanResultData>
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent, or any other action, is ignored.
        if (context != null && intent != null && intent.getAction() == action) {
            val timeoutMillis = manager.clock.invoke()
            manager.launchScan(
                ScanIntentCoroutine(
                    manager,
                    scanBlock,
                    intent,
                    timeoutMillis
                )
            )
        }
    }
}
