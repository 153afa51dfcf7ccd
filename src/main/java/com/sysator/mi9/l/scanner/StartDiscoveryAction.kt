/*
 * Starts Bluetooth discovery only when an adapter exists and is enabled. The attempt is wrapped in
 * runCatching and the outcome is passed to FailureReporter.
 */
package com.sysator.mi9.l.scanner

import com.sysator.mi9.bluetooth.BluetoothUtils
import com.sysator.mi9.wifi.account.FailureReporter

internal class StartDiscoveryAction(
    private val owner: WirelessScanner
) : Function0<Unit> {
    override operator fun invoke() {
        val result = runCatching {
            val adapter = BluetoothUtils.getAdapter()
            if (adapter?.isEnabled == true) {
                BluetoothUtils.getAdapter()?.startDiscovery()
            }
        }
        FailureReporter.report(result.exceptionOrNull())
    }
}
