/*
 * Picks a Bluetooth scan by Android API level, but only when the settings are not in IdleState and
 * BLUETOOTH_ADMIN is granted.
 */
package com.sysator.mi9.l.scanner

import android.os.Build
import com.sysator.mi9.appresources.ContextUtils
import com.sysator.mi9.b.states.IdleState

internal class ScanByApiLevelCoroutine(
    private val owner: WirelessScanner,
    private val timeoutMillis: Long
) {
    suspend fun run() {
        if (owner.settings.accepts(IdleState.instance)) {
            return
        }

        if (!ContextUtils.hasPermission(owner.context, "android.permission.BLUETOOTH_ADMIN")) {
            return
        }

        when {
            Build.VERSION.SDK_INT >= 21 -> owner.scanBle(timeoutMillis)
            Build.VERSION.SDK_INT >= 18 -> owner.scanClassicBluetooth(timeoutMillis)
        }
    }
}
