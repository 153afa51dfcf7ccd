/*
 * Runs all of the owner's scans again with the configured timeout.
 */
package com.sysator.mi9.l.scanner

internal class AwaitJobCoroutine(
    private val owner: WirelessScanner
) {
    suspend fun run() {
        owner.runAllScans(owner.mScanSettings.getTimeoutMillis())
    }
}
