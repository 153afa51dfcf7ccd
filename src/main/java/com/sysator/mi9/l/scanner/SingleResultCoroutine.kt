/*
 * Maps one BLE scan result, stamped with the owner's clock, and reports it as a one-item list.
 */
package com.sysator.mi9.l.scanner

import android.bluetooth.le.ScanResult
import com.sysator.mi9.data.scan.ScanResultData
import com.sysator.mi9.bluetooth.ScanResultMapper

internal class SingleResultCoroutine(
    private val owner: WirelessScanner,
    private val scanResult: ScanResult
) : suspend () -> Unit {
    override suspend fun invoke() {
        val scanTime = owner.clock()
        val result = ScanResultMapper.fromScanResult(
            scanResult,
            scanTime,
            owner.settings.windowEnd,
            owner.scanStartedAt
        )

        // A result the mapper rejects is dropped, so onResults is not called at all.
        if (result != null) {
            owner.onResults(listOf<ScanResultData>(result))
        }
    }
}
