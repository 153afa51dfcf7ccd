/*
 * Listens for Bluetooth device-found broadcasts for a fixed time and turns each one into scan
 * results for the owner. It returns early when the settings are in ClosedState or BLUETOOTH_ADMIN
 * is missing. Otherwise listenForBroadcast gets a slot for the receiver, the start-discovery
 * callback and a mapper.
 */
package com.sysator.mi9.l.scanner

import com.sysator.mi9.appresources.ContextUtils
import com.sysator.mi9.b.states.ClosedState
import com.sysator.mi9.bluetooth.ScanResultMapper

internal class BluetoothDiscoveryCoroutine(
    private val owner: WirelessScanner,
    private val timeoutMillis: Long
) {
    suspend fun run() {
        if (owner.settings.accepts(ClosedState.instance)) {
            return
        }

        if (!ContextUtils.hasPermission(owner.context, "android.permission.BLUETOOTH_ADMIN")) {
            return
        }

        owner.listenForBroadcast(
            timeoutMillis = timeoutMillis,
            action = "android.bluetooth.device.action.FOUND",
            assigner = { receiver ->
                owner.bluetoothReceiver = receiver
            },
            onTimeout = {
                owner.onScanStart()
            },
            toResults = { intent, scanTime ->
                listOfNotNull(
                    ScanResultMapper.fromIntent(
                        intent,
                        scanTime,
                        owner.settings.windowEnd,
                        true,
                        owner.scanStartedAt
                    )
                )
            }
        )
    }
}
