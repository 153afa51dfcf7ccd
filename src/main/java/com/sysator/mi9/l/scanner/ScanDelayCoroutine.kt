/*
 * Delegates to the owner's scanWifiResults with the stored timeout.
 */
package com.sysator.mi9.l.scanner

internal class ScanDelayCoroutine(
    private val owner: WirelessScanner,
    private val timeoutMillis: Long
) {
    suspend fun run() {
        owner.scanWifiResults(timeoutMillis)
    }
}
