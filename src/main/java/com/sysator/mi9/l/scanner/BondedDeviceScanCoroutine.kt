/*
 * Maps one device, together with its RSSI, payload and timestamp, into a ScanResultData and hands
 * it to the owner as a one-item list.
 */
package com.sysator.mi9.l.scanner

import android.bluetooth.BluetoothDevice
import com.sysator.mi9.data.scan.ScanResultData
import com.sysator.mi9.bluetooth.ScanResultMapper

internal class BondedDeviceScanCoroutine(
    private val device: BluetoothDevice?,
    private val owner: WirelessScanner,
    private val rssi: Int?,
    private val payload: ByteArray?,
    private val timestamp: Long
) {
    suspend fun run() {
        // A null device ends the run without reporting anything.
        val candidate = device ?: return
        val result = ScanResultMapper.fromRawBytes(
            candidate,
            rssi,
            payload,
            timestamp,
            owner.settings.windowEnd,
            owner.scanStartedAt
        )
        owner.onResults(listOf<ScanResultData>(result))
    }
}
