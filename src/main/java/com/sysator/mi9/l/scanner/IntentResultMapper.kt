/*
 * Turns one broadcast intent and its scan time into at most one ScanResultData, using the owner's
 * max age and start time.
 */
package com.sysator.mi9.l.scanner

import android.content.Intent
import com.sysator.mi9.data.scan.ScanResultData
import com.sysator.mi9.bluetooth.ScanResultMapper

internal class IntentResultMapper(
    private val owner: WirelessScanner
) {
    suspend fun map(
        intent: Intent,
        scanTime: Long
    ): List<ScanResultData> {
        // An intent the mapper rejects gives an empty list.
        return listOfNotNull(
            ScanResultMapper.fromIntent(
                intent,
                scanTime,
                owner.settings.windowEnd,
                true,
                owner.scanStartedAt
            )
        )
    }
}
