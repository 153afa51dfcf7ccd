/*
 * One device seen by a neighbourhood scan: a Wi-Fi access point, a Bluetooth device found by
 * discovery, or a BLE advertiser. seenAt is the wall-clock time of the sighting, scanStartedAt the
 * start of the scan that reported it, and activeScan tells the app's own scans from results that
 * arrived while another app scanned.
 */
package com.sysator.mi9.data.scan

data class ScanResultData(
    val kind: String,
    val address: String,
    val name: String?,
    val rssi: Int?,
    val seenAt: Long,
    val scanStartedAt: Long,
    val activeScan: Boolean
) {
    companion object {
        const val WIFI = "wifi"
        const val BLUETOOTH = "bluetooth"
        const val BLE = "ble"
    }
}
