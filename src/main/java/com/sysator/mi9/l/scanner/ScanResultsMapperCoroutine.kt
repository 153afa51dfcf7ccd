/*
 * Maps a batch of BLE scan results, all stamped with one clock reading, and reports the non-null
 * ones in a single onResults call. Even an empty batch is reported.
 */
package com.sysator.mi9.l.scanner

import android.bluetooth.le.ScanResult
import com.sysator.mi9.data.scan.ScanResultData
import com.sysator.mi9.bluetooth.ScanResultMapper

internal class ScanResultsMapperCoroutine(
    private val owner: WirelessScanner,
    private val scanResults: List<ScanResult>
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Read once so the whole batch shares one scan time.
        val currentTime = owner.clock()
        val results = mutableListOf<ScanResultData>()
        for (scanResult in scanResults) {
            val mapped = ScanResultMapper.fromScanResult(
                scanResult,
                currentTime,
                owner.settings.windowEnd,
                owner.scanStartedAt
            )

            if (mapped != null) {
                results.add(mapped)
            }
        }
        owner.onResults(results)
    }
}
