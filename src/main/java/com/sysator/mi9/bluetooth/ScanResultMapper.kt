/*
 * Turns the platform's scan results (Wi-Fi ScanResult, Bluetooth ACTION_FOUND intents, BLE scan
 * results and legacy LE callbacks) into ScanResultData. A sighting older than maxAgeMillis (when
 * given) at scanTimestamp is dropped; platform ages come from the elapsed-realtime stamps the
 * results carry.
 */
package com.sysator.mi9.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.net.wifi.ScanResult
import android.os.SystemClock
import com.sysator.mi9.data.scan.ScanResultData

object ScanResultMapper {

    @JvmStatic
    fun fromWifiResult(
        result: ScanResult,
        scanTimestamp: Long,
        filter: Long?,
        callbackTimestamp: Long,
        isSimulatedFound: Boolean
    ): ScanResultData? {
        // ScanResult.timestamp is the time of the last sighting in microseconds since boot.
        val ageMillis = (SystemClock.elapsedRealtime() - result.timestamp / 1000).coerceAtLeast(0)
        return build(ScanResultData.WIFI, result.BSSID, result.SSID, result.level,
            scanTimestamp, ageMillis, filter, callbackTimestamp, isSimulatedFound)
    }

    @JvmStatic
    fun fromIntent(
        intent: Intent,
        scanTimestamp: Long,
        filter: Long?,
        isSimulatedFound: Boolean,
        callbackTimestamp: Long
    ): ScanResultData? {
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return null
        val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE)
        return build(ScanResultData.BLUETOOTH, device.address, intent.getStringExtra(BluetoothDevice.EXTRA_NAME),
            if (rssi == Short.MIN_VALUE) null else rssi.toInt(), scanTimestamp, 0, filter, callbackTimestamp, isSimulatedFound)
    }

    @JvmStatic
    fun fromScanResult(
        result: android.bluetooth.le.ScanResult,
        scanTimestamp: Long,
        filter: Long?,
        callbackTimestamp: Long
    ): ScanResultData? {
        val ageMillis = ((SystemClock.elapsedRealtimeNanos() - result.timestampNanos) / 1_000_000).coerceAtLeast(0)
        return build(ScanResultData.BLE, result.device.address, result.scanRecord?.deviceName, result.rssi,
            scanTimestamp, ageMillis, filter, callbackTimestamp, true)
    }

    /** A legacy LE callback reports the device as it is seen, so its age is nil. */
    @JvmStatic
    fun fromRawBytes(
        device: BluetoothDevice,
        rssi: Int?,
        payload: ByteArray?,
        timestamp: Long,
        filter: Long?,
        callbackTimestamp: Long
    ): ScanResultData =
        ScanResultData(ScanResultData.BLE, device.address, null, rssi, timestamp, callbackTimestamp, true)

    private fun build(
        kind: String, address: String?, name: String?, rssi: Int?, scanTimestamp: Long, ageMillis: Long,
        filter: Long?, callbackTimestamp: Long, activeScan: Boolean
    ): ScanResultData? {
        if (address == null || (filter != null && ageMillis > filter)) return null
        return ScanResultData(kind, address, name, rssi, scanTimestamp - ageMillis, callbackTimestamp, activeScan)
    }
}
