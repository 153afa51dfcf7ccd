/*
 * Asks the Wi-Fi manager to start a scan only when CHANGE_WIFI_STATE is granted, then hands the
 * outcome to FailureReporter.
 */
package com.sysator.mi9.l.scanner

import android.Manifest
import com.sysator.mi9.appresources.ContextUtils
import com.sysator.mi9.bluetooth.WifiManagerProvider
import com.sysator.mi9.wifi.account.FailureReporter

internal class WifiScanAction(
    private val manager: WirelessScanner
) : Function0<Unit> {

    override operator fun invoke() {
        // Any exception thrown here is caught and reported rather than escaping invoke.
        val result = runCatching {
            if (ContextUtils.hasPermission(
                    manager.context,
                    Manifest.permission.CHANGE_WIFI_STATE
                )
            ) {
                val wifiManager = WifiManagerProvider.get(manager.context)
                wifiManager?.startScan()
            }
        }
        FailureReporter.report(result.exceptionOrNull())
    }
}
