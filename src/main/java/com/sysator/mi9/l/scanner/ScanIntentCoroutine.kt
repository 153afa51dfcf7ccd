/*
 * Waits on the given intent with the given timeout, then passes the outcome, which may be null, to
 * the result handler the scanner held when the wait began.
 */
package com.sysator.mi9.l.scanner

import android.content.Intent
import com.sysator.mi9.data.scan.ScanResultData

internal class ScanIntentCoroutine(
    private val manager: WirelessScanner,
    private val waitForIntent: suspend (Intent, Long) -> List<ScanResultData>,
    private val intent: Intent,
    private val timeoutMillis: Long
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The result handler is read before waiting for the intent.
        val onResults = manager.onResults
        val result = waitForIntent(intent, timeoutMillis)
        onResults(result)
    }
}
