/*
 * Checks a received broadcast against the owner's latest scan and turns it into scan results,
 * which go to the owner's onLost. A Bluetooth found event is mapped from the intent itself. A WiFi
 * results event maps every result the owner currently reports. Any other action is ignored.
 */
package com.sysator.mi9.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.sysator.mi9.appresources.ContextUtils
import kotlin.math.abs

/** Dispatches a received broadcast to the owning [ScanMonitor] according to its action. */
internal class BroadcastDispatchLambda(
    private val owner: ScanMonitor,
    private val timestamp: Long,
    private val action: String,
    private val context: Context,
    private val intent: Intent,
) {
    suspend operator fun invoke() {
        val scanTimestamp = owner.defaultAction() ?: return
        // Broadcasts too far from the scan time are dropped. With scan time 10_000, broadcast time
        // 10_500 and reportInterval 300, the gap of 500 exceeds 300 and nothing is reported. A gap
        // equal to the interval passes.
        if (abs(timestamp - scanTimestamp) > owner.reportInterval) return

        if (action == BluetoothDevice.ACTION_FOUND) {
            // Without this permission the device event is dropped silently. A null mapping result
            // is skipped as well.
            if (ContextUtils.hasPermission(context, "android.permission.BLUETOOTH")) {
                val found = ScanResultMapper.fromIntent(
                    intent = intent,
                    scanTimestamp = timestamp,
                    callbackTimestamp = scanTimestamp,
                    isSimulatedFound = false,
                    filter = null
                )
                if (found != null) {
                    owner.onLost(found)
                }
            }
        } else if (action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
            // Each result is mapped on its own, so results that map to null are skipped and the
            // rest still reach onLost.
            for (scanResult in owner.monitorAction()) {
                ScanResultMapper.fromWifiResult(
                        result = scanResult,
                        scanTimestamp = timestamp,
                        callbackTimestamp = scanTimestamp,
                        filter = null,
                        isSimulatedFound = false
                    )?.let(owner.onLost)
            }
        }
    }
}
