/*
 * Publishes a last-seen time, starts all scans with the configured timeout, then waits on the
 * scanner's IO scope for at most half that timeout (LaunchScanCoroutine then cancels that scope).
 * For example, a 10000 ms timeout sets the mark to now plus 15000.
 */
package com.sysator.mi9.l.scanner

import com.sysator.mi9.bluetooth.ScanMonitor
import kotlinx.coroutines.withTimeoutOrNull

internal class DelayedScanCoroutine(
    private val owner: WirelessScanner
) {
    suspend fun run() {
        val timeout = owner.settings.windowStart
        val halfTimeout = timeout / 2
        // The scan window covers the timeout plus the extra half used below.
        ScanMonitor.lastScanTime = System.currentTimeMillis() + timeout + halfTimeout

        owner.runAllScans(timeout)

        withTimeoutOrNull(halfTimeout) {
            AwaitJobCoroutine(owner).invoke(this)
        }
    }
}
