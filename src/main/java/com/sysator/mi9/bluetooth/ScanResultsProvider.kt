package com.sysator.mi9.bluetooth

import android.net.wifi.ScanResult

/** Fetches the current WiFi scan results, or an empty list when they are unavailable. */
internal class ScanResultsProvider(private val scanner: ScanMonitor) : () -> List<ScanResult> {

    override fun invoke(): List<ScanResult> = fetch()

    private fun fetch(): List<ScanResult> {
        val results = runCatching {
            WifiManagerProvider.get(scanner.context)?.scanResults
        }.getOrNull()

        return results ?: emptyList()
    }
}
